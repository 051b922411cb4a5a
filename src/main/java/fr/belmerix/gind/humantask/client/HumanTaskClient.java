/*
 * Creates a CXF JAX-WS proxy for the human-task contract at the given address, with a new factory
 * on each call.
 */
package fr.belmerix.gind.humantask.client;

import fr.belmerix.gind.humantask.Humantask;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

public class HumanTaskClient {

	public static Humantask createClient(String address) {
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setAddress(address);
		return factory.create(Humantask.class);
	}
}
