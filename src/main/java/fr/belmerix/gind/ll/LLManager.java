/*
 * Singleton that subscribes this service's LLNotifier address to the update-node topic on the
 * broker named by the context's "event-broker" entry. It makes the call through a CXF proxy, then
 * returns a new notifier.
 */
package fr.belmerix.gind.ll;

import fr.belmerix.gind.event.producer.NotificationManagerImpl;
import fr.belmerix.gind.gov.models.service.ModelsGovImpl;

import gind.org.oasis_open.docs.wsn.bw_2.NotificationProducer;

import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

public class LLManager {

	private static final LLManager INSTANCE = new LLManager();

	public static LLManager getInstance() {
		return INSTANCE;
	}

	public LLManagerNotifier subscribeOnUpdateNodeEvent(Map<String, Object> context, ModelsGovImpl modelsGov, NotificationManagerImpl producer) {
		LLManagerNotifier notifier = new LLManagerNotifier();
		String notifierAddress = "http://" + context.getOrDefault("host", "localhost") + ":" + context.get("port") + "/LLNotifier";
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setAddress((String) context.get("event-broker"));
		// If the broker is unreachable the remote call throws, so no notifier is returned.
		factory.create(NotificationProducer.class).subscribe(notifierAddress, new QName("http://www.gind.belmerix.fr/EventType", "updateNodeTopic"));
		return notifier;
	}
}
