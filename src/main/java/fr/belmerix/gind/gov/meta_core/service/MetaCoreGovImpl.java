/*
 * JAX-WS service class built from the context map and the concrete core governance implementation.
 */
package fr.belmerix.gind.gov.meta_core.service;

import fr.belmerix.gind.gov.core.service.CoreGovImpl;

import java.util.Map;

import javax.jws.WebService;

@WebService
public class MetaCoreGovImpl {

	public MetaCoreGovImpl(Map<String, Object> context, CoreGovImpl coreGov) {
	}
}
