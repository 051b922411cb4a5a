/*
 * JAX-WS implementation of the system governance contract, built from the context map and a core
 * governance instance.
 */
package fr.belmerix.gind.gov.core.service;

import fr.belmerix.gind.gov.core_gov.CoreGov;
import fr.belmerix.gind.gov.system_gov.SystemGov;

import java.util.Map;

import javax.jws.WebService;

@WebService
public class SystemGovImpl implements SystemGov {

	public SystemGovImpl(Map<String, Object> context, CoreGov coreGov) {
	}
}
