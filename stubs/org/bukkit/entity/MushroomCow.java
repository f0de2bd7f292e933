// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.entity;

public class MushroomCow extends Cow {
    public enum Variant { RED, BROWN }

    public Variant variant = Variant.RED;

    public void setVariant(Variant variant) { this.variant = variant; }
}
