// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    public EntityType type;
    public Location location;
    public Component customName;
    public boolean customNameVisible;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public Location getLocation() { return location.clone(); }
    public EntityType getType() { return type; }
    public void remove() { location.world.entities.remove(this); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
    public void customName(Component customName) { this.customName = customName; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
}
