/*
 * Boots the stub server against a real config.yml under target/plugins and checks the plugin by
 * what it prints. start writes or deletes that file, sends System.out into the shared buffer out
 * and builds a new server; await polls out, and stop shuts the server down after each test. The
 * test itself is a sender without permissions, while console sends as the server, which has all of
 * them.
 */
package hu.callaren.hexbc;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.junit.*;

public class MainTest implements CommandSender {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Bukkit server;

	// a sender without permissions
	public boolean hasPermission(String permission) {
		return false;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	private Path start(String settings) throws Exception {
		Path config = Files.createDirectories(Paths.get("target/plugins/HexBroadcaster")).resolve("config.yml");
		if (settings == null) {
			Files.deleteIfExists(config);
		} else {
			Files.write(config, settings.getBytes());
		}
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Bukkit(new File("target/plugins"));
		return config;
	}

	private void console(String line) {
		server.dispatchCommand(server, line);
	}

	// waits up to 20 s until this is printed
	private String await(String text) throws Exception {
		for (int i = 0; !out.toString("UTF-8").contains(text); i++) {
			assertTrue(text, i < 400);
			Thread.sleep(50);
		}
		return out.toString("UTF-8");
	}

	@After
	public void stop() {
		server.shutdown();
	}

	@Test
	public void defaultConfigAndTimedBroadcast() throws Exception {
		String written = new String(Files.readAllBytes(start(null)));
		server.shutdown();
		// Restarts on the file the first boot wrote, changing only the delay, so the shipped
		// settings run on a short timer.
		start(written.replace("delay: 60", "delay: 1"));
		Thread.sleep(1800);
		assertTrue(await("Bye! c:\n").endsWith("broadcasting c:\n"));
		server.players.add("Steve");
		String welcome = "§6[HexBC] §aWelcome!\n";
		await(welcome + "§6[HexBC] §x§F§F§8§8§0§0Have fun!\n" + welcome);
	}

	@Test
	public void commandsAndTabCompletion() throws Exception {
		String settings = "delay: 1\nbroadcastwithoutplayer: true\nprefix: ''\nmessages: ";
		Path config = start(settings + "[one]");
		// The stub strips the tab and splits "hexbc " into "hexbc" and one empty argument, then
		// asks for completions because the line ended with a tab.
		console("hexbc \t");
		console("hexbc");
		Files.write(config, (settings + "[two]").getBytes());
		server.dispatchCommand(this, "hexbc \t");
		server.dispatchCommand(this, "hexbc off");
		server.dispatchCommand(this, "hexbc reload");
		await("\n[on, off, reload]\nUsage: /hexbroadcast <on:off|reload>\n[]\none\none\n");
		console("hexbc off");
		Thread.sleep(2000);
		console("hexbc on");
		console("hexbroadcast rl");
		console("hexbc off");
		console("hexbc on");
		Thread.sleep(1000);
		assertTrue(await("off\nHEX-Broadcast on!\nHEX-Broadcast reloaded\n").endsWith("on!\ntwo\n"));
	}
}
