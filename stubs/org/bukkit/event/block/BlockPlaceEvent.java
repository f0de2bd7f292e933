// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPlaceEvent {
    private final Block block;

    public BlockPlaceEvent(Block block) { this.block = block; }

    public Block getBlock() { return block; }
}
