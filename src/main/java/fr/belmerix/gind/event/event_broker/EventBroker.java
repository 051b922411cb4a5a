/*
 * JAX-WS contract through which a producer registers its address and topics.
 */
package fr.belmerix.gind.event.event_broker;

import fr.belmerix.gind.event.event_broker.data.GJaxbRegister;

import javax.jws.WebService;

@WebService
public interface EventBroker {

	void register(GJaxbRegister register);
}
