/*
 * JAX-WS service class constructed from the shared configuration context map.
 */
package fr.belmerix.gind.gov.ai.chatbot.service;

import java.util.Map;

import javax.jws.WebService;

@WebService
public class AIChatbotImpl {

	public AIChatbotImpl(Map<String, Object> context) {
	}
}
