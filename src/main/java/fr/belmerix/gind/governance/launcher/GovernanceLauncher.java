/*
 * Runs a GovernanceWebService under the AbstractLauncher lifecycle: startRunner creates and starts
 * it with a copy of the configuration properties, stopRunner stops it, and getInfo lists its
 * addresses and that copy, so both of those need startRunner to have run first.
 */
package fr.belmerix.gind.governance.launcher;

import fr.belmerix.gind.commons.utils.ws.SPIWebServicePrimitives;
import fr.belmerix.gind.governance.GovernanceWebService;
import fr.belmerix.gind.launcher.AbstractLauncher;
import fr.belmerix.gind.launcher.Configuration;

import java.util.HashMap;
import java.util.Map;

public class GovernanceLauncher extends AbstractLauncher {
	private GovernanceWebService gov = null;
	/**
	 * Properties copied at the last start and printed by getInfo.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	@Override
	public String getInfo() {
		StringBuffer res = new StringBuffer();
		res.append("Gov Service.\n");
		res.append("Number of services exposed: " + gov.getAllAddresses().size() + "\n");
		res.append("\nList of services:\n");
		for (String address : gov.getAllAddresses()) {
			res.append("\t- " + address + "\n");
		}
		if (!map.isEmpty()) {
			res.append("\nConfiguration:\n");
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				res.append("\t" + entry.getKey() + " = " + entry.getValue() + "\n");
			}
		}
		return res.toString();
	}

	@Override
	public String getName() {
		return "Gov Service";
	}

	@Override
	public String getPromptName() {
		return "gov";
	}

	@Override
	public void startRunner(Configuration conf) throws Exception {
		this.gov = new GovernanceWebService();
		// Clearing first drops keys left over from an earlier start.
		this.map.clear();
		this.map.putAll(conf.getProperties());
		this.gov.start(this.map, SPIWebServicePrimitives.strictStandAloneMode);
	}

	@Override
	public void stopRunner() throws Exception {
		this.gov.stop();
	}

	public static void main(String[] args) throws Exception {
		// With no argument, the configuration is read from gov.properties.
		new GovernanceLauncher().run(new Configuration(args.length > 0 ? args[0] : "gov.properties"));
		// Ends the JVM once run returns, even if non-daemon threads remain.
		System.exit(0);
	}

}
