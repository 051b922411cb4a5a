/*
 * Base class for a container that publishes JAX-WS endpoints on one host and port. start reads the
 * host (default localhost) and the port from the context, then runs the subclass hook onInit,
 * which registers implementations. Each registration publishes an endpoint and records it by
 * address. stop ends the endpoints, releases the Jetty engine on the port and removes the
 * container from LocalRegistry.
 */
package fr.belmerix.gind.commons.utils.ws;

import fr.belmerix.gind.commons.utils.net.IPUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.ws.Endpoint;

import org.apache.cxf.transport.http_jetty.JettyHTTPServerEngineFactory;

public abstract class SPIWebServicePrimitives {

	public static final boolean strictStandAloneMode = true;

	protected String host;
	protected int port, proxyPort;
	private volatile boolean started = false;
	private Map<String, Object> implementations = new LinkedHashMap<String, Object>();
	private List<Endpoint> endpoints = new ArrayList<Endpoint>();

	public abstract void onInit(Map<String, Object> context);

	public void start(Map<String, Object> context, boolean strictStandAloneMode) throws Exception {
		this.host = (String) context.getOrDefault("host", "localhost");
		// A missing port key becomes the text null, so parseInt throws NumberFormatException; both
		// 8080 and "8080" parse.
		this.port = Integer.parseInt(String.valueOf(context.get("port")));
		this.proxyPort = this.port;
		onInit(context);
		// This is set only after onInit returns, so a failing onInit leaves started false.
		this.started = true;
	}

	public String createAddress(IPUtil.TRANSPORT_PROTOCOL protocol, String host, int port, int proxyPort, String name) {
		return protocol.name().toLowerCase() + "://" + host + ":" + proxyPort + "/" + name;
	}

	public synchronized void registerWSImplementation(String name, Object impl) {
		String address = createAddress(IPUtil.TRANSPORT_PROTOCOL.HTTP, host, port, proxyPort, name);
		endpoints.add(Endpoint.publish(address, impl));
		// LinkedHashMap keeps registration order, which getAllAddresses then exposes.
		implementations.put(address, impl);
	}

	public synchronized List<String> getAllAddresses() {
		return new ArrayList<String>(implementations.keySet());
	}

	public synchronized <T> T getImplementation(Class<T> type) {
		for (Object impl : implementations.values()) {
			if (type.isInstance(impl)) {
				return type.cast(impl);
			}
		}
		return null;
	}

	public boolean isStarted() {
		return started;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public synchronized void stop() throws Exception {
		for (Endpoint endpoint : endpoints) {
			endpoint.stop();
		}
		endpoints.clear();
		JettyHTTPServerEngineFactory.destroyForPort(port);
		implementations.clear();
		started = false;
		LocalRegistry.getInstance().removeWebService(this);
	}
}
