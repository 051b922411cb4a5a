/*
 * JAX-WS service class constructed from the models governance service instance.
 */
package fr.belmerix.gind.meta.models.core.service;

import fr.belmerix.gind.gov.models.service.ModelsGovImpl;

import javax.jws.WebService;

@WebService
public class MetaModelsGovImpl {

	public MetaModelsGovImpl(ModelsGovImpl modelsGov) {
	}
}
