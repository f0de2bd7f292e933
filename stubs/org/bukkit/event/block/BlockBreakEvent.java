// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockBreakEvent {
    private final Block block;

    public BlockBreakEvent(Block block) { this.block = block; }

    public Block getBlock() { return block; }
}
