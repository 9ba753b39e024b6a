/*
 * Handles the plugin's command: it offers on, off and reload as tab completions, limited by the
 * sender's permissions, and turns each argument into a call on the Main instance it is given. Main
 * creates it and registers it as the executor of the hexbc command.
 */
package hu.callaren.hexbc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class Commander implements org.bukkit.command.CommandExecutor, TabCompleter {

	protected Main plugin;

	public Commander(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public List<String> onTabComplete(final CommandSender sender, final Command cmd, final String alias,
									  final String[] args) {
		// Completions are offered only for the first argument; a sender with neither permission
		// gets an empty list.
		if (args.length == 1) {
			final List<String> options = new ArrayList<>();
			if (sender.hasPermission("hexbc.turn")) {
				options.add("on");
				options.add("off");
			}
			if (sender.hasPermission("hexbc.reload")) {
				options.add("reload");
			}
			return options;
		}
		// Later arguments get null, which leaves completion to Bukkit's default.
		return null;
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String alias, final String[] args) {

		if (cmd.getName().equalsIgnoreCase("hexbc") || cmd.getName().equalsIgnoreCase("hexbroadcast")) {
			if (args.length > 0) {
				// The two permission checks are independent, so a sender with both could match
				// either branch; an argument that matches neither is ignored with no reply.
				if (sender.hasPermission("hexbc.turn")) {
					if (args[0].equalsIgnoreCase("on")) {
						plugin.turnBroadcast(true);
						sender.sendMessage("HEX-Broadcast on!");
					} else if (args[0].equalsIgnoreCase("off")) {
						plugin.turnBroadcast(false);
						sender.sendMessage("HEX-Broadcast off");
					}

				}
				if (sender.hasPermission("hexbc.reload")) {
					if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
						// "rl" is accepted as a short form of reload; the string passed is the one
						// key Main.reload acts on.
						plugin.reload("broadcast");
						sender.sendMessage("HEX-Broadcast reloaded");
					}

				}
			} else {
				sender.sendMessage("Usage: /hexbroadcast <on:off|reload>");
			}

		}
		// Returning true every time stops Bukkit from printing the command's own usage text, so
		// the line above is the only usage hint.
		return true;
	}

}
