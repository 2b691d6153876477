/*
 * Single inventory-click handler that tells the plugin's menus apart by the plain text of the view
 * title and routes each click. In the creator and editor, clicks on glass and on the save button
 * are cancelled, while the grid and result slots stay free for placing items; the save button
 * turns the nine grid slots and the result into a ShapedRecipe, registers it with Bukkit and
 * stores it in the plugin's list. In the list menus every click is cancelled and the slot index
 * picks the recipe to view, copy, edit or delete; in the recipe view admins can copy the result or
 * delete the recipe. Edits and deletes find the recipe key by parsing the "Key: " lore line that
 * GUIManager writes on the button.
 */
package org.RalmeBex.RvCustomRecipies.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.RalmeBex.RvCustomRecipies.RvCustomRecipies;
import org.RalmeBex.RvCustomRecipies.models.CustomRecipe;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class GUIListener implements Listener {

    private final RvCustomRecipies plugin;

    public GUIListener(RvCustomRecipies plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getView().title() == null) return;
        // Serializing drops formatting, so the title can be compared with GUIManager's plain
        // constants.
        String title = PlainTextComponentSerializer.plainText().serialize(event.getView().title());
        Player player = (Player) event.getWhoClicked();

        if (title.equals(GUIManager.CREATE_TITLE) || title.equals(GUIManager.EDIT_TITLE)) {
            
            // Only these clicks are cancelled, so items can still be put into and taken from the
            // open grid and result slots, which fillBackground leaves without glass.
            if (event.getRawSlot() == GUIManager.SAVE_SLOT || (event.getCurrentItem() != null && event.getCurrentItem().getType() == Material.GRAY_STAINED_GLASS_PANE)) {
                event.setCancelled(true);
            }

            if (event.getRawSlot() == GUIManager.SAVE_SLOT) {
                // Stays null on the create screen, so saving there adds a recipe without removing
                // one.
                NamespacedKey oldKey = null;
                if (title.equals(GUIManager.EDIT_TITLE)) {
                    ItemStack saveButton = event.getCurrentItem();
                    if (saveButton != null && saveButton.hasItemMeta() && saveButton.getItemMeta().hasLore()) {
                        String loreLine = PlainTextComponentSerializer.plainText().serialize(saveButton.getItemMeta().lore().get(0));
                        // The lore line carries a legacy colour code in front of "Key: "
                        String keyString = loreLine.replace("§7", "").replace("Key: ", "").trim();
                        // fromString gives null for text it can't parse, which also leaves oldKey
                        // null and makes the save act as a plain create.
                        oldKey = NamespacedKey.fromString(keyString);
                    }
                }
                // Passes the open inventory, so whatever the player placed in the grid and result
                // slots is what gets saved.
                saveRecipeFromGUI(player, event.getInventory(), oldKey);
            }

        } else if (title.equals(GUIManager.LIST_TITLE) || title.equals(GUIManager.SELECT_EDIT_TITLE) || title.equals(GUIManager.SELECT_DELETE_TITLE)) {
            // Every click is cancelled so the displayed result items can't be taken out of the
            // menu.
            event.setCancelled(true);

            if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) return;

            CustomRecipe clickedRecipe = null;
            for (CustomRecipe recipe : plugin.getCustomRecipes()) {
                // openListMenu fills slots from 0 in list order, so a click on slot 2 picks the
                // third recipe in the list.
                if (plugin.getCustomRecipes().indexOf(recipe) == event.getRawSlot()) {
                    clickedRecipe = recipe;
                    break;
                }
            }

            if (clickedRecipe != null) {
                if (title.equals(GUIManager.LIST_TITLE)) {
                    // Defaults to true when the config has no such key.
                    boolean allowShiftClick = plugin.getConfig().getBoolean("features.allow-admin-shift-click", true);
                    
                    if (allowShiftClick && player.hasPermission("rvc.admin") && event.isShiftClick()) {
                        // Gives a copy of the displayed result, so the menu item itself stays
                        // where it is.
                        player.getInventory().addItem(event.getCurrentItem().clone());
                        player.sendMessage(plugin.getMsg("item-copied"));
                    } else {
                        GUIManager.openRecipeView(player, clickedRecipe, plugin);
                    }
                    
                } else if (title.equals(GUIManager.SELECT_EDIT_TITLE)) {
                    GUIManager.openEditGUI(player, clickedRecipe);
                    
                } else if (title.equals(GUIManager.SELECT_DELETE_TITLE)) {
                    // Removes the recipe from the server, then from the list, then saves; the menu
                    // is closed afterwards because its slots no longer line up with the list.
                    Bukkit.removeRecipe(clickedRecipe.key());
                    plugin.getCustomRecipes().remove(clickedRecipe);
                    plugin.getRecipeStorage().saveRecipes();
                    player.closeInventory();
                    player.sendMessage(plugin.getMsg("recipe-deleted"));
                }
            }

        } else if (title.startsWith(GUIManager.VIEW_TITLE)) {
            // Matched by prefix rather than equality; every click is cancelled so the shown
            // ingredients and result stay in place.
            event.setCancelled(true);
            
            // Both admin actions need the rvc.admin permission, checked again here even though the
            // delete button is only placed for such players.
            if (event.getRawSlot() == GUIManager.RESULT_SLOT && player.hasPermission("rvc.admin")) {
                if (event.getCurrentItem() != null && event.getCurrentItem().getType() != Material.AIR) {
                    player.getInventory().addItem(event.getCurrentItem().clone());
                    player.sendMessage(plugin.getMsg("item-copied"));
                }
            }
            
            if (event.getRawSlot() == GUIManager.DELETE_SLOT && player.hasPermission("rvc.admin")) {
                ItemStack clickedItem = event.getCurrentItem();
                // The material check tells the delete button apart from the glass pane that fills
                // slot 44 when no button was placed.
                if (clickedItem != null && clickedItem.getType() == Material.REDSTONE_BLOCK) {
                    handleDeleteRecipe(player, clickedItem);
                }
            }
        }
    }

    /**
     * Checks the result slot, copies the nine grid slots into a map keyed 0 to 8 in row-major
     * order and always saves under a fresh random key. For an edit, the old key's recipe is
     * removed from Bukkit and from the list only after the new shape has been built, so a save
     * rejected for an empty grid leaves the old recipe in place.
     */
    private void saveRecipeFromGUI(Player player, Inventory inv, NamespacedKey oldKey) {
        ItemStack result = inv.getItem(GUIManager.RESULT_SLOT);
        if (result == null || result.getType() == Material.AIR) {
            player.sendMessage(plugin.getMsg("need-result"));
            return;
        }

        Map<Integer, ItemStack> matrix = new HashMap<>();
        for (int slotIndex = 0; slotIndex < 9; slotIndex++) {
            // Empty slots put null values into the map, which buildShapedRecipe treats like air.
            matrix.put(slotIndex, inv.getItem(GUIManager.CRAFTING_SLOTS[slotIndex]));
        }

        // Takes eight characters of a random UUID, as in "custom_1a2b3c4d"; an edit also gets a
        // new key rather than keeping the old one.
        NamespacedKey key = new NamespacedKey(plugin, "custom_" + UUID.randomUUID().toString().substring(0, 8));
        ShapedRecipe shapedRecipe = buildShapedRecipe(key, result, matrix);
        if (shapedRecipe == null) {
            player.sendMessage(plugin.getMsg("need-ingredient"));
            return;
        }

        if (oldKey != null) {
            Bukkit.removeRecipe(oldKey);
            plugin.getCustomRecipes().removeIf(recipe -> recipe.key().equals(oldKey));
        }
        Bukkit.addRecipe(shapedRecipe);
        
        // The result is cloned before it is stored.
        plugin.getCustomRecipes().add(new CustomRecipe(key, result.clone(), matrix));
        plugin.getRecipeStorage().saveRecipes();

        player.closeInventory();
        player.sendMessage(plugin.getMsg("recipe-saved"));
    }

    /** Builds the shaped recipe of a grid, trimmed to its used rows and columns; null when the grid is empty. */
    public static ShapedRecipe buildShapedRecipe(NamespacedKey key, ItemStack result, Map<Integer, ItemStack> matrix) {
        // Each grid cell has its own letter, index 0 to 8 mapping to A to I, so two cells holding
        // the same material still get different letters.
        char[] chars = {'A','B','C','D','E','F','G','H','I'};
        // Start values lie outside 0 to 2 so the first used cell overrides them; maxRow still
        // being -1 after the scan means no cell was used.
        int minRow = 3, maxRow = -1, minCol = 3, maxCol = -1;

        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                int slotIndex = r * 3 + c;
                ItemStack item = matrix.get(slotIndex);
                if (item != null && item.getType() != Material.AIR) {
                    minRow = Math.min(minRow, r);
                    maxRow = Math.max(maxRow, r);
                    minCol = Math.min(minCol, c);
                    maxCol = Math.max(maxCol, c);
                }
            }
        }

        if (maxRow == -1) {
            return null;
        }

        ShapedRecipe shapedRecipe = new ShapedRecipe(key, result);

        // The shape covers only the box of used cells: items at indices 4 and 5 give rows 1 to 1
        // and columns 1 to 2, so the shape is "EF"; items at 0 and 8 give "A  ", "   ", "  I".
        String[] shape = new String[maxRow - minRow + 1];
        for (int r = minRow; r <= maxRow; r++) {
            StringBuilder rowString = new StringBuilder();
            for (int c = minCol; c <= maxCol; c++) {
                int slotIndex = r * 3 + c;
                ItemStack ingredient = matrix.get(slotIndex);
                if (ingredient == null || ingredient.getType() == Material.AIR) {
                    // Gaps inside the trimmed box become spaces, which a ShapedRecipe treats as
                    // empty cells.
                    rowString.append(' ');
                } else {
                    rowString.append(chars[slotIndex]);
                }
            }
            shape[r - minRow] = rowString.toString();
        }

        shapedRecipe.shape(shape);

        for (int r = minRow; r <= maxRow; r++) {
            for (int c = minCol; c <= maxCol; c++) {
                int slotIndex = r * 3 + c;
                ItemStack ingredient = matrix.get(slotIndex);
                if (ingredient != null && ingredient.getType() != Material.AIR) {
                    // Only the material is used, so the names, lore and amounts of ingredients
                    // play no part in matching.
                    shapedRecipe.setIngredient(chars[slotIndex], ingredient.getType());
                }
            }
        }
        return shapedRecipe;
    }

    /**
     * Parses the key from the delete button's "Key: " lore the same way as the edit save does,
     * then removes the recipe from Bukkit, the list and storage. A button without lore, or with
     * key text that can't be parsed, does nothing.
     */
    private void handleDeleteRecipe(Player player, ItemStack deleteButton) {
        ItemMeta meta = deleteButton.getItemMeta();
        if (meta == null || !meta.hasLore()) return;
        
        String loreLine = PlainTextComponentSerializer.plainText().serialize(meta.lore().get(0));
        String keyString = loreLine.replace("§7", "").replace("Key: ", "").trim();
        NamespacedKey targetKey = NamespacedKey.fromString(keyString);
        
        if (targetKey != null) {
            Bukkit.removeRecipe(targetKey);
            plugin.getCustomRecipes().removeIf(recipe -> recipe.key().equals(targetKey));
            plugin.getRecipeStorage().saveRecipes();
            player.closeInventory();
            player.sendMessage(plugin.getMsg("recipe-deleted"));
        }
    }
}
