/*
 * JAXB data object carrying a producer's address and topics, bound by field. getTopic returns the
 * live list, so callers add topics to it directly.
 */
package fr.belmerix.gind.event.event_broker.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbRegister {

	protected String address;
	protected List<GJaxbTopic> topic = new ArrayList<GJaxbTopic>();

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<GJaxbTopic> getTopic() {
		return topic;
	}
}
