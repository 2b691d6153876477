// Stand-in for the Paper API.
package org.bukkit.command;

import java.util.List;

public class Command {

    private final String name;
    private final String permission;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public Command(String name, String permission) {
        this.name = name;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (permission != null && !sender.hasPermission(permission)) {
            sender.sendMessage("§cYou do not have permission to use this command.");
            return true;
        }
        return executor.onCommand(sender, this, label, args);
    }

    /**
     * Throws when no completer is set, where Bukkit's PluginCommand falls back to the executor,
     * then to player names.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return tabCompleter.onTabComplete(sender, this, alias, args);
    }
}
