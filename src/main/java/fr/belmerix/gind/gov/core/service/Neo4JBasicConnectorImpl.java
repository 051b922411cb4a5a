/*
 * JAX-WS service class that takes a core governance instance when constructed.
 */
package fr.belmerix.gind.gov.core.service;

import fr.belmerix.gind.gov.core_gov.CoreGov;

import javax.jws.WebService;

@WebService
public class Neo4JBasicConnectorImpl {

	public Neo4JBasicConnectorImpl(CoreGov coreGov) {
	}
}
