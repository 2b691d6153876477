/*
 * Executor for /cr that sends non-players the no-permission message and dispatches the first
 * argument, case-insensitively, to GUIManager: create opens the empty creator, while edit and
 * delete open the recipe list under the select-edit or select-delete title. Those list menus only
 * open when the plugin's recipe list is non-empty; otherwise the player gets the empty-edit or
 * empty-delete message. What a later click does is decided by GUIListener, which tells the menus
 * apart by these titles. Unknown or missing subcommands show the help text, and every path returns
 * true so Bukkit never prints the command's usage line.
 */
package org.RalmeBex.RvCustomRecipies.commands;

import org.RalmeBex.RvCustomRecipies.RvCustomRecipies;
import org.RalmeBex.RvCustomRecipies.gui.GUIManager;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateRecipeCommand implements CommandExecutor {

    private final RvCustomRecipies plugin;

    public CreateRecipeCommand(RvCustomRecipies plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every branch opens an inventory, so the console and other non-player senders are turned
        // away here.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.getMsg("no-permission"));
            return true;
        }

        if (args.length == 0) {
            sendHelp(player);
            return true;
        }

        // Only args[0] is read; any further arguments are ignored.
        if (args[0].equalsIgnoreCase("create")) {
            GUIManager.openCreateGUI(player);
            return true;
        }

        if (args[0].equalsIgnoreCase("edit")) {
            if (plugin.getCustomRecipes().isEmpty()) {
                player.sendMessage(plugin.getMsg("empty-edit"));
                return true;
            }
            // The title passed here is what sends later clicks to the edit branch in GUIListener.
            GUIManager.openListMenu(player, plugin, GUIManager.SELECT_EDIT_TITLE);
            return true;
        }

        if (args[0].equalsIgnoreCase("delete")) {
            if (plugin.getCustomRecipes().isEmpty()) {
                player.sendMessage(plugin.getMsg("empty-delete"));
                return true;
            }
            // Under this title a single click in GUIListener deletes the recipe at once.
            GUIManager.openListMenu(player, plugin, GUIManager.SELECT_DELETE_TITLE);
            return true;
        }

        sendHelp(player);
        return true;
    }

    private void sendHelp(Player player) {
        player.sendMessage("");
        player.sendMessage("\u00a78\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u00a78[ \u00a7e\u00a7lRvRecipes \u00a78]\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
        player.sendMessage(" §6✦ §e/cr create §8- §7Open the recipe creator.");
        player.sendMessage(" §6✦ §e/cr edit §8- §7Select a recipe to edit.");
        player.sendMessage(" §6✦ §e/cr delete §8- §7Select a recipe to delete.");
        player.sendMessage("\u00a78\u00a7m\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
        player.sendMessage("");
    }
}
