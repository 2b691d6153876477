/*
 * Bukkit plugin entry point: on enable it writes the default config, builds a RecipeStorage and
 * calls its loadRecipes, binds the cr and recipe commands and one shared tab completer, and
 * registers the inventory click listener. The customRecipes list is the in-memory set of recipes
 * that the commands, GUIManager and GUIListener all read and change, and each change path in
 * GUIListener follows up with saveRecipes. On disable the storage saves once more if onEnable got
 * far enough to create it. Config messages get their & signs turned into § colour codes before
 * sending.
 */
package org.RalmeBex.RvCustomRecipies;

import java.util.ArrayList;
import java.util.List;

import org.RalmeBex.RvCustomRecipies.commands.CreateRecipeCommand;
import org.RalmeBex.RvCustomRecipies.commands.RecipeTabCompleter;
import org.RalmeBex.RvCustomRecipies.commands.ViewRecipeCommand;
import org.RalmeBex.RvCustomRecipies.gui.GUIListener;
import org.RalmeBex.RvCustomRecipies.models.CustomRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class RvCustomRecipies extends JavaPlugin {

    /**
     * Handed out by reference from getCustomRecipes, so callers change this list directly; its
     * order is the slot order of the list menus, which GUIListener uses to map a clicked slot back
     * to a recipe.
     */
    private final List<CustomRecipe> customRecipes = new ArrayList<>();
    /**
     * Null until onEnable assigns it, which is why onDisable checks it.
     */
    private RecipeStorage recipeStorage;

    @Override
    public void onEnable() {
        printAsciiBanner();
        
        // Runs before the storage and commands are set up, so getConfig already sees the bundled
        // defaults on a fresh server.
        saveDefaultConfig();

        this.recipeStorage = new RecipeStorage(this);
        this.recipeStorage.loadRecipes();

        getCommand("cr").setExecutor(new CreateRecipeCommand(this));
        getCommand("recipe").setExecutor(new ViewRecipeCommand(this));

        // One completer instance serves both commands.
        RecipeTabCompleter tabCompleter = new RecipeTabCompleter();
        if (getCommand("cr") != null) getCommand("cr").setTabCompleter(tabCompleter);
        if (getCommand("recipe") != null) getCommand("recipe").setTabCompleter(tabCompleter);

        getServer().getPluginManager().registerEvents(new GUIListener(this), this);
        
        getLogger().info("RvCustomRecipies by Nimbus Studio has been successfully enabled!");
    }

    @Override
    public void onDisable() {
        // Skips saving when onEnable stopped before the storage was assigned.
        if (this.recipeStorage != null) {
            this.recipeStorage.saveRecipes();
        }
        getLogger().info("RvCustomRecipies has been disabled.");
    }

    public List<CustomRecipe> getCustomRecipes() {
        return customRecipes;
    }

    public RecipeStorage getRecipeStorage() {
        return recipeStorage;
    }

    public String getPrefix() {
        // Every '&' in the configured text becomes '§', so "&8[" is sent as "§8[".
        return getConfig().getString("prefix", "&8[&6★&8] &eRvRecipes &8» ").replace("&", "§");
    }
    
    public String getMsg(String path) {
        // A missing key yields the red "Message not found." text instead of null, and the prefix
        // is always put in front.
        String msg = getConfig().getString("messages." + path, "&cMessage not found.");
        return getPrefix() + msg.replace("&", "§");
    }

    private void printAsciiBanner() {
        getLogger().info("§e====================================================");
        getLogger().info("§6  _____       _____           _                 ");
        getLogger().info("§6 |  __ \\     |  __ \\         (_)                ");
        getLogger().info("§6 | |__) |__  | |__) |___  ___ _ _ __   ___  ___ ");
        getLogger().info("§6 |  _  // \\\\ |  _  // _ \\/ __| | '_ \\ / _ \\/ __|");
        getLogger().info("§6 | | \\ \\\\ V /| | \\ \\  __/ (__| | |_) |  __/\\__ \\");
        getLogger().info("§6 |_|  \\_\\\\_/ |_|  \\_\\___|\\___|_| .__/ \\___||___/");
        getLogger().info("§6                               | |              ");
        getLogger().info("§6                               |_|              ");
        getLogger().info("§e====================================================");
    }
}
