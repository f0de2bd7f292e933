// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

public class ItemMeta {
    private Component displayName;
    public List<Component> lore;

    public void displayName(Component displayName) { this.displayName = displayName; }
    public Component displayName() { return displayName; }
    public boolean hasDisplayName() { return displayName != null; }
    public void lore(List<Component> lore) { this.lore = lore; }
}
