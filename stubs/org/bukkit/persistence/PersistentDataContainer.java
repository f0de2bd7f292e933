// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public boolean has(NamespacedKey key, PersistentDataType<?> type) { return type.type.isInstance(values.get(key)); }

    public <T> T getOrDefault(NamespacedKey key, PersistentDataType<T> type, T defaultValue) {
        return has(key, type) ? type.type.cast(values.get(key)) : defaultValue;
    }

    /**
     * Ignores the type argument, while Bukkit converts the value through it.
     */
    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) { values.put(key, value); }
}
