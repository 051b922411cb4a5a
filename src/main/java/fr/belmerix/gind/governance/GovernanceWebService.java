/*
 * Builds, wires and publishes the governance services of one web service container. On init it
 * loads a topic set and, when a storage address is given, starts a notification producer. It then
 * builds CoreGov with node and edge interceptors, and the models, system, meta, Neo4J and
 * deduction services on top of CoreGov or ModelsGov, registering each under its own name. After
 * adding the container to the local registry it builds the chatbot and command assistant. When an
 * event broker is configured, a background thread waits for the container to start, registers the
 * producer's topics on a local or remote broker, and subscribes the LL manager notifier. Stopping
 * shuts CoreGov down before the parent container stops.
 */
package fr.belmerix.gind.governance;

import fr.belmerix.gind.campaign.manager.CampaignManagerItf;
import fr.belmerix.gind.campaign.manager.client.CampaignManagerClient;
import fr.belmerix.gind.commons.utils.lang.UncheckedException;
import fr.belmerix.gind.commons.utils.net.IPUtil;
import fr.belmerix.gind.commons.utils.regexp.RegExpHelper;
import fr.belmerix.gind.commons.utils.ws.LocalRegistry;
import fr.belmerix.gind.commons.utils.ws.SPIWebServicePrimitives;
import fr.belmerix.gind.event.broker.EventBrokerRegisterImpl;
import fr.belmerix.gind.event.broker.EventBrokerWebService;
import fr.belmerix.gind.event.event_broker.EventBroker;
import fr.belmerix.gind.event.event_broker.data.GJaxbRegister;
import fr.belmerix.gind.event.event_broker.data.GJaxbTopic;
import fr.belmerix.gind.event.helper.WSNHelper;
import fr.belmerix.gind.event.producer.NotificationManagerImpl;
import fr.belmerix.gind.event.producer.ResourcesManager;
import fr.belmerix.gind.event.producer.simulator.EventBrokerClient;
import fr.belmerix.gind.gov.ai.chatbot.service.AIChatbotImpl;
import fr.belmerix.gind.gov.ai.command.assistant.AiCommandAssistant;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.edge.CausalLinkModelsPopulateInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.edge.Code2LEdgeModelsPopulateInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.edge.ConformsToProductInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.edge.FixedOntoStateMachineInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.edge.HasModelsPopulateInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.edge.InducesModelsPopulateInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.node.ActualityAndPotentialityModelsPopulateInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.node.FunctionModelsPopulateInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.node.InducedRiskResourceInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.node.ProductConformingGoodsInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.node.ProductMadeOfModelsPopulateInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.node.SensorModelsPopulateInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.node.StateMachineModelsPopulateInterceptor;
import fr.belmerix.gind.gov.core.domains.collabortive.interceptors.node.StockContainsModelsPopulateInterceptor;
import fr.belmerix.gind.gov.core.service.CoreGovImpl;
import fr.belmerix.gind.gov.core.service.Neo4JBasicConnectorImpl;
import fr.belmerix.gind.gov.core.service.SystemGovImpl;
import fr.belmerix.gind.gov.core_gov.CoreGov;
import fr.belmerix.gind.gov.deduction.DeductionCallBack;
import fr.belmerix.gind.gov.deduction.DeductionImpl;
import fr.belmerix.gind.gov.meta_core.service.MetaCoreGovImpl;
import fr.belmerix.gind.gov.models.service.ModelsGovImpl;
import fr.belmerix.gind.gov.models.util.ModelsPopulateModelInterceptor;
import fr.belmerix.gind.gov.system_gov.SystemGov;
import fr.belmerix.gind.governance.ai.command.assistant.service.AICommandAssistantImpl;
import fr.belmerix.gind.humantask.Humantask;
import fr.belmerix.gind.humantask.client.HumanTaskClient;
import fr.belmerix.gind.ll.LLManager;
import fr.belmerix.gind.ll.LLManagerNotifier;
import fr.belmerix.gind.marshaller.xml.XMLJAXBContext;
import fr.belmerix.gind.meta.models.core.service.MetaModelsGovImpl;

import gind.org.oasis_open.docs.wsn.t_1.GJaxbTopicSetType;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GovernanceWebService extends SPIWebServicePrimitives {

	private static final Logger LOG = LoggerFactory.getLogger(GovernanceWebService.class.getName());

	/**
	 * Stays null when the context has no "storage" entry, and is then passed as null to
	 * CoreGovImpl and LLManager.
	 */
	private NotificationManagerImpl producer = null;

	protected CoreGov coreGov = null;
	protected SystemGov systemGov = null;
	private Neo4JBasicConnectorImpl neo4jGov = null;

	private ModelsGovImpl modelsGov = null;
	private CampaignManagerItf campaignClient = null;
	private Humantask humanTaskApi = null;
	private DeductionCallBack deduceCallbackClient = null;

	private MetaCoreGovImpl metaCoreGov = null;
	private MetaModelsGovImpl metaModelsGov = null;
	private DeductionImpl deductionGov = null;
	private AIChatbotImpl chatbotGov = null;
	private AiCommandAssistant commandAssistantGov = null;

	public GovernanceWebService() throws Exception {
		super();
	}

	public void onInit(Map<String, Object> context) {
		try {
			// The topic set is read from the classpath, so the resource must be on the context
			// class loader's path or the unmarshalling fails and init aborts.
			URL topicSetUrl = Thread.currentThread().getContextClassLoader().getResource("CoreGovTopicSet.xml");
			GJaxbTopicSetType topicSet = XMLJAXBContext.getInstance().unmarshallDocument(topicSetUrl, GJaxbTopicSetType.class);

			String storageAddress = (String) context.get("storage");
			if (storageAddress != null) {
				producer = new NotificationManagerImpl(createAddress(IPUtil.TRANSPORT_PROTOCOL.HTTP, getHost(), getPort(), proxyPort, "GovCoreSubscriber"), storageAddress,
						"GovCoreSubscriber_" + RegExpHelper.toRegexFriendlyName(getHost().replace(".", "_")) + "_" + port, new HashMap<String, Object>(), topicSet, null, new ResourcesManager[] {});
				// The producer is registered before CoreGov is built, and CoreGov receives it as
				// its event producer.
				registerWSImplementation("GovCoreSubscriber", producer);
				LOG.info("GovCoreSubscriber started");
			}

			// Init CoreGov
			this.coreGov = new CoreGovImpl(context, producer, Arrays.asList(new ActualityAndPotentialityModelsPopulateInterceptor(), new FunctionModelsPopulateInterceptor(),
					new SensorModelsPopulateInterceptor(), new InducedRiskResourceInterceptor(), new StateMachineModelsPopulateInterceptor(), new StockContainsModelsPopulateInterceptor(),
					new ProductMadeOfModelsPopulateInterceptor(), new ProductConformingGoodsInterceptor()),

					Arrays.asList(new Code2LEdgeModelsPopulateInterceptor(), new HasModelsPopulateInterceptor(), new CausalLinkModelsPopulateInterceptor(), new InducesModelsPopulateInterceptor(),
							new FixedOntoStateMachineInterceptor(), new ConformsToProductInterceptor()));

			// Init ModelsGov
			this.modelsGov = new ModelsGovImpl(this.coreGov, new ModelsPopulateModelInterceptor[] {});
			((CoreGovImpl) this.coreGov).setModelsGov(modelsGov);

			// Init SystemGov
			this.systemGov = new SystemGovImpl(context, coreGov);

			// Init MetaCoreGov and MetaModelsGov
			this.metaCoreGov = new MetaCoreGovImpl(context, (CoreGovImpl) coreGov);
			// The coreGov field is cast to CoreGovImpl here and in stop, so it must always hold
			// that implementation.
			this.metaModelsGov = new MetaModelsGovImpl(modelsGov);

			((CoreGovImpl) coreGov).setModelsGov(this.modelsGov);

			// The Neo4J connector works on the same CoreGov instance as the other services.
			this.neo4jGov = new Neo4JBasicConnectorImpl(coreGov);

			// The campaign client is only created when the key is present, otherwise it stays
			// null.
			if (context.get("campaign-manager") != null) {
				String campaignManagerAddress = (String) context.get("campaign-manager");
				campaignClient = CampaignManagerClient.createClient(campaignManagerAddress);
			}

			// Same optional pattern as above: without a "humantask" entry the client stays null.
			if (context.get("humantask") != null) {
				String humanTaskServerAddress = (String) context.get("humantask");
				humanTaskApi = HumanTaskClient.createClient(humanTaskServerAddress);
			}

			// Deduction receives the human task and campaign clients as they are, so it gets null
			// for any client not configured.
			this.deductionGov = new DeductionImpl(context, this.coreGov, this.modelsGov, this.humanTaskApi, this.campaignClient);

			// These names are the paths each implementation is published under in this container.
			registerWSImplementation("GovCore", this.coreGov);
			registerWSImplementation("GovSystem", this.systemGov);
			registerWSImplementation("GovNeo4J", this.neo4jGov);
			registerWSImplementation("GovMetaCore", this.metaCoreGov);
			registerWSImplementation("GovMetaModels", this.metaModelsGov);
			registerWSImplementation("GovModels", this.modelsGov);
			registerWSImplementation("GovDeduction", this.deductionGov);

			// Add this container and its implementations to the local registry
			LocalRegistry.getInstance().addWebService(this);
			// Looks CoreGov up in the registry twice: once to log it and once to compare its
			// identity with the field, just after the container was added.
			LOG.warn("[DEBUG-GOVCORE-REGISTRY] findWSImplementation(CoreGov.class) BEFORE building AIChatbot/AICommandAssistant returns: {} (expected same instance as coreGov: {})",
					LocalRegistry.getInstance().findWSImplementation(CoreGov.class),
					LocalRegistry.getInstance().findWSImplementation(CoreGov.class) == coreGov);

			// Built only after the container is in the local registry, and receives just the
			// context.
			this.chatbotGov = new AIChatbotImpl(context);
			registerWSImplementation("GovAIChatbot", this.chatbotGov);

			this.commandAssistantGov = new AICommandAssistantImpl(context);
			registerWSImplementation("GovAICommandAssistant", this.commandAssistantGov);

			// Register the Collab Gov producer into the Event Broker
			if (context.get("event-broker") != null) {
				// Inside the anonymous Runnable, "this" would mean the Runnable, so the container
				// is captured under another name.
				GovernanceWebService container = this;

				// A single worker thread runs the broker registration once, so init returns
				// without waiting for the broker.
				ExecutorService service = Executors.newSingleThreadScheduledExecutor();
				service.execute(new Runnable() {

					@Override
					public void run() {
						// Polls every 300 ms until the container reports it is started; interrupts
						// are swallowed and the loop keeps going.
						while (!container.isStarted()) {
							LOG.trace("Wait core gov container start");
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
							}
						}

						// Registration to the broker using its address if no local service is used
						GJaxbRegister request = new GJaxbRegister();

						// Register the producer address (subscriber), not the public web
						// intf address.
						String coreGovSubscriberAddress = producer.getAddress();

						try {
							// The topic set is loaded again on this thread rather than reusing the
							// one read during init.
							URL topicSetUrl = Thread.currentThread().getContextClassLoader().getResource("CoreGovTopicSet.xml");
							GJaxbTopicSetType topicSet = XMLJAXBContext.getInstance().unmarshallDocument(topicSetUrl, GJaxbTopicSetType.class);

							// Each topic QName in the set becomes one GJaxbTopic entry of the
							// register request.
							List<QName> topics = WSNHelper.getInstance().getTopic(topicSet);
							for (QName topic : topics) {
								GJaxbTopic t = new GJaxbTopic();
								t.setName(topic);
								request.getTopic().add(t);
							}

							// The broker is given the producer's subscriber address, not the
							// public service address.
							request.setAddress(coreGovSubscriberAddress);

							// Replace "/BrokerSubscriber" in the address with "/BrokerRegister"
							String brokerAddressRegister = ((String) context.get("event-broker")).replace("/BrokerSubscriber", "/BrokerRegister");

							// Prefer the local event broker when one is registered
							EventBrokerWebService localEventBroker = LocalRegistry.getInstance().findWS(EventBrokerWebService.class);
							// A local event broker found in the same registry is preferred over a
							// remote client.
							EventBroker clientBroker = null;
							if (localEventBroker != null) {
								clientBroker = localEventBroker.getImplementation(EventBrokerRegisterImpl.class);
							}
							if (clientBroker != null) {
								LOG.info("Registering CoreGov producer '{}' on the local event broker for {} topics", coreGovSubscriberAddress, request.getTopic().size());
							} else {
								// Without a local broker, the configured address is used with
								// "/BrokerSubscriber" replaced by "/BrokerRegister". For example,
								// ".../BrokerSubscriber" becomes ".../BrokerRegister".
								LOG.warn("No local event broker found; falling back to remote broker '{}' for CoreGov producer '{}'", brokerAddressRegister, coreGovSubscriberAddress);
								clientBroker = EventBrokerClient.createClient(brokerAddressRegister);
							}
							// Registration is retried every 300 ms for as long as it throws; any
							// Throwable, including client creation failures, is caught and logged.
							boolean ok = false;
							while (!ok) {
								try {
									if (clientBroker == null)
										clientBroker = EventBrokerClient.createClient(brokerAddressRegister);
									if (clientBroker != null) {
										clientBroker.register(request);
										// The log states whether the request includes
										// updateNodeTopic in the EventType namespace, which the LL
										// manager subscription below relies on.
										LOG.info("CoreGov producer '{}' successfully registered on event broker; updateNodeTopic included={}", coreGovSubscriberAddress,
												request.getTopic().stream().anyMatch(t -> new QName("http://www.gind.belmerix.fr/EventType", "updateNodeTopic").equals(t.getName())));
									} else {
										Thread.sleep(300);
									}
									ok = true;
								} catch (Throwable e) {
									LOG.error("[CORE GOV] Impossible to connect to event broker. Retrying...", e);
									try {
										Thread.sleep(300);
									} catch (InterruptedException e1) {

									}
								}
							}

							// Register a callback on updateNode events (LL Manager impacts)
							LLManagerNotifier llManagerNotifier = null;
							boolean llSubscribed = false;
							// Retries the LL manager subscription every 300 ms until it succeeds,
							// because the local broker may not accept subscriptions yet.
							while (!llSubscribed) {
								try {
									llManagerNotifier = LLManager.getInstance().subscribeOnUpdateNodeEvent(context, modelsGov, producer);
									llSubscribed = true;
								} catch (Exception exc) {
									LOG.error("[LL MANAGER] Impossible to subscribe LLManagerNotifier to local event broker (broker not ready yet?). Retrying...", exc);
									try {
										Thread.sleep(300);
									} catch (InterruptedException e1) {
									}
								}
							}
							// The notifier is published only after a successful subscription,
							// under the name "LLNotifier".
							registerWSImplementation("LLNotifier", llManagerNotifier);
						} catch (Exception e) {
							// This exception is thrown on the executor thread, so it does not
							// reach the caller of onInit.
							throw new RuntimeException(e);
						}

					}
				});
			}
		} catch (Exception e) {
			// Any failure during synchronous init is logged and rethrown unchecked, leaving the
			// services built so far in place.
			LOG.error("Failed to initialize GovernanceWebService: {}", e.getMessage(), e);
			throw new UncheckedException(e);
		}
	}

	@Override
	public void stop() throws Exception {
		((CoreGovImpl) coreGov).shutdown();
		// CoreGov is shut down before the parent stops the container and its published services.
		super.stop();
	}

	/**
	 * Convenience factory that starts a container on localhost with an embedded Neo4J database and
	 * the given storage address.
	 */
	public static GovernanceWebService create(final int port, final String storageAddress) throws Exception {
		GovernanceWebService collabGovServer = new GovernanceWebService();
		// The double-brace map supplies the context that start passes to onInit;
		// strictStandAloneMode comes from the parent class.
		collabGovServer.start(new HashMap<String, Object>() {
			{
				put("host", "localhost");
				put("port", port);
				// With no "event-broker", "campaign-manager" or "humantask" entries, this setup
				// skips broker registration and leaves both clients null.
				put("neo4j-database-embedded", true);
				put("storage", storageAddress);
			}
		}, strictStandAloneMode);

		return collabGovServer;
	}

}
