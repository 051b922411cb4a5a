/*
 * Builds a CXF JAX-WS proxy for the event broker's registration contract at the given address,
 * with a fresh proxy on each call.
 */
package fr.belmerix.gind.event.producer.simulator;

import fr.belmerix.gind.event.event_broker.EventBroker;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

public class EventBrokerClient {

	public static EventBroker createClient(String address) {
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setAddress(address);
		return factory.create(EventBroker.class);
	}
}
