/*
 * Builds the plugin's 54-slot menus and holds the title and slot constants that GUIListener uses
 * to recognise and handle clicks. The creator, editor and recipe view fill every slot with gray
 * glass, then clear the nine grid slots and the result slot; the editor and view copy a recipe's
 * grid map and result into them. The editor's save button and the view's delete button carry the
 * recipe key as a "Key: " lore line that GUIListener parses back. List menus show only recipe
 * results, one per slot from 0 in list order, which is the mapping GUIListener relies on.
 */
package org.RalmeBex.RvCustomRecipies.gui;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.RalmeBex.RvCustomRecipies.RvCustomRecipies;
import org.RalmeBex.RvCustomRecipies.models.CustomRecipe;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUIManager {

    /**
     * GUIListener compares these titles as plain text, so changing one here changes routing;
     * VIEW_TITLE is matched by prefix.
     */
    public static final String CREATE_TITLE = "Create Custom Recipe";
    public static final String EDIT_TITLE = "Editing Recipe";
    public static final String LIST_TITLE = "Custom Recipes";
    public static final String VIEW_TITLE = "Viewing Recipe";
    public static final String SELECT_EDIT_TITLE = "Select Recipe to Edit";
    public static final String SELECT_DELETE_TITLE = "Select Recipe to Delete";

    /**
     * Grid index i (row i/3, column i%3) maps to CRAFTING_SLOTS[i], a 3x3 block in rows 1 to 3 and
     * columns 1 to 3 of the 9-wide inventory; index 4 lands on slot 20.
     */
    public static final int[] CRAFTING_SLOTS = {10, 11, 12, 19, 20, 21, 28, 29, 30};
    /**
     * Slot 24 is row 2, column 6, beside the grid's middle row; slot 26 ends that row and slot 44
     * ends row 4.
     */
    public static final int RESULT_SLOT = 24;
    public static final int SAVE_SLOT = 26;
    public static final int DELETE_SLOT = 44;

    public static void openCreateGUI(Player player) {
        Inventory inv = Bukkit.createInventory(null, 54, Component.text(CREATE_TITLE));
        fillBackground(inv);

        ItemStack saveBtn = new ItemStack(Material.LIME_CONCRETE);
        ItemMeta meta = saveBtn.getItemMeta();
        meta.displayName(Component.text("§a§lSave Recipe"));
        saveBtn.setItemMeta(meta);
        inv.setItem(SAVE_SLOT, saveBtn);

        player.openInventory(inv);
    }

    public static void openEditGUI(Player player, CustomRecipe recipe) {
        Inventory inv = Bukkit.createInventory(null, 54, Component.text(EDIT_TITLE));
        fillBackground(inv);

        for (int i = 0; i < 9; i++) {
            ItemStack ingredient = recipe.matrix().get(i);
            // Null map entries, the empty grid cells, are skipped and stay empty after
            // fillBackground.
            if (ingredient != null) {
                inv.setItem(CRAFTING_SLOTS[i], ingredient);
            }
        }

        inv.setItem(RESULT_SLOT, recipe.result());

        ItemStack saveBtn = new ItemStack(Material.LIME_CONCRETE);
        ItemMeta meta = saveBtn.getItemMeta();
        meta.displayName(Component.text("§a§lUpdate Recipe"));
        // GUIListener reads this first lore line back to know which recipe to replace, so it must
        // keep the "Key: " form.
        meta.lore(List.of(Component.text("§7Key: " + recipe.key().toString())));
        saveBtn.setItemMeta(meta);
        inv.setItem(SAVE_SLOT, saveBtn);

        player.openInventory(inv);
    }

    public static void openListMenu(Player player, RvCustomRecipies plugin, String title) {
        Inventory inv = Bukkit.createInventory(null, 54, Component.text(title));
        int slot = 0;
        for (CustomRecipe recipe : plugin.getCustomRecipes()) {
            // Recipes without a result take no slot, and at most 54 results fit.
            if (recipe.result() != null && slot < inv.getSize()) {
                inv.setItem(slot++, recipe.result()); 
            }
        }
        
        player.openInventory(inv);
    }

    public static void openRecipeView(Player player, CustomRecipe recipe, RvCustomRecipies plugin) {
        Inventory inv = Bukkit.createInventory(null, 54, Component.text(VIEW_TITLE));
        fillBackground(inv);

        for (int i = 0; i < 9; i++) {
            ItemStack ingredient = recipe.matrix().get(i);
            if (ingredient != null) {
                inv.setItem(CRAFTING_SLOTS[i], ingredient);
            }
        }

        inv.setItem(RESULT_SLOT, recipe.result());

        // Defaults to true when the config has no such key.
        boolean showDeleteBtn = plugin.getConfig().getBoolean("features.show-admin-delete-button", true);
        if (player.hasPermission("rvc.admin") && showDeleteBtn) {
            ItemStack deleteBtn = new ItemStack(Material.REDSTONE_BLOCK);
            ItemMeta meta = deleteBtn.getItemMeta();
            meta.displayName(Component.text("§c§lDelete Recipe"));
            // Same "Key: " lore form as the edit button, parsed by handleDeleteRecipe.
            meta.lore(List.of(Component.text("§7Key: " + recipe.key().toString())));
            deleteBtn.setItemMeta(meta);
            inv.setItem(DELETE_SLOT, deleteBtn); 
        }

        player.openInventory(inv);
    }

    /**
     * Fills every slot with a blank-named glass pane, then clears the grid and result slots so
     * players can place items there; GUIListener recognises the background by its glass material.
     */
    private static void fillBackground(Inventory inv) {
        ItemStack glass = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta meta = glass.getItemMeta();
        meta.displayName(Component.text(" "));
        glass.setItemMeta(meta);

        for (int i = 0; i < inv.getSize(); i++) {
            inv.setItem(i, glass);
        }

        for (int slot : CRAFTING_SLOTS) {
            inv.setItem(slot, null);
        }
        inv.setItem(RESULT_SLOT, null);
    }
}
