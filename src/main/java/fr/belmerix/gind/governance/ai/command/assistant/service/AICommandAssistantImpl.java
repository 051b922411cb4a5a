/*
 * JAX-WS implementation of the AI command assistant contract, constructed from the shared
 * configuration context map.
 */
package fr.belmerix.gind.governance.ai.command.assistant.service;

import fr.belmerix.gind.gov.ai.command.assistant.AiCommandAssistant;

import java.util.Map;

import javax.jws.WebService;

@WebService
public class AICommandAssistantImpl implements AiCommandAssistant {

	public AICommandAssistantImpl(Map<String, Object> context) {
	}
}
