/*
 * Empty JAX-WS service contract that gives campaign-manager client proxies their type.
 */
package fr.belmerix.gind.campaign.manager;

import javax.jws.WebService;

@WebService
public interface CampaignManagerItf {
}
