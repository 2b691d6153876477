// Stand-in for the Paper API.
package org.bukkit;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ShapedRecipe;

public final class Bukkit {

    private static final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();

    /**
     * Ignores the owner and accepts any size, unlike Bukkit, which rejects sizes that are not
     * multiples of 9.
     */
    public static Inventory createInventory(Object owner, int size, Component title) {
        return new Inventory(size, title);
    }

    public static boolean addRecipe(ShapedRecipe recipe) {
        return recipes.putIfAbsent(recipe.getKey(), recipe) == null;
    }

    public static boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    public static ShapedRecipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    public static Iterator<ShapedRecipe> recipeIterator() {
        return recipes.values().iterator();
    }
}
