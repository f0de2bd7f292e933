// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    public ItemStack itemInMainHand = new ItemStack(Material.AIR);
    public ItemStack helmet;

    public ItemStack getItemInMainHand() { return itemInMainHand; }
    public ItemStack getHelmet() { return helmet; }
}
