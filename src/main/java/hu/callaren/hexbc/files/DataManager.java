/*
 * Wraps the plugin's configuration: the constructor saves the default config file, and the other
 * methods read and reload the plugin's loaded config.
 */
package hu.callaren.hexbc.files;

import hu.callaren.hexbc.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class DataManager {

	protected Main plugin;

	public DataManager(Main plugin) {
		this.plugin = plugin;
		plugin.saveDefaultConfig();
	}

	public FileConfiguration getConfig() {
		return plugin.getConfig();
	}

	public void reloadConfig() {
		plugin.reloadConfig();
	}
}
