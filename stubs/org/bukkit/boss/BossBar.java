// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.boss;

import org.bukkit.entity.Player;

public class BossBar {
    public String title;
    public BarColor color;
    public double progress = 1;

    public BossBar(String title, BarColor color) {
        this.title = title;
        this.color = color;
    }

    public void addPlayer(Player player) { player.bossBars.add(this); }
    public void removePlayer(Player player) { player.bossBars.remove(this); }
    /**
     * Stores any value, while Bukkit rejects progress outside 0 to 1.
     */
    public void setProgress(double progress) { this.progress = progress; }
    public void setTitle(String title) { this.title = title; }
    public void setColor(BarColor color) { this.color = color; }
}
