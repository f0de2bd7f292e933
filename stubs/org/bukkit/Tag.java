// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit;

import java.util.EnumSet;

public interface Tag<T> {
    /**
     * Only three logs; Paper's tag holds every log and wood.
     */
    Tag<Material> LOGS = EnumSet.of(Material.OAK_LOG, Material.SPRUCE_LOG, Material.BIRCH_LOG)::contains;
    Tag<Material> SAPLINGS = EnumSet.of(Material.OAK_SAPLING, Material.SPRUCE_SAPLING, Material.BIRCH_SAPLING)::contains;

    boolean isTagged(T item);
}
