// Stand-in for the Paper server: loads the plug-in named in plugin.yml and plays one op player and the console
// from standard input, one action a line (see README).
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost {

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        Map<String, Object> description = new Yaml().load(ConsoleHost.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        CommandSender console = message -> System.out.println("[console] " + message);
        Player player = new Player() {
            public void sendMessage(String message) {
                System.out.println("[chat] " + message);
            }

            public InventoryView openInventory(Inventory inventory) {
                System.out.println("[open] " + PlainTextComponentSerializer.plainText().serialize(inventory.title()));
                print(inventory);
                return super.openInventory(inventory);
            }

            public void closeInventory() {
                System.out.println("[closed]");
                super.closeInventory();
            }
        };
        player.setOp(true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.trim().split(" ", 4);
            switch (words[0]) {
                case "console" -> dispatch(plugin, console, line.trim().substring(8).trim(), false);
                case "tab" -> dispatch(plugin, player, line.trim().substring(4).trim(), true);
                case "put" -> {
                    Map<String, Object> item = new HashMap<>(Map.of("type", words[2], "amount", 1));
                    if (words.length > 3) item.put("name", words[3]);
                    player.getOpenInventory().getTopInventory().setItem(Integer.parseInt(words[1]), ItemStack.deserialize(item));
                }
                // Only the event is fired and no item moves afterwards, whereas Paper carries out
                // any click that no handler cancelled.
                case "click", "shift" -> plugin.getServer().getPluginManager()
                        .callEvent(new InventoryClickEvent(player, Integer.parseInt(words[1]), words[0].equals("shift")));
                case "inv" -> print(player.getInventory());
                case "recipes" -> Bukkit.recipeIterator().forEachRemaining(recipe -> System.out.println(recipe.getKey() + " "
                        + Arrays.toString(recipe.getShape()) + " " + recipe.getIngredientMap() + " -> " + recipe.getResult()));
                case "op", "deop" -> player.setOp(words[0].equals("op"));
                default -> dispatch(plugin, player, line.trim(), false);
            }
        }
        plugin.onDisable();
    }

    private static void dispatch(JavaPlugin plugin, CommandSender sender, String typed, boolean tab) {
        String[] words = typed.replaceFirst("^/", "").split(" ", -1);
        // Only commands from this plug-in's plugin.yml are found; Paper also has its own built-in
        // commands.
        Command command = plugin.getCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            System.out.println("Unknown command: " + typed);
        } else if (tab) {
            System.out.println(command.tabComplete(sender, words[0], args));
        } else {
            command.execute(sender, words[0], args);
        }
    }

    private static void print(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && item.getType() != Material.GRAY_STAINED_GLASS_PANE) System.out.println("  " + slot + ": " + item);
        }
    }
}
