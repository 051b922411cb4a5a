/*
 * Integration tests that start the governance service and an event broker on free local ports and
 * probe them over HTTP, counting a service as up when its ?wsdl URL returns a WSDL document. The
 * console test swaps standard input and output to drive the launcher with info, help and stop. The
 * broker tests check producer registration and the LL notifier subscription, with the broker
 * started either before or after governance.
 */
package fr.belmerix.gind.governance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.belmerix.gind.commons.utils.ws.LocalRegistry;
import fr.belmerix.gind.event.broker.EventBrokerRegisterImpl;
import fr.belmerix.gind.event.broker.EventBrokerWebService;
import fr.belmerix.gind.event.producer.NotificationManagerImpl;
import fr.belmerix.gind.governance.launcher.GovernanceLauncher;
import fr.belmerix.gind.launcher.Configuration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.xml.namespace.QName;

import org.junit.Test;

public class GovernanceWebServiceTest {

	private static final QName UPDATE_NODE = new QName("http://www.gind.belmerix.fr/EventType", "updateNodeTopic");

	private static int freePort() throws Exception {
		// Port 0 lets the operating system pick a free port, which closing the socket releases for
		// the service to bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static boolean answersWsdl(String address) {
		try (InputStream in = new URL(address + "?wsdl").openStream()) {
			// Any failure, such as a refused connection, counts as not answering, which lets tests
			// assert that a service has stopped.
			return new String(in.readAllBytes()).contains("wsdl:definitions");
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void launcherConsoleStartsListsAndStopsTheServices() throws Exception {
		int port = freePort();
		File props = File.createTempFile("gov", ".properties");
		Files.writeString(props.toPath(), "host=localhost\nport=" + port + "\n");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream stdin = System.in;
		PrintStream stdout = System.out;
		System.setIn(new ByteArrayInputStream("info\nhelp\nstop\n".getBytes()));
		System.setOut(new PrintStream(out, true));
		try {
			new GovernanceLauncher().run(new Configuration(props.getPath()));
		} finally {
			System.setIn(stdin);
			System.setOut(stdout);
		}
		String console = out.toString();
		// Expects the launcher banner immediately followed by the first prompt, before any command
		// output.
		assertTrue(console, console.startsWith("Gov Service started\ngov> "));
		assertTrue(console, console.contains("Number of services exposed: 9"));
		assertTrue(console, console.contains("port = " + port));
		assertTrue(console, console.contains("Commands: info, stop"));
		// After stop, the core endpoint must no longer serve its WSDL.
		assertFalse(answersWsdl("http://localhost:" + port + "/GovCore"));
	}

	@Test
	public void createPublishesTenServicesAndStopEndsThem() throws Exception {
		int port = freePort();
		GovernanceWebService gov = GovernanceWebService.create(port, "http://localhost:9/storage");
		String subscriber = "http://localhost:" + port + "/GovCoreSubscriber";
		assertEquals(10, gov.getAllAddresses().size());
		// Addresses are listed in registration order, so the subscriber endpoint must be the first
		// one registered.
		assertEquals(subscriber, gov.getAllAddresses().get(0));
		assertTrue(answersWsdl(subscriber));
		gov.stop();
		assertFalse(answersWsdl(subscriber));
		// stop must also remove the container from the process-wide registry.
		assertNull(LocalRegistry.getInstance().findWS(GovernanceWebService.class));
	}

	private static EventBrokerWebService startBroker(int port) throws Exception {
		EventBrokerWebService broker = new EventBrokerWebService();
		broker.start(Map.of("port", port), true);
		return broker;
	}

	private static GovernanceWebService startGov(int port, int brokerPort) throws Exception {
		GovernanceWebService gov = new GovernanceWebService();
		gov.start(Map.of("port", port, "storage", "http://localhost:9/storage", "event-broker", "http://localhost:" + brokerPort + "/BrokerSubscriber"), true);
		return gov;
	}

	private static void assertRegisteredAndSubscribed(GovernanceWebService gov, EventBrokerWebService broker) throws Exception {
		String llNotifier = "http://localhost:" + gov.getPort() + "/LLNotifier";
		// Polls up to 100 times every 200 ms, about 20 seconds, until the LL notifier address
		// appears.
		for (int i = 0; i < 100 && !gov.getAllAddresses().contains(llNotifier); i++) {
			Thread.sleep(200);
		}
		try {
			// Index 10 means the notifier comes right after the ten addresses seen in the create
			// test.
			assertEquals(llNotifier, gov.getAllAddresses().get(10));
			assertEquals(Arrays.asList(UPDATE_NODE),
					broker.getImplementation(EventBrokerRegisterImpl.class).getProducers().get("http://localhost:" + gov.getPort() + "/GovCoreSubscriber"));
			assertEquals(UPDATE_NODE, broker.getImplementation(NotificationManagerImpl.class).getSubscriptions().get(llNotifier));
		} finally {
			gov.stop();
			broker.stop();
		}
	}

	@Test
	public void producerRegistersOnLocalBrokerAndLLNotifierSubscribes() throws Exception {
		int brokerPort = freePort();
		EventBrokerWebService broker = startBroker(brokerPort);
		assertRegisteredAndSubscribed(startGov(freePort(), brokerPort), broker);
	}

	@Test
	public void producerRetriesRemoteBrokerUntilItStarts() throws Exception {
		int brokerPort = freePort();
		GovernanceWebService gov = startGov(freePort(), brokerPort);
		// Waits 1.5 s with no broker listening, so the governance service must keep retrying
		// registration until the broker starts.
		Thread.sleep(1500);
		assertRegisteredAndSubscribed(gov, startBroker(brokerPort));
	}
}
