/*
 * JAXB data object holding one topic's qualified name, serialized from its field rather than its
 * accessors.
 */
package fr.belmerix.gind.event.event_broker.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbTopic {

	protected QName name;

	public QName getName() {
		return name;
	}

	public void setName(QName name) {
		this.name = name;
	}
}
