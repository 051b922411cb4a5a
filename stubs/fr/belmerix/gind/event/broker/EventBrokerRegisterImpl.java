// Stand-in for the GIND platform's event broker (can't be had here): records and prints each producer.
package fr.belmerix.gind.event.broker;

import fr.belmerix.gind.event.event_broker.EventBroker;
import fr.belmerix.gind.event.event_broker.data.GJaxbRegister;
import fr.belmerix.gind.event.event_broker.data.GJaxbTopic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;
import javax.xml.namespace.QName;

@WebService(endpointInterface = "fr.belmerix.gind.event.event_broker.EventBroker")
public class EventBrokerRegisterImpl implements EventBroker {

	private Map<String, List<QName>> producers = new ConcurrentHashMap<String, List<QName>>();

	@Override
	public void register(GJaxbRegister register) {
		List<QName> topics = new ArrayList<QName>();
		for (GJaxbTopic topic : register.getTopic()) {
			topics.add(topic.getName());
		}
		producers.put(register.getAddress(), topics);
		System.out.println("Producer registered: " + register.getAddress() + " with topics " + topics);
	}

	public Map<String, List<QName>> getProducers() {
		return producers;
	}
}
