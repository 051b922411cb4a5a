/*
 * JAX-WS service class whose constructor takes the context map, core and models governance, and
 * the human-task and campaign-manager interfaces.
 */
package fr.belmerix.gind.gov.deduction;

import fr.belmerix.gind.campaign.manager.CampaignManagerItf;
import fr.belmerix.gind.gov.core_gov.CoreGov;
import fr.belmerix.gind.gov.models.service.ModelsGovImpl;
import fr.belmerix.gind.humantask.Humantask;

import java.util.Map;

import javax.jws.WebService;

@WebService
public class DeductionImpl {

	public DeductionImpl(Map<String, Object> context, CoreGov coreGov, ModelsGovImpl modelsGov, Humantask humanTask, CampaignManagerItf campaignManager) {
	}
}
