package com.lanrovio.cmis.cloud;

import com.lanrovio.cmis.cloud.agent.AgentMachineClient;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** One temporary install folder per test JVM; AGENT_INSTALL_PATH is set before any agent class loads. */
final class AgentTestInstall {
	static final Path AGENT = Paths.get("agent").toAbsolutePath();
	static final Path DIR;
	static final int PORT, DEAD_PORT;

	static {
		try {
			DIR = Files.createTempDirectory("amct");
			// Files.walk returns the config folder before its contents, so each directory is
			// copied, as an empty directory, before the files inside it.
			for (Path p : tree(AGENT.resolve("config"))) {
				Files.copy(p, DIR.resolve(AGENT.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
			// freePort closes its socket before returning, so a port is only known free at that
			// moment; DEAD_PORT is never bound here, which leaves AMCD unreachable.
			PORT = freePort();
			DEAD_PORT = freePort();
			// Overwrites the copied machine config, so both ids point at the ports just chosen.
			Files.write(DIR.resolve("config/AgentMachineCfg.xml"), ("<agents><machine id=\"AMCT\">127.0.0.1:" + PORT
					+ "</machine><machine id=\"AMCD\">127.0.0.1:" + DEAD_PORT + "</machine></agents>")
					.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				// Reverse order puts children before their parent folder, so files are deleted
				// before the folders that hold them; delete failures are ignored.
				tree(DIR).stream().sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			} catch (IOException e) {
				// leaves the temporary folder
			}
		}));
		System.setProperty("AGENT_INSTALL_PATH", DIR.toString());
		System.setProperty("CONNECT_TIMEOUT", "5000");
		System.setProperty("READ_TIMEOUT", "60000");
	}

	/**
	 * Empty: calling it forces class initialization, so the static block runs before the caller
	 * uses any agent code.
	 */
	static void init() {
		// loads the class, which runs the static block
	}

	private static List<Path> tree(Path root) throws IOException {
		try (Stream<Path> s = Files.walk(root)) {
			return s.collect(Collectors.toList());
		}
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	static Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/cmis", "root", "");
	}

	/** Runs a script of the install folder, split on ';' at line ends. */
	static void runSql(String file) throws Exception {
		String sql = new String(Files.readAllBytes(AGENT.resolve(file)), StandardCharsets.UTF_8);
		try (Connection c = connect(); Statement st = c.createStatement()) {
			// A statement ends only at ';' followed by optional spaces or tabs and then a line end
			// or the end of the text. For example, "a;\nb; c" splits into "a" and "b; c".
			for (String part : sql.split(";[ \\t]*(\\r?\\n|$)")) {
				// Multiline mode strips every line that starts with "--", so a part holding only
				// comments becomes empty and is skipped.
				String body = part.replaceAll("(?m)^\\s*--.*$", "").trim();
				if (!body.isEmpty()) {
					st.execute(body);
				}
			}
		}
	}

	/** Starts "ExtSystemMgr start AMCT" in its own JVM and waits until it answers ping. */
	static Process startAgent() throws Exception {
		// The child's output and errors go to agent.log in the temporary folder, and its text
		// appears in the failure if the child ends early.
		File log = DIR.resolve("agent.log").toFile();
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "-DAGENT_INSTALL_PATH=" + DIR,
				"com.lanrovio.cmis.cloud.console.ExtSystemMgr", "start", "AMCT").redirectErrorStream(true)
				.redirectOutput(log).start();
		// Polls every 300 ms for up to 90 seconds; a failed request returns a RET code instead of
		// throwing, so the loop keeps trying until RET "1".
		for (long end = System.currentTimeMillis() + 90000; System.currentTimeMillis() < end; Thread.sleep(300)) {
			if (!p.isAlive()) {
				throw new AssertionError("agent ended: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
			}
			if ("1".equals(request("CMD", "ping").get("RET"))) {
				return p;
			}
		}
		p.destroyForcibly();
		throw new AssertionError("agent did not answer ping");
	}

	static void destroy(Process p) throws Exception {
		if (p != null && p.isAlive()) {
			// waitFor after destroyForcibly makes sure the child has ended before the next test
			// class starts its own agent.
			p.destroyForcibly().waitFor();
		}
	}

	static HashMap<String, Object> map(Object... keyValues) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		// Arguments alternate key and value, and each key must be a String.
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put((String) keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	static HashMap<String, Object> request(Object... keyValues) {
		return new AgentMachineClient("AMCT").request(map(keyValues));
	}
}
