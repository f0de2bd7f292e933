/*
 * Sets up the plugin when the server enables it: it stores the instance for static access, copies
 * the bundled README.txt, creates four namespaced keys, registers the event listener and the
 * /ecosystem executor, and starts the repeating EcoTicker task. The key getters serve other
 * classes through getInstance; PlayerListener reads the angry-wolf key when it tags wolves, so the
 * keys must exist before events arrive. The timer first fires after 40 ticks (2 seconds at 20
 * ticks per second). The last step registers a shaped recipe that crafts a renamed turtle helmet
 * carrying lore.
 */
package com.tordania;

import com.tordania.commands.ESCommand;
import com.tordania.listeners.PlayerListener;
import com.tordania.managers.EcoTicker;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class EcoSystems extends JavaPlugin {

    /**
     * Set first in onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static EcoSystems instance;

    // Claves NamespacedKey del plugin
    private NamespacedKey floraKey;
    private NamespacedKey faunaKey;
    private NamespacedKey pollutionKey;
    private NamespacedKey angryWolfKey;

    @Override
    public void onEnable() {
        instance = this;
        // With replace set to false, Bukkit keeps an existing README.txt in the data folder
        // instead of overwriting it.
        saveResource("README.txt", false);

        floraKey = new NamespacedKey(this, "eco_flora");
        faunaKey = new NamespacedKey(this, "eco_fauna");
        pollutionKey = new NamespacedKey(this, "eco_pollution");
        angryWolfKey = new NamespacedKey(this, "eco_angry_wolf");

        // Registro de eventos
        getServer().getPluginManager().registerEvents(new PlayerListener(), this);

        // Registro de comandos
        if (getCommand("ecosystem") != null) {
            // getCommand returns null when the command is not declared in the plugin descriptor,
            // so the executor is attached only when the declaration exists.
            getCommand("ecosystem").setExecutor(new ESCommand());
        }

        // Bucle recurrente que evalua valores cada 100 ticks de minecraft
        new EcoTicker().runTaskTimer(this, 40L, 100L);

        getLogger().info("EcoSystem ha sido habilitado!");
        getLogger().info("Registrando comandos y eventos...");
        getLogger().info("Inicializando sistemas ecologicos...");
        getLogger().info("Desarrollado por DevEjemplo y el equipo de EstudioEjemplo.");

        // Definiendo propiedades de la mascara.
        ItemStack mascara = new ItemStack(Material.TURTLE_HELMET);
        ItemMeta metaMascara = mascara.getItemMeta();
        // If no meta is available, the recipe still registers but yields a plain turtle helmet
        // with no name or lore.
        if (metaMascara != null) {
            metaMascara.displayName(Component.text("\u00a73Mascara de Gas"));
            List<Component> lore = new ArrayList<>();
            lore.add(Component.text("\u00a77Te proteje de la asfixia y del"));
            lore.add(Component.text("\u00a77Veneno en chunks altamente contaminados."));
            metaMascara.lore(lore);
            mascara.setItemMeta(metaMascara);
        }

        // Creacion de la receta
        NamespacedKey recipeKey = new NamespacedKey(this, "mascara_de_gas");
        // The recipe returns the configured helmet. In the shape, a space is an empty slot, so the
        // grid uses 5 charcoal, 1 glass and 2 iron ingots.
        ShapedRecipe mascaraRecipe = new ShapedRecipe(recipeKey, mascara);

        // Forma visual de la receta (Maximo 3x3)
        mascaraRecipe.shape("CCC",
                "CGC",
                "I I");
        // Ingredientes
        mascaraRecipe.setIngredient('C', Material.CHARCOAL);
        mascaraRecipe.setIngredient('G', Material.GLASS);
        // Every letter used in the shape needs an ingredient set before addRecipe, or registration
        // fails.
        mascaraRecipe.setIngredient('I', Material.IRON_INGOT);

        // Agregando la receta al servidor
        getServer().addRecipe(mascaraRecipe);
    }

    @Override
    public void onDisable() {
        getLogger().info("Guardando estados del ecosistema y apagando motores...");
    }

    public static EcoSystems getInstance() {
        return instance;
    }

    public NamespacedKey getFloraKey() { return floraKey; }
    public NamespacedKey getFaunaKey() { return faunaKey; }
    public NamespacedKey getPollutionKey() { return pollutionKey; }
    public NamespacedKey getAngryWolfKey() { return angryWolfKey; }
}
