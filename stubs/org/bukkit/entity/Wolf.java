// Stand-in de la API de Paper (aqui no hay servidor de Minecraft).
package org.bukkit.entity;

public class Wolf extends Animals {
    public boolean angry;
    private LivingEntity target;

    public void setAngry(boolean angry) { this.angry = angry; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
}
