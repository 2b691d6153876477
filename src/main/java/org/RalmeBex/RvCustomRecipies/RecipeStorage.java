/*
 * Keeps the plug-in's recipe list in recipes.yml in its data folder. saveRecipes writes each entry
 * of plugin.getCustomRecipes() under its key text, with the result and the non-empty grid slots
 * beneath it. loadRecipes reads each top-level key back, registers a shaped recipe with the server
 * and appends a CustomRecipe to that same list.
 */
package org.RalmeBex.RvCustomRecipies;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.RalmeBex.RvCustomRecipies.gui.GUIListener;
import org.RalmeBex.RvCustomRecipies.models.CustomRecipe;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class RecipeStorage {

    private final RvCustomRecipies plugin;
    private final File file;

    public RecipeStorage(RvCustomRecipies plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "recipes.yml");
    }

    public void loadRecipes() {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        for (String keyString : yaml.getKeys(false)) {
            NamespacedKey key = NamespacedKey.fromString(keyString);
            ItemStack result = yaml.getItemStack(keyString + ".result");
            Map<Integer, ItemStack> matrix = new HashMap<>();
            for (int slotIndex = 0; slotIndex < 9; slotIndex++) {
                // Slots skipped on save read back as null, so every grid has all nine indexes.
                matrix.put(slotIndex, yaml.getItemStack(keyString + "." + slotIndex));
            }
            Bukkit.addRecipe(GUIListener.buildShapedRecipe(key, result, matrix));
            plugin.getCustomRecipes().add(new CustomRecipe(key, result, matrix));
        }
    }

    public void saveRecipes() {
        // Built empty rather than from the file, so recipes gone from the list also vanish from
        // the file.
        YamlConfiguration yaml = new YamlConfiguration();
        for (CustomRecipe recipe : plugin.getCustomRecipes()) {
            String path = recipe.key().toString();
            yaml.set(path + ".result", recipe.result());
            recipe.matrix().forEach((slotIndex, item) -> {
                if (item != null && item.getType() != Material.AIR) yaml.set(path + "." + slotIndex, item);
            });
        }
        try {
            yaml.save(file);
        } catch (IOException e) {
            // A failed write is only logged and nothing is retried.
            plugin.getLogger().severe("Could not save recipes.yml: " + e.getMessage());
        }
    }
}
