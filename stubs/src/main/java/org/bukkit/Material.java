// Stand-in for the Paper API.
package org.bukkit;

public enum Material {
    AIR, GRAY_STAINED_GLASS_PANE, LIME_CONCRETE, REDSTONE_BLOCK, DIAMOND, STICK, IRON_INGOT, GOLD_INGOT, OAK_PLANKS, STONE
}
