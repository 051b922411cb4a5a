/*
 * Core governance web service whose only state is a link to the models service, set after
 * construction and cleared by shutdown. WebMethod(exclude = true) keeps both of those methods off
 * the web-service interface.
 */
package fr.belmerix.gind.gov.core.service;

import fr.belmerix.gind.event.producer.NotificationManagerImpl;
import fr.belmerix.gind.gov.core_gov.CoreGov;
import fr.belmerix.gind.gov.models.service.ModelsGovImpl;

import java.util.List;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public class CoreGovImpl implements CoreGov {

	private ModelsGovImpl modelsGov = null;

	public CoreGovImpl(Map<String, Object> context, NotificationManagerImpl producer, List<?> nodeInterceptors, List<?> edgeInterceptors) {
	}

	@WebMethod(exclude = true)
	public void setModelsGov(ModelsGovImpl modelsGov) {
		this.modelsGov = modelsGov;
	}

	@WebMethod(exclude = true)
	public void shutdown() {
		this.modelsGov = null;
	}
}
