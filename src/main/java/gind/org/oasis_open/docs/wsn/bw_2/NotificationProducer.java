/*
 * JAX-WS contract whose one operation subscribes a consumer address to a topic.
 */
package gind.org.oasis_open.docs.wsn.bw_2;

import javax.jws.WebService;
import javax.xml.namespace.QName;

@WebService
public interface NotificationProducer {

	void subscribe(String consumerAddress, QName topic);
}
