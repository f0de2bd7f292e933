// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.event.inventory;

import org.bukkit.block.Block;

public class FurnaceBurnEvent {
    private final Block block;

    public FurnaceBurnEvent(Block block) { this.block = block; }

    public Block getBlock() { return block; }
}
