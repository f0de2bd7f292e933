// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.persistence;

public final class PersistentDataType<T> {
    public static final PersistentDataType<Integer> INTEGER = new PersistentDataType<>(Integer.class);

    final Class<T> type;

    private PersistentDataType(Class<T> type) { this.type = type; }
}
