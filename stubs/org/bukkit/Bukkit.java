// Stand-in for the Minecraft server; main() is its console.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit implements CommandSender {

	private static Bukkit server;
	public final Timer scheduler = new Timer(true);
	public final List<String> players = new Vector<>();
	public final Map<String, Command> commands = new HashMap<>();
	public final File dataFolder;
	private final JavaPlugin plugin;

	public Bukkit(File plugins) throws Exception {
		server = this;
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		dataFolder = new File(plugins, (String) yml.get("name"));
		((Map<String, Map<String, List<String>>>) yml.get("commands")).forEach((name, keys) -> {
			commands.put(name, new Command(name));
			keys.get("aliases").forEach(alias -> commands.put(alias, commands.get(name)));
		});
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.onEnable();
	}

	public static Bukkit getServer() {
		return server;
	}

	public static Bukkit getPluginManager() {
		return server;
	}

	/**
	 * Registers nothing, so listeners never get events here, unlike Bukkit, whose plugin manager
	 * calls their handlers.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
	}

	public List<String> getOnlinePlayers() {
		return players;
	}

	public void broadcastMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.replace("\t", "").split(" ", -1);
		Command command = commands.get(words[0]);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (line.endsWith("\t")) {
			sender.sendMessage("" + ((TabCompleter) command.executor).onTabComplete(sender, command, words[0], args));
		} else {
			// The returned boolean is ignored here, unlike Bukkit, which sends the command's usage
			// message when onCommand returns false.
			command.executor.onCommand(sender, command, words[0], args);
		}
	}

	public void shutdown() {
		plugin.onDisable();
		scheduler.cancel();
	}

	public static void main(String[] args) throws Exception {
		new Bukkit(new File("plugins"));
		Scanner console = new Scanner(System.in);
		for (String line; console.hasNextLine() && !(line = console.nextLine()).equals("stop"); ) {
			if (line.startsWith("join ")) {
				server.players.add(line.substring(5));
			} else {
				server.dispatchCommand(server, line);
			}
		}
		server.shutdown();
	}
}
