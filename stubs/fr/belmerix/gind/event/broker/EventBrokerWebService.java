// Stand-in for the GIND platform's event broker (can't be had here): keeps subscriptions and producers, delivers no event.
package fr.belmerix.gind.event.broker;

import fr.belmerix.gind.commons.utils.net.IPUtil;
import fr.belmerix.gind.commons.utils.ws.LocalRegistry;
import fr.belmerix.gind.commons.utils.ws.SPIWebServicePrimitives;
import fr.belmerix.gind.event.producer.NotificationManagerImpl;
import fr.belmerix.gind.event.producer.ResourcesManager;

import java.util.HashMap;
import java.util.Map;

public class EventBrokerWebService extends SPIWebServicePrimitives {

	@Override
	public void onInit(Map<String, Object> context) {
		registerWSImplementation("BrokerSubscriber", new NotificationManagerImpl(createAddress(IPUtil.TRANSPORT_PROTOCOL.HTTP, getHost(), getPort(), proxyPort, "BrokerSubscriber"), null,
				"BrokerSubscriber", context, null, null, new ResourcesManager[] {}));
		registerWSImplementation("BrokerRegister", new EventBrokerRegisterImpl());
		LocalRegistry.getInstance().addWebService(this);
	}

	public static void main(String[] args) throws Exception {
		EventBrokerWebService broker = new EventBrokerWebService();
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("port", args.length > 0 ? args[0] : "9100");
		broker.start(context, strictStandAloneMode);
		for (String address : broker.getAllAddresses()) {
			System.out.println(address);
		}
	}
}
