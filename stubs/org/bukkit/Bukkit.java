// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit;

import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;

public final class Bukkit {
    static Server server;

    public static List<World> getWorlds() { return List.of(server.world); }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) { return new BossBar(title, color); }
}
