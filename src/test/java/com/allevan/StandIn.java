package com.allevan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in web services (stubs/server) with a data file, and the chat stand-in
 * (stubs/chat), on free ports of this machine, and points the JVM's HTTP proxy at them, as the
 * device's network would lead the app to its hosts. One pair for each test (HostShadows.ProcessEnd
 * ends them between tests, so no test sees another's writes).
 */
public final class StandIn {
	private static int port, chatPort;
	private static Process server, chat;
	private static final Set<Integer> USED = new HashSet<>();

	static {
		Runtime.getRuntime().addShutdownHook(new Thread(StandIn::stop));
	}

	private StandIn() {
	}

	/** Starts the stand-ins with the data file, unless they already run for this test. */
	public static synchronized int start(String data) throws Exception {
		if (port != 0)
			return port;
		// A fresh device: no crash logs of an earlier run (the app keeps them in /sdcard/etuilog).
		File[] logs = new File("/sdcard/etuilog").listFiles();
		for (int i = 0; logs != null && i < logs.length; i++)
			logs[i].delete();
		chatPort = freePort();
		port = freePort();
		chat = launch(new ProcessBuilder("/usr/bin/python3", "stubs/chat/chat_server.py", String.valueOf(chatPort)));
		ProcessBuilder pb = new ProcessBuilder("/usr/bin/python3", "stubs/server/server.py", String.valueOf(port), data);
		pb.environment().put("CHAT_PORT", String.valueOf(chatPort));
		server = launch(pb);
		waitPort(port);
		waitPort(chatPort);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	/** Ends the stand-ins (between tests: each test starts them afresh with its data). */
	public static synchronized void stop() {
		for (Process p : new Process[] { server, chat })
			if (p != null)
				p.destroyForcibly();
		server = chat = null;
		port = 0;
	}

	public static int chatPort() {
		return chatPort;
	}

	private static Process launch(ProcessBuilder pb) throws Exception {
		return pb.redirectErrorStream(true).redirectOutput(File.createTempFile("standin", ".log")).start();
	}

	/** A free port that no earlier stand-in had: the JVM keeps HTTP connections to those alive. */
	private static int freePort() throws Exception {
		while (true)
			try (ServerSocket s = new ServerSocket(0)) {
				if (USED.add(s.getLocalPort()))
					return s.getLocalPort();
			}
	}

	private static void waitPort(int p) throws Exception {
		for (int i = 0; i < 100; i++) {
			try (java.net.Socket s = new java.net.Socket("127.0.0.1", p)) {
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("stand-in did not start on port " + p);
	}

	/** Runs the main looper (and the background tasks it waits on) until the condition holds. */
	public static void until(Callable<Boolean> done, long millis) throws Exception {
		until(done, millis, false);
	}

	/** As above; with quiet set, a timeout just returns (to let the app run for a while). */
	public static void until(Callable<Boolean> done, long millis, boolean quiet) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			if (Boolean.TRUE.equals(done.call()))
				return;
			Thread.sleep(50);
		}
		if (!quiet)
			throw new AssertionError("timed out");
	}
}
