// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit;

public class Location {
    public final World world;
    public double x;
    public double y;
    public double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Copies world and coordinates only; Bukkit's Location also keeps yaw and pitch.
     */
    @Override
    public Location clone() { return new Location(world, x, y, z); }

    public Chunk getChunk() { return world.getChunkAt(getBlockX() >> 4, getBlockZ() >> 4); }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public double getY() { return y; }
}
