// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockGrowEvent {
    private final Block block;
    public boolean cancelled;

    public BlockGrowEvent(Block block) { this.block = block; }

    public Block getBlock() { return block; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
