/*
 * Singleton helper that turns a topic set's wildcard XML elements into qualified names, one per
 * element, in document order.
 */
package fr.belmerix.gind.event.helper;

import gind.org.oasis_open.docs.wsn.t_1.GJaxbTopicSetType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class WSNHelper {

	private static final WSNHelper INSTANCE = new WSNHelper();

	public static WSNHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * An empty topic set gives an empty list, and a null one throws NullPointerException.
	 */
	public List<QName> getTopic(GJaxbTopicSetType topicSet) {
		List<QName> topics = new ArrayList<QName>();
		for (Element element : topicSet.getAny()) {
			topics.add(new QName(element.getNamespaceURI(), element.getLocalName()));
		}
		return topics;
	}
}
