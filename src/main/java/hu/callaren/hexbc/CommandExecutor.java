/*
 * Declares an empty interface with no methods; it shares its simple name with Bukkit's, so
 * Commander has to name Bukkit's by its full name.
 */
package hu.callaren.hexbc;

public interface CommandExecutor {
	
}
