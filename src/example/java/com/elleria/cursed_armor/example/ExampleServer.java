/*
 * Runs Cursed Armor as a host would: it lists the mod as loaded, builds it, fills its configs from
 * TOML files under config/, and registers its two handler classes on the Forge event bus. It then
 * builds a seeded level with a player and sets up four block containers and a chest minecart in a
 * row along z = 0. openTwice posts a right-click for each one twice and prints what each post
 * added. Last, each zombie in the level has its gear posted as a LivingDropsEvent.
 */
package com.elleria.cursed_armor.example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.elleria.cursed_armor.CursedArmor;
import com.elleria.cursed_armor.CursedArmorSpawner;
import com.elleria.cursed_armor.CursedArmorTriggerHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Does the host's part, in Forge's order: loads Cursed Armor and its config, then has a player open
 * loot containers in a seeded overworld and prints what comes of it.
 */
public class ExampleServer {
    public static void main(String[] args) {
        ModList.get().loadedMods.add(CursedArmor.MODID);
        // Built before the loop below, so whatever configs the constructor registers with
        // ModLoadingContext are there to fill.
        new CursedArmor();
        ModLoadingContext.get().configs.forEach((type, spec) -> {
            // For the COMMON type this is config/<MODID>-common.toml, relative to the working
            // directory.
            Path file = Path.of("config", CursedArmor.MODID + "-" + type.name().toLowerCase() + ".toml");
            // Without a file the config keeps its defaults, and THROW_ERROR is never reached for a
            // missing file.
            if (Files.exists(file)) {
                spec.setConfig(new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR));
            }
        });
        // Both classes are registered after the configs are set and before any event is posted; a
        // post made before registration would reach no listener.
        MinecraftForge.EVENT_BUS.register(CursedArmorTriggerHandler.class);
        MinecraftForge.EVENT_BUS.register(CursedArmorSpawner.class);

        ServerLevel level = new ServerLevel(Level.OVERWORLD, 11L);
        Player player = new Player(level, "Steve");
        // The containers sit two blocks apart at x = 0, 2, 4 and 6, all at y = 64, z = 0; the last
        // one has no loot table.
        openTwice(level, "Chest (simple_dungeon)", block(level, player, 0, Blocks.f_50087_, "minecraft:chests/simple_dungeon"));
        openTwice(level, "Trapped chest (jungle_temple)", block(level, player, 2, Blocks.f_50325_, "minecraft:chests/jungle_temple"));
        openTwice(level, "Barrel (village_fisher)", block(level, player, 4, Blocks.BARREL, "minecraft:chests/village/village_fisher"));
        openTwice(level, "Chest with no loot table", block(level, player, 6, Blocks.f_50087_, null));

        MinecartChest minecart = EntityType.CHEST_MINECART.m_20615_(level);
        minecart.setLootTable(new ResourceLocation("minecraft:chests/abandoned_mineshaft"));
        // 8.5, 0.5 is the middle of block (8, 64, 0), next to the row; the cart is never added to
        // level.entities, so it never counts as spawned.
        minecart.m_7678_(8.5, 64, 0.5, 0.0F, 0.0F);
        openTwice(level, "Chest minecart (abandoned_mineshaft)", new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, minecart));

        for (Entity entity : level.entities) {
            if (entity instanceof Zombie zombie) {
                List<ItemEntity> drops = new ArrayList<>();
                // One ItemEntity per equipped slot, so drops starts at the size of items.
                zombie.items.values().forEach(stack -> drops.add(new ItemEntity(level, stack)));
                MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(zombie, drops));
                // The two counts show what the listeners did to the list: 4 pieces and 1 drop left
                // means three fewer drops.
                System.out.println("Cursed Armor dies with " + zombie.items.size() + " pieces of gear: " + drops.size() + " drops left");
            }
        }
    }

    /**
     * Places a container of the given block at (x, 64, 0) and returns an unposted right-click on
     * it; a null lootTable leaves the container without one.
     */
    private static Event block(ServerLevel level, Player player, int x, Block block, String lootTable) {
        BlockPos pos = new BlockPos(x, 64, 0);
        RandomizableContainerBlockEntity container = new RandomizableContainerBlockEntity();
        if (lootTable != null) {
            container.setLootTable(new ResourceLocation(lootTable));
        }
        level.setBlock(pos, block, container);
        return new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos);
    }

    private static void openTwice(ServerLevel level, String container, Event opening) {
        for (int time = 1; time <= 2; time++) {
            // The sizes taken before each post mark where that post's additions begin: with 3
            // entities before and 5 after, it prints "2 spawned" and the entities at indexes 3 and
            // 4.
            int entities = level.entities.size();
            int lines = level.particlesAndSounds.size();
            MinecraftForge.EVENT_BUS.post(opening);
            System.out.println(container + ", opening " + time + ": "
                    + (level.entities.size() == entities ? "nothing spawned" : (level.entities.size() - entities) + " spawned"));
            level.entities.subList(entities, level.entities.size()).forEach(entity -> System.out.println("  " + entity));
            level.particlesAndSounds.subList(lines, level.particlesAndSounds.size()).forEach(line -> System.out.println("  " + line));
        }
    }
}
