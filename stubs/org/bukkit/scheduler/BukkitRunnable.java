// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private long wait;

    // Corre tras delay ticks y despues cada period ticks.
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        // A second call is not refused here, unlike Paper.
        wait = delay;
        plugin.getServer().tasks.add(() -> {
            if (--wait <= 0) {
                wait = period;
                run();
            }
        });
    }
}
