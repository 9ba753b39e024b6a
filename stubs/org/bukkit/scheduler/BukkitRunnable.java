// Stand-in for Bukkit's BukkitRunnable: run on the server's scheduler thread; a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.TimerTask;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable extends TimerTask {

	public void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
		plugin.getServer().scheduler.scheduleAtFixedRate(this, delay * 50, period * 50);
	}
}
