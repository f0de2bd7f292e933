// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final Material type;
    private final Location location;

    public Block(Material type, Location location) {
        this.type = type;
        this.location = location;
    }

    public Material getType() { return type; }
    public Chunk getChunk() { return location.getChunk(); }
    public World getWorld() { return location.world; }
    public Location getLocation() { return location.clone(); }
}
