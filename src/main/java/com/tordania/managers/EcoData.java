/*
 * Holds one chunk's flora, fauna and pollution scores; the three-argument constructor and every
 * setter keep each within 0 to 100, and the no-argument constructor starts at flora 50, fauna 50,
 * pollution 0.
 */
package com.tordania.managers;

public class EcoData {
    private int flora;
    private int fauna;
    private int pollution;

    public EcoData() {
        this.flora = 50;
        this.fauna = 50;
        this.pollution = 0;
    }

    public EcoData(int flora, int fauna, int pollution) {
        this.flora = clamp(flora);
        this.fauna = clamp(fauna);
        this.pollution = clamp(pollution);
    }

    /**
     * Pins to 0..100, e.g. 130 becomes 100 and -7 becomes 0.
     */
    private int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }

    public int getFlora() { return flora; }
    public void setFlora(int flora) { this.flora = clamp(flora); }

    public int getFauna() { return fauna; }
    public void setFauna(int fauna) { this.fauna = clamp(fauna); }

    public int getPollution() { return pollution; }
    public void setPollution(int pollution) { this.pollution = clamp(pollution); }
}
