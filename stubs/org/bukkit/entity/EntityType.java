// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.entity;

import java.util.function.Supplier;

public enum EntityType {
    COW(Cow::new), MOOSHROOM(MushroomCow::new), WOLF(Wolf::new), PLAYER(Player::new);

    public final Supplier<Entity> create;

    EntityType(Supplier<Entity> create) { this.create = create; }
}
