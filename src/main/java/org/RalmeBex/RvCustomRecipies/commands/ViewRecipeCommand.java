/*
 * Executor for /recipe that opens the read-only recipe list for players, or tells them no recipes
 * exist, and sends non-players the no-permission message; it always returns true.
 */
package org.RalmeBex.RvCustomRecipies.commands;

import org.RalmeBex.RvCustomRecipies.RvCustomRecipies;
import org.RalmeBex.RvCustomRecipies.gui.GUIManager;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ViewRecipeCommand implements CommandExecutor {

    private final RvCustomRecipies plugin;

    public ViewRecipeCommand(RvCustomRecipies plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            if (plugin.getCustomRecipes().isEmpty()) {
                // This text is written inline rather than read from the config messages, so only
                // the prefix can be configured.
                player.sendMessage(plugin.getPrefix() + "§eThere are currently no custom recipes to display.");
                return true;
            }
            GUIManager.openListMenu(player, plugin, GUIManager.LIST_TITLE);
        } else {
            sender.sendMessage(plugin.getMsg("no-permission"));
        }
        return true;
    }
}
