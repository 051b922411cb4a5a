/*
 * JAXB root element TopicSet whose child elements of any name are kept as raw DOM elements. getAny
 * returns the live list that unmarshalling fills.
 */
package gind.org.oasis_open.docs.wsn.t_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

@XmlRootElement(name = "TopicSet", namespace = "http://docs.oasis-open.org/wsn/t-1")
@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbTopicSetType {

	@XmlAnyElement
	protected List<Element> any = new ArrayList<Element>();

	public List<Element> getAny() {
		return any;
	}
}
