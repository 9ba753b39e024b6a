/*
 * Broadcasts a rotating list of configured chat messages on a repeating asynchronous timer. On
 * enable it reads the message list, prefix, delay and the player-presence flag from DataManager's
 * config, then schedules the task. Each run picks the message at index next, adds the prefix,
 * converts hex and '&' colour codes, and broadcasts it. The command handler stops and restarts the
 * timer through turnBroadcast and re-reads the settings through reload, and these share all the
 * fields below with the running task.
 */
package hu.callaren.hexbc;

import hu.callaren.hexbc.files.DataManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {


    private final Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");

    protected DataManager data;
    /**
     * Index of the next message to send; it wraps to 0 at the start of a run once it reaches
     * messageCount.
     */
    protected int next;
    protected int messageCount;
    protected int playersOnline;
    /**
     * Interval between messages in seconds, converted to ticks only when the timer is scheduled.
     */
    protected int config_delay = 0;
    protected List messages = null;
    protected boolean broadcastWithoutPlayer;
    /**
     * Also tracks whether a timer is scheduled, which lets turnBroadcast avoid cancelling twice or
     * starting a second timer.
     */
    protected boolean broadcast = true;
    protected String prefix;
    protected BukkitRunnable task;


    @Override
    public void onDisable() {
        System.out.println("[HexBroadcaster] Bye! c:");
    }

    @Override
    public void onEnable() {
        System.out.println("[HexBroadcaster] Have a nice day! I'm here for broadcasting c:");
        Bukkit.getPluginManager().registerEvents(this, this);
        data = new DataManager(this);
        messages = data.getConfig().getStringList("messages");
        messageCount = data.getConfig().getStringList("messages").size();
        config_delay = data.getConfig().getInt("delay");
        prefix = data.getConfig().getString("prefix");
        // An empty prefix is stored as null, and the broadcast code substitutes "" for null.
        if (prefix.length() == 0) {
            prefix = null;
        }
        playersOnline = getServer().getOnlinePlayers().size();
        broadcastWithoutPlayer = data.getConfig().getBoolean("broadcastwithoutplayer");
        getCommand("hexbc").setExecutor(new Commander(this));
        runnable();
    }

    private void runnable() {
        task = new BukkitRunnable() {
            @Override
            public void run() {
                // The wrap check comes before indexing, so a reload that shortens the list takes
                // effect on the next run.
                if (next >= messageCount) {
                    next = 0;
                }
                if (broadcast) {
                    // When broadcasting needs a player, the rotation does not advance while the
                    // server is empty, so the same message waits for the next run.
                    if (!broadcastWithoutPlayer) {
                        playersOnline = getServer().getOnlinePlayers().size();
                        if (playersOnline > 0) {
                            getServer().broadcastMessage(format((prefix == null ? "" : prefix) + messages.get(next)));
                            next++;
                        }
                    } else {
                        getServer().broadcastMessage(format((prefix == null ? "" : prefix) + messages.get(next)));
                        next++;
                    }
                }
            }


        };
        // Ticks run at 20 per second, so with a delay of 30 the first message comes after 300
        // ticks (15 s) and the rest every 600 ticks (30 s).
        task.runTaskTimerAsynchronously(this, config_delay * 10, config_delay * 20);


    }

    protected String format(String msg) {
        // Each pass replaces every copy of the found #RRGGBB code and then rescans the whole
        // string, so the loop ends once no hex code is left.
        for (Matcher match = pattern.matcher(msg); match.find(); match = pattern.matcher(msg)) {
            String color = msg.substring(match.start(), match.end());
            msg = msg.replace(color, ChatColor.of(color) + "");
        }
        // The '&' codes are converted after the hex codes.
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    protected void turnBroadcast(boolean turn) {
        // Stopping cancels the timer, and starting schedules a new one, so the delay is only
        // re-read when broadcasting is turned back on.
        if (!turn && broadcast) {
            broadcast = false;
            task.cancel();
        } else if (turn && !broadcast) {
            broadcast = true;
            runnable();
        }
    }

    protected void reload(String what) {
        if (what == "broadcast") {
            // Reload re-reads the settings but does not reschedule the running timer, so a changed
            // delay applies only after an off/on cycle.
            data.reloadConfig();
            messages = data.getConfig().getStringList("messages");
            messageCount = data.getConfig().getStringList("messages").size();
            config_delay = data.getConfig().getInt("delay");
            broadcastWithoutPlayer = data.getConfig().getBoolean("broadcastwithoutplayer");
            prefix = data.getConfig().getString("prefix");
            if (prefix.length() == 0) {
                prefix = null;
            }
        }
    }
}
