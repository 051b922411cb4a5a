/*
 * Empty contract implemented by the AI command assistant web service.
 */
package fr.belmerix.gind.gov.ai.command.assistant;

public interface AiCommandAssistant {
}
