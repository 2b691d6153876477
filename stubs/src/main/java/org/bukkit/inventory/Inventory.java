// Stand-in for the Paper API.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class Inventory {

    private final ItemStack[] items;
    private final Component title;

    public Inventory(int size, Component title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public Component title() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /**
     * Does no stacking and returns nothing when full, unlike Bukkit, which merges stacks and
     * returns the leftovers.
     */
    public void addItem(ItemStack item) {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null) {
                items[slot] = item.clone();
                return;
            }
        }
    }
}
