// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntitySpawnEvent {
    private final Entity entity;

    public EntitySpawnEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }
}
