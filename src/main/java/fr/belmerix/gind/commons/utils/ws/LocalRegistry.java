/*
 * Process-wide registry of running web-service containers, reached through one static instance.
 * Containers are added by a subclass's init step and removed by their stop. Both lookups scan in
 * insertion order and return the first match, or null.
 */
package fr.belmerix.gind.commons.utils.ws;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalRegistry {

	private static final LocalRegistry INSTANCE = new LocalRegistry();

	/**
	 * A copy-on-write list lets lookups iterate while other threads add or remove containers.
	 */
	private List<SPIWebServicePrimitives> webServices = new CopyOnWriteArrayList<SPIWebServicePrimitives>();

	public static LocalRegistry getInstance() {
		return INSTANCE;
	}

	public void addWebService(SPIWebServicePrimitives webService) {
		webServices.add(webService);
	}

	public void removeWebService(SPIWebServicePrimitives webService) {
		webServices.remove(webService);
	}

	public <T extends SPIWebServicePrimitives> T findWS(Class<T> type) {
		for (SPIWebServicePrimitives webService : webServices) {
			if (type.isInstance(webService)) {
				return type.cast(webService);
			}
		}
		return null;
	}

	public <T> T findWSImplementation(Class<T> type) {
		for (SPIWebServicePrimitives webService : webServices) {
			T impl = webService.getImplementation(type);
			if (impl != null) {
				return impl;
			}
		}
		return null;
	}
}
