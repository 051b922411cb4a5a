/*
 * Console driver for a service: run starts the subclass runner, then reads commands from standard
 * input until "stop". It answers "info" with the subclass summary and any other input with the
 * command list.
 */
package fr.belmerix.gind.launcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public abstract class AbstractLauncher {

	public abstract String getInfo();

	public abstract String getName();

	public abstract String getPromptName();

	public abstract void startRunner(Configuration conf) throws Exception;

	public abstract void stopRunner() throws Exception;

	public void run(Configuration conf) throws Exception {
		startRunner(conf);
		System.out.println(getName() + " started");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (true) {
			System.out.print(getPromptName() + "> ");
			System.out.flush();
			String line = in.readLine();
			// Null means end of input; treating it as stop shuts the runner down instead of
			// looping forever.
			if (line == null || line.trim().equals("stop")) {
				stopRunner();
				return;
			} else if (line.trim().equals("info")) {
				System.out.println(getInfo());
			} else {
				System.out.println("Commands: info, stop");
			}
		}
	}
}
