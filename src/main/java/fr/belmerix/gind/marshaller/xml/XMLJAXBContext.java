/*
 * Singleton wrapper that reads the XML document at a URL into an instance of the given JAXB class.
 */
package fr.belmerix.gind.marshaller.xml;

import java.net.URL;

import javax.xml.bind.JAXB;

public class XMLJAXBContext {

	private static final XMLJAXBContext INSTANCE = new XMLJAXBContext();

	public static XMLJAXBContext getInstance() {
		return INSTANCE;
	}

	public <T> T unmarshallDocument(URL url, Class<T> type) {
		return JAXB.unmarshal(url, type);
	}
}
