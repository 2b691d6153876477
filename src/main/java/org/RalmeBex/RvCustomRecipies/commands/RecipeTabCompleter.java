/*
 * Completes the first argument of /cr from the subcommands create, edit and delete; other commands
 * and later arguments get an empty list.
 */
package org.RalmeBex.RvCustomRecipies.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class RecipeTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("cr") && args.length == 1) {
            // Only the typed text is lower-cased, so "E" or "e" gives [edit], and "" gives all
            // three.
            return Stream.of("create", "edit", "delete").filter(sub -> sub.startsWith(args[0].toLowerCase())).toList();
        }
        return new ArrayList<>();
    }
}
