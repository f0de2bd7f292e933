/*
 * Stores a chunk's three ecology scores in its persistent data container under keys supplied by
 * the plugin, and shifts one score at a time by a signed amount. Each helper reads with
 * getChunkData, changes that copy, then writes all three values back with saveChunkData.
 */
package com.tordania.managers;

import com.tordania.EcoSystems;

import org.bukkit.Chunk;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class EcoManager {

    /**
     * Taken once, when the class is first used, so the plugin instance must already exist by then.
     */
    private static final EcoSystems plugin = EcoSystems.getInstance();

    public static EcoData getChunkData(Chunk chunk) {
        PersistentDataContainer pdc = chunk.getPersistentDataContainer();

        // Only the flora key marks a chunk as initialised; without it the defaults are written at
        // once, so merely reading also seeds the chunk.
        if (!pdc.has(plugin.getFloraKey(), PersistentDataType.INTEGER)) {
            EcoData defaultData = new EcoData();
            saveChunkData(chunk, defaultData);
            return defaultData;
        }

        int flora = pdc.getOrDefault(plugin.getFloraKey(), PersistentDataType.INTEGER, 50);
        int fauna = pdc.getOrDefault(plugin.getFaunaKey(), PersistentDataType.INTEGER, 50);
        int pollution = pdc.getOrDefault(plugin.getPollutionKey(), PersistentDataType.INTEGER, 0);

        return new EcoData(flora, fauna, pollution);
    }

    public static void saveChunkData(Chunk chunk, EcoData data) {
        PersistentDataContainer pdc = chunk.getPersistentDataContainer();
        pdc.set(plugin.getFloraKey(), PersistentDataType.INTEGER, data.getFlora());
        pdc.set(plugin.getFaunaKey(), PersistentDataType.INTEGER, data.getFauna());
        pdc.set(plugin.getPollutionKey(), PersistentDataType.INTEGER, data.getPollution());
    }

    public static void addPollution(Chunk chunk, int amount) {
        EcoData data = getChunkData(chunk);
        // The setter clamps the sum, so pollution 98 plus 5 stores 100, and a negative amount
        // stops at 0.
        data.setPollution(data.getPollution() + amount);
        saveChunkData(chunk, data);
    }

    public static void modifyFlora(Chunk chunk, int amount) {
        EcoData data = getChunkData(chunk);
        data.setFlora(data.getFlora() + amount);
        saveChunkData(chunk, data);
    }

    public static void modifyFauna(Chunk chunk, int amount) {
        EcoData data = getChunkData(chunk);
        data.setFauna(data.getFauna() + amount);
        saveChunkData(chunk, data);
    }
}
