/*
 * Runs the plug-in end to end on the stub server. Commands go through an op player or a lambda
 * console, and clicks go through the plugin manager. The tests then check the open view, chat,
 * registered recipes and recipes.yml. restart disables the plugin and enables a new one over the
 * same folder, which is how persistence and config edits are checked. click returns whether the
 * event was cancelled, and create builds the recipe most tests start from.
 */
package org.RalmeBex.RvCustomRecipies;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RvCustomRecipiesTest {

    RvCustomRecipies plugin;
    Player player = new Player();

    @BeforeEach
    void enable() {
        // The nanoTime suffix keeps each test's recipes.yml and config.yml apart. It is set before
        // restart because getDataFolder reads the property on each call.
        System.setProperty("plugins.dir", "target/plugins/" + System.nanoTime());
        restart();
        player.setOp(true);
    }

    void restart() {
        // The old plugin is disabled first so it can write its recipes before the new one loads
        // them; recipesSurviveRestartThroughDisableAndEnable depends on this.
        if (plugin != null) plugin.onDisable();
        plugin = new RvCustomRecipies();
        plugin.onEnable();
    }

    void run(CommandSender sender, String typed) {
        String[] words = typed.split(" ");
        // The first word picks the command and the rest become its args, so "cr" alone passes an
        // empty array; Command.execute runs the permission check first.
        plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    boolean click(int slot, boolean shift) throws Exception {
        // The event takes whatever view is open when it is built, so build it only after the GUI
        // opens.
        InventoryClickEvent event = new InventoryClickEvent(player, slot, shift);
        plugin.getServer().getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    Inventory top() {
        return player.getOpenInventory().getTopInventory();
    }

    String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    String title() {
        return plain(player.getOpenInventory().title());
    }

    String recipesFile() throws Exception {
        return Files.readString(new File(plugin.getDataFolder(), "recipes.yml").toPath());
    }

    String last() {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    /** Creates through /cr create a recipe of sticks at grid slots 11 and 20, making a diamond named Gem. */
    NamespacedKey create() throws Exception {
        run(player, "cr create");
        top().setItem(24, ItemStack.deserialize(Map.of("type", "DIAMOND", "amount", 1, "name", "Gem")));
        top().setItem(11, new ItemStack(Material.STICK));
        top().setItem(20, new ItemStack(Material.STICK));
        // Slot 24 takes the result, and the click on 26 confirms; that click is itself cancelled.
        assertTrue(click(26, false));
        return plugin.getCustomRecipes().get(plugin.getCustomRecipes().size() - 1).key();
    }

    @Test
    void createRegistersTrimmedRecipeAndSavesIt() throws Exception {
        run(player, "cr create");
        assertEquals("Create Custom Recipe", title());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, top().getItem(0).getType());
        assertEquals(Material.LIME_CONCRETE, top().getItem(26).getType());
        // Clicks on the pane frame are cancelled, while grid slot 10 is left free to take items.
        assertTrue(click(0, false));
        assertFalse(click(10, false));
        assertTrue(click(26, false));
        assertEquals(plugin.getMsg("need-result"), last());
        top().setItem(24, new ItemStack(Material.DIAMOND));
        click(26, false);
        assertEquals(plugin.getMsg("need-ingredient"), last());

        NamespacedKey key = create();
        assertTrue(key.toString().matches("rvcustomrecipies:custom_[0-9a-f]{8}"));
        ShapedRecipe recipe = Bukkit.getRecipe(key);
        // The two sticks make a one-column shape, B over E: empty rows and columns of the grid are
        // trimmed away.
        assertArrayEquals(new String[] {"B", "E"}, recipe.getShape());
        assertEquals(Material.STICK, recipe.getIngredientMap().get('E').getType());
        assertNull(player.getOpenInventory());
        assertEquals(plugin.getMsg("recipe-saved"), last());
        assertTrue(recipesFile().contains(key.toString()));
    }

    @Test
    void recipesSurviveRestartThroughDisableAndEnable() throws Exception {
        NamespacedKey key = create();
        // With both the file and the registration gone, the restart can only recover the recipe
        // from what onDisable writes.
        new File(plugin.getDataFolder(), "recipes.yml").delete();
        Bukkit.removeRecipe(key);
        restart();
        assertTrue(new File(plugin.getDataFolder(), "config.yml").exists());
        assertEquals(key, plugin.getCustomRecipes().get(0).key());
        assertEquals("Gem", plain(plugin.getCustomRecipes().get(0).result().getItemMeta().displayName()));
        assertArrayEquals(new String[] {"B", "E"}, Bukkit.getRecipe(key).getShape());
        run(player, "recipe");
        assertEquals(Material.DIAMOND, top().getItem(0).getType());
    }

    @Test
    void helpForNoOrUnknownArgument() {
        run(player, "cr");
        run(player, "cr what");
        // Help must appear both for no argument and for an unknown one, giving two matching lines
        // in all.
        assertEquals(2, player.getMessages().stream().filter(line -> line.contains("/cr create")).count());
    }

    @Test
    void editReplacesTheOldRecipe() throws Exception {
        run(player, "cr edit");
        assertEquals(plugin.getMsg("empty-edit"), last());
        NamespacedKey old = create();
        run(player, "cr edit");
        assertEquals("Select Recipe to Edit", title());
        click(0, false);
        assertEquals("Editing Recipe", title());
        assertEquals(Material.STICK, top().getItem(20).getType());
        assertTrue(plain(top().getItem(26).getItemMeta().lore().get(0)).contains(old.toString()));
        top().setItem(10, new ItemStack(Material.STONE));
        // With the result removed, the save fails and the old recipe must stay registered: it is
        // only dropped once a save succeeds.
        top().setItem(24, null);
        click(26, false);
        assertNotNull(Bukkit.getRecipe(old));
        top().setItem(24, new ItemStack(Material.DIAMOND));
        click(26, false);
        // After a good save the old key is gone and the list still has one entry; stone at 10 adds
        // A to the left of B.
        assertNull(Bukkit.getRecipe(old));
        assertEquals(1, plugin.getCustomRecipes().size());
        assertArrayEquals(new String[] {"AB", " E"}, Bukkit.getRecipe(plugin.getCustomRecipes().get(0).key()).getShape());
    }

    @Test
    void deleteFromTheSelectMenu() throws Exception {
        run(player, "cr delete");
        assertEquals(plugin.getMsg("empty-delete"), last());
        NamespacedKey first = create();
        NamespacedKey key = create();
        run(player, "cr delete");
        assertEquals("Select Recipe to Delete", title());
        // Slot 1 is the second recipe, so only the later key goes and the first stays at index 0.
        click(1, false);
        assertNull(Bukkit.getRecipe(key));
        assertEquals(first, plugin.getCustomRecipes().get(0).key());
        assertNull(player.getOpenInventory());
        assertEquals(plugin.getMsg("recipe-deleted"), last());
        assertFalse(recipesFile().contains(key.toString()));
    }

    @Test
    void recipeBrowsingCopyingAndDeletingForAnAdmin() throws Exception {
        run(player, "recipe");
        assertEquals(plugin.getPrefix() + "§eThere are currently no custom recipes to display.", last());
        NamespacedKey key = create();
        run(player, "recipe");
        assertEquals("Custom Recipes", title());
        click(0, true);
        assertEquals(plugin.getMsg("item-copied"), last());
        click(0, false);
        assertEquals("Viewing Recipe", title());
        // The result click is cancelled but hands over a copy, which lands in slot 1 because the
        // shift-click copy already filled slot 0.
        assertTrue(click(24, false));
        assertEquals(Material.DIAMOND, player.getInventory().getItem(1).getType());
        click(44, false);
        assertNull(Bukkit.getRecipe(key));
        assertTrue(plugin.getCustomRecipes().isEmpty());
        assertEquals(plugin.getMsg("recipe-deleted"), last());
    }

    @Test
    void playerWithoutAdminSeesNoDeleteButtonAndCopiesNothing() throws Exception {
        create();
        player.setOp(false);
        run(player, "recipe");
        // For a non-op, a shift-click opens the view like a plain click.
        click(0, true);
        assertEquals("Viewing Recipe", title());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, top().getItem(44).getType());
        click(24, false);
        assertNull(player.getInventory().getItem(0));
    }

    @Test
    void consoleGetsNoPermission() {
        List<String> messages = new java.util.ArrayList<>();
        // A lambda sender keeps CommandSender's default hasPermission of true. Command.execute
        // therefore lets both commands through, and the refusals come from the plug-in's own
        // checks.
        run(messages::add, "cr create");
        run(messages::add, "recipe");
        assertEquals(List.of(plugin.getMsg("no-permission"), plugin.getMsg("no-permission")), messages);
    }

    @Test
    void tabCompletion() {
        assertEquals(List.of("edit"), plugin.getCommand("cr").tabComplete(player, "cr", new String[] {"e"}));
        // Command.tabComplete calls the completer with no null check, so /recipe needs one too; it
        // offers nothing.
        assertEquals(List.of(), plugin.getCommand("recipe").tabComplete(player, "recipe", new String[] {""}));
    }

    @Test
    void settingsComeFromTheDataFolder() throws Exception {
        create();
        Files.writeString(new File(plugin.getDataFolder(), "config.yml").toPath(), "prefix: '&aP '\nmessages:\n  recipe-deleted: '&bGone'\n"
                + "features:\n  allow-admin-shift-click: false\n  show-admin-delete-button: false\n");
        restart();
        run(player, "recipe");
        // With admin shift-click turned off, even an op's shift-click just opens the view.
        click(0, true);
        assertEquals("Viewing Recipe", title());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, top().getItem(44).getType());
        // & codes become § codes and the prefix goes first: '&aP ' plus '&bGone' gives '§aP
        // §bGone'.
        assertEquals("§aP §bGone", plugin.getMsg("recipe-deleted"));
    }
}
