/*
 * Builds a CXF JAX-WS client proxy for the campaign-manager contract at the given endpoint
 * address, using a new factory on each call.
 */
package fr.belmerix.gind.campaign.manager.client;

import fr.belmerix.gind.campaign.manager.CampaignManagerItf;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

public class CampaignManagerClient {

	public static CampaignManagerItf createClient(String address) {
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setAddress(address);
		return factory.create(CampaignManagerItf.class);
	}
}
