// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit;

import org.bukkit.persistence.PersistentDataContainer;

public class Chunk {
    private final int x;
    private final int z;
    private final PersistentDataContainer data = new PersistentDataContainer();

    Chunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getX() { return x; }
    public int getZ() { return z; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
