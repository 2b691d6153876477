// Stand-in for the Paper API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return !meta.equals(new ItemMeta());
    }

    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
    }

    /**
     * The copy shares this meta object, where Bukkit's clone copies the meta.
     */
    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta;
        return copy;
    }

    /**
     * Always writes amount and flattens name and lore to plain text; Bukkit omits an amount of 1
     * and nests such data under meta.
     */
    public Map<String, Object> serialize() {
        PlainTextComponentSerializer plain = PlainTextComponentSerializer.plainText();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        if (meta.displayName() != null) map.put("name", plain.serialize(meta.displayName()));
        if (meta.hasLore()) map.put("lore", meta.lore().stream().map(plain::serialize).toList());
        return map;
    }

    public static ItemStack deserialize(Map<?, ?> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        if (map.get("name") instanceof String name) item.meta.displayName(Component.text(name));
        if (map.get("lore") instanceof List<?> lore) item.meta.lore(lore.stream().map(line -> (Component) Component.text((String) line)).toList());
        return item;
    }

    @Override
    public String toString() {
        return serialize().toString();
    }
}
