package org.RalmeBex.RvCustomRecipies.models;

import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

/** A custom recipe: its key, its result and its 3x3 grid (index 0-8 to the item there, or null). */
public record CustomRecipe(NamespacedKey key, ItemStack result, Map<Integer, ItemStack> matrix) {
}
