/*
 * Holds the transport protocol enum whose lower-cased name starts service addresses.
 */
package fr.belmerix.gind.commons.utils.net;

public class IPUtil {

	public enum TRANSPORT_PROTOCOL {
		HTTP
	}
}
