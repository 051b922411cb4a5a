/*
 * JAX-WS models governance service, constructed from a core governance instance and an array of
 * model-populating interceptors.
 */
package fr.belmerix.gind.gov.models.service;

import fr.belmerix.gind.gov.core_gov.CoreGov;
import fr.belmerix.gind.gov.models.util.ModelsPopulateModelInterceptor;

import javax.jws.WebService;

@WebService
public class ModelsGovImpl {

	public ModelsGovImpl(CoreGov coreGov, ModelsPopulateModelInterceptor[] interceptors) {
	}
}
