// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDeathEvent {
    private final LivingEntity entity;

    public EntityDeathEvent(LivingEntity entity) { this.entity = entity; }

    public LivingEntity getEntity() { return entity; }
}
