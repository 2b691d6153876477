// Stand-in for the Paper API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender {

    private final List<String> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory(36, null);
    private InventoryView openInventory;
    private boolean op;

    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    /** Every permission defaults to op here. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        return openInventory = new InventoryView(inventory);
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    /**
     * Leaves no view open, so getOpenInventory returns null, where Bukkit returns the player's own
     * inventory view.
     */
    public void closeInventory() {
        openInventory = null;
    }
}
