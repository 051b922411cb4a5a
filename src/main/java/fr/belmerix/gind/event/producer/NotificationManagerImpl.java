/*
 * Notification-producer web service that records, for each consumer address, the topic it
 * subscribed to. It logs every subscription together with the producer's own address.
 */
package fr.belmerix.gind.event.producer;

import gind.org.oasis_open.docs.wsn.bw_2.NotificationProducer;
import gind.org.oasis_open.docs.wsn.t_1.GJaxbTopicSetType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;
import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebService(endpointInterface = "gind.org.oasis_open.docs.wsn.bw_2.NotificationProducer")
public class NotificationManagerImpl implements NotificationProducer {

	private static final Logger LOG = LoggerFactory.getLogger(NotificationManagerImpl.class.getName());

	private String address = null;
	/**
	 * Concurrent, since web-service requests may call subscribe at the same time. It is keyed by
	 * consumer address, so a second subscribe from the same consumer replaces its earlier topic.
	 */
	private Map<String, QName> subscriptions = new ConcurrentHashMap<String, QName>();

	public NotificationManagerImpl(String address, String storageAddress, String name, Map<String, Object> context, GJaxbTopicSetType topicSet, Object callback,
			ResourcesManager[] resourcesManagers) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the live map, not a copy; the broker tests read it to confirm a subscription
	 * arrived.
	 */
	public Map<String, QName> getSubscriptions() {
		return subscriptions;
	}

	@Override
	public void subscribe(String consumerAddress, QName topic) {
		// A null consumer address or topic makes ConcurrentHashMap throw NullPointerException.
		subscriptions.put(consumerAddress, topic);
		LOG.info("{} subscribed to {} on {}", consumerAddress, topic, address);
	}
}
