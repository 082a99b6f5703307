/*
 * Drives the mod end to end by posting Forge interaction and drop events on the static event bus
 * against in-memory levels, and counts the entities each post adds to the current level. Helpers
 * place loot containers, attach loot tables, wrap positions in structure starts and move the
 * player between dimensions by swapping the level while keeping the same player. Each test changes
 * settings through the shared static common config before posting, and the after-each hook swaps
 * in an empty in-memory config and unmarks lootr so settings don't carry into the next test.
 * Preset checks name a spawned zombie's preset by matching its five equipped items against the
 * parsed configured presets.
 */
package com.elleria.cursed_armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CursedArmorTest {
    /**
     * Loot table for most placed containers; no test gives this table a bonus of its own, so its
     * chance comes from the base and block bonuses alone.
     */
    private static final String DUNGEON = "minecraft:chests/simple_dungeon";
    /**
     * Static and shared by every test, so any set call here lasts until the after-each hook
     * replaces the backing config.
     */
    private static final CursedArmorConfig.Common CONFIG = CursedArmorConfig.COMMON;

    /**
     * Not final because goTo replaces it; helpers always read the current field, so anything
     * placed before a goTo stays behind in the old level.
     */
    private ServerLevel level = new ServerLevel(Level.OVERWORLD, 1L);
    private final Player player = new Player(level, "Steve");
    /**
     * Containers placed so far in this test; place turns it into x = 0, 4, 8 … so each container
     * gets its own position and a fresh, unchecked block entity.
     */
    private int placed;

    /**
     * Runs once for the class: constructing the mod registers its common config, and registering
     * the two classes subscribes their static handlers, so every later post reaches them.
     */
    @BeforeAll
    static void loadMod() {
        new CursedArmor();
        MinecraftForge.EVENT_BUS.register(CursedArmorTriggerHandler.class);
        MinecraftForge.EVENT_BUS.register(CursedArmorSpawner.class);
    }

    @AfterEach
    void restoreDefaults() {
        // Drops every value the finished test set, since the spec now reads from an empty config.
        CursedArmorConfig.COMMON_SPEC.setConfig(Config.inMemory());
        // One test marks lootr as loaded; left in place it would change which containers count in
        // later tests.
        ModList.get().loadedMods.remove("lootr");
    }

    // ---- One test a job ----

    @Test
    void constructingRegistersTheConfigThatLoadsThroughTheModsValidators(@TempDir Path dir) throws Exception {
        // Cleared first so the lookup below succeeds only if this constructor registers the common
        // config again.
        ModLoadingContext.get().configs.clear();
        new CursedArmor();
        Path file = dir.resolve("cursed_armor-common.toml");
        // Each list mixes good and bad entries, e.g. a non-numeric chance ("lots"), a dimension id
        // with a space, a bare "#", a preset with four slots instead of five and a restriction
        // naming two presets.
        Files.writeString(file, """
                ["spawn settings"]
                base_spawn_chance = 0.5
                rolls_per_instance = 9
                ["spawn bonus options"]
                dimension_extra_chances = ["minecraft:the_nether=0.4", "minecraft:the_end=lots"]
                ["blacklist options"]
                blacklisted_dimensions = ["minecraft:the_end", "the end"]
                blacklisted_structures = ["#minecraft:mineshaft", "#"]
                ["mob gear"]
                custom_gear_presets = ["a=minecraft:iron_helmet|empty|empty|empty|empty", "b=minecraft:iron_helmet|empty|empty|empty"]
                dimension_restricted_presets = ["minecraft:overworld=a", "minecraft:the_nether=a b"]
                structure_restricted_presets = ["#minecraft:mineshaft=a", "bastion_remnant=a"]
                """);
        // Loading the parsed file into the registered spec runs its validators, which drop bad
        // list entries and replace the bad roll count.
        ModLoadingContext.get().configs.get(ModConfig.Type.COMMON).setConfig(new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR));

        assertEquals(0.5, CONFIG.baseSpawnChance.get());
        // 9 is rejected and reads back as 1.
        assertEquals(1, CONFIG.rollsPerInstance.get());
        assertEquals(List.of("minecraft:the_nether=0.4"), CONFIG.dimensionExtraChances.get());
        assertEquals(List.of("minecraft:the_end"), CONFIG.blacklistedDimensions.get());
        assertEquals(List.of("#minecraft:mineshaft"), CONFIG.blacklistedStructures.get());
        assertEquals(List.of("a=minecraft:iron_helmet|empty|empty|empty|empty"), CONFIG.customGearPresets.get());
        assertEquals(List.of("minecraft:overworld=a"), CONFIG.dimensionRestrictedPresets.get());
        assertEquals(List.of("#minecraft:mineshaft=a"), CONFIG.structureRestrictedPresets.get());
    }

    @Test
    void openingAnUnopenedLootChestSpawnsOnceAndMarksIt() {
        CONFIG.baseSpawnChance.set(1.0);
        // At chance 1.0 one open gives exactly one spawn.
        BlockPos chest = place(Blocks.f_50087_, DUNGEON);

        assertEquals(1, open(chest));
        assertTrue(checked(chest));
        // The first open set the checked flag, so the second spawns nothing.
        assertEquals(0, open(chest));
    }

    @Test
    void openingAChestMinecartWithALootTableSpawnsOne() {
        CONFIG.baseSpawnChance.set(1.0);

        assertEquals(1, interact(minecart(EntityType.CHEST_MINECART, DUNGEON)));
    }

    @Test
    void cursedArmorIsAnInvisibleSilentZombieThatTargetsTheOpener() {
        CONFIG.baseSpawnChance.set(1.0);
        open(place(Blocks.f_50087_, DUNGEON));
        // Nothing else is added to this fresh level, so the first entity is the spawned zombie.
        Zombie zombie = (Zombie) level.entities.get(0);

        assertEquals("Cursed Armor", zombie.customName.getString());
        assertSame(MobEffects.f_19609_, zombie.effects.get(0).effect);
        assertTrue(zombie.silent && zombie.invisible && zombie.persistenceRequired);
        assertSame(player, zombie.target);
        assertEquals(30.0F, zombie.m_21233_());
        assertEquals(30.0F, zombie.health);
        // With only the overworld unlocked, the preset is leather or chainmail.
        assertTrue(Set.of("leather", "chainmail").contains(presetOf(zombie)));
        // All five slots are zeroed from Mob's 0.085 default, so none of the gear can drop.
        assertEquals(List.of(0.0F, 0.0F, 0.0F, 0.0F, 0.0F), List.copyOf(zombie.dropChances.values()));
        assertEquals(2, level.particlesAndSounds.size());
        assertTrue(level.particlesAndSounds.get(0).startsWith("particles minecraft:smoke"));
        assertTrue(level.particlesAndSounds.get(1).startsWith("sound minecraft:item.armor.equip_netherite"));

        CONFIG.enableSpawnParticles.set(false);
        CONFIG.enableSpawnSound.set(false);
        assertEquals(1, open(place(Blocks.f_50087_, DUNGEON)));
        // With particles and sound both off, the second spawn adds no entries and the count stays
        // at two.
        assertEquals(2, level.particlesAndSounds.size());
    }

    @Test
    void gearPresetComesFromTheDimensionsUnlocked() {
        goTo(Level.NETHER);
        // Entering the nether first gives only the nether's presets.
        assertEquals(Set.of("iron", "gold"), presetsSpawned());

        goTo(Level.OVERWORLD);
        presetsSpawned();
        // The player object persists across goTo, so the overworld and nether unlocks both stay
        // with it.
        goTo(Level.NETHER);
        Set<String> drawn = new TreeSet<>();
        for (int i = 0; i < 100; i++) {
            drawn.add(GearPresetHelper.getRandomPresetForPlayerAndDimension(level, player).getName());
        }
        // Back in the nether, the draws take from the presets of both dimensions unlocked so far.
        assertEquals(Set.of("leather", "chainmail", "iron", "gold"), drawn);
    }

    @Test
    void cursedArmorDropsNothingWhileAPlainZombieKeepsItsDrops() {
        CONFIG.baseSpawnChance.set(1.0);
        open(place(Blocks.f_50087_, DUNGEON));

        assertEquals(0, drops((Zombie) level.entities.get(0)));
        // A zombie built straight from its type keeps its one drop, so only the spawned one loses
        // its drops.
        assertEquals(1, drops(EntityType.f_20501_.m_20615_(level)));
    }

    // ---- The rules the jobs rest on ----

    @Test
    void finalChanceAddsTheBonusesAndIsClamped() {
        CONFIG.baseSpawnChance.set(0.0);
        CONFIG.trappedChestExtraSpawnChance.set(1.0);
        CONFIG.barrelExtraSpawnChance.set(2.0);
        CONFIG.lootTableExtraChances.set(List.of("minecraft:chests/jungle_temple=1.0"));

        // 0 base + 1.0 trapped-chest bonus gives one spawn.
        assertEquals(1, open(place(Blocks.f_50325_, DUNGEON)));
        // 0 + 2.0 barrel bonus gives two, so a whole chance of n spawns n.
        assertEquals(2, open(place(Blocks.BARREL, DUNGEON)));
        assertEquals(1, open(place(Blocks.f_50087_, "minecraft:chests/jungle_temple")));
        // With no bonus that applies, the chance stays 0.
        assertEquals(0, open(place(Blocks.f_50087_, DUNGEON)));

        CONFIG.dimensionExtraChances.set(List.of("minecraft:overworld=1.0"));
        assertEquals(1, open(place(Blocks.f_50087_, DUNGEON)));

        CONFIG.barrelExtraSpawnChance.set(4.0);
        // 4.0 barrel + 1.0 overworld = 5.0, clamped to the default cap, which gives 2.
        assertEquals(2, open(place(Blocks.BARREL, DUNGEON)));
    }

    @Test
    void rollsNoChanceAndOneCheckPerContainer() {
        CONFIG.baseSpawnChance.set(0.0);
        BlockPos chest = place(Blocks.f_50087_, DUNGEON);
        assertEquals(0, open(chest));
        // A container is marked even when the roll spawns nothing.
        assertTrue(checked(chest));

        CONFIG.baseSpawnChance.set(1.0);
        CONFIG.chestExtraSpawnChance.set(1.0);
        CONFIG.rollsPerInstance.set(2);
        // Already checked, so the raised chance doesn't matter.
        assertEquals(0, open(chest));
        // Chance 1 + 1 = 2 gives two spawns per roll, times 2 rolls = 4.
        assertEquals(4, open(place(Blocks.f_50087_, DUNGEON)));

        CONFIG.oneCheckPerContainer.set(false);
        BlockPos again = place(Blocks.f_50087_, DUNGEON);
        assertEquals(4, open(again));
        assertEquals(4, open(again));
        // With one check per container off, the flag is never set and every open rolls again.
        assertFalse(checked(again));
    }

    @Test
    void nothingTriggersOutsideAValidUnopenedLootContainer() {
        CONFIG.baseSpawnChance.set(1.0);
        CONFIG.enableChests.set(false);
        assertEquals(0, open(place(Blocks.f_50087_, DUNGEON)));
        CONFIG.enableChests.set(true);

        // An off-hand click is ignored.
        assertEquals(0, post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.OFF_HAND, place(Blocks.f_50087_, DUNGEON))));
        // The third argument makes this a client-side level, where nothing spawns.
        Level client = new Level(Level.OVERWORLD, 1L, true);
        BlockPos clientChest = new BlockPos(0, 64, 0);
        client.setBlock(clientChest, Blocks.f_50087_, container(DUNGEON));
        assertEquals(0, post(new PlayerInteractEvent.RightClickBlock(new Player(client, "Alex"), InteractionHand.MAIN_HAND, clientChest)));
        // A container with no loot table spawns nothing.
        assertEquals(0, open(place(Blocks.f_50087_, null)));

        BlockPos bonusChest = place(Blocks.f_50087_, "minecraft:chests/spawn_bonus_chest");
        assertEquals(0, open(bonusChest));
        // The bonus chest spawns nothing but is still marked.
        assertTrue(checked(bonusChest));

        CONFIG.blacklistedContainerBlocks.set(List.of("minecraft:barrel"));
        assertEquals(0, open(place(Blocks.BARREL, DUNGEON)));
        CONFIG.blacklistedDimensions.set(List.of("minecraft:overworld"));
        assertEquals(0, open(place(Blocks.f_50087_, DUNGEON)));
        CONFIG.blacklistedDimensions.set(List.of());

        BlockPos inVillage = place(Blocks.f_50087_, DUNGEON);
        placeStructure("minecraft:village_plains", "minecraft:village", inVillage);
        // Under the default settings a village start around the chest blocks the spawn.
        assertEquals(0, open(inVillage));
        CONFIG.blacklistedStructures.set(List.of("minecraft:desert_pyramid"));
        BlockPos inPyramid = place(Blocks.f_50087_, DUNGEON);
        // Blacklisted by structure id; the tag here plays no part in the match.
        placeStructure("minecraft:desert_pyramid", "minecraft:on_treasure_maps", inPyramid);
        assertEquals(0, open(inPyramid));

        CONFIG.enableMinecartChests.set(false);
        assertEquals(0, interact(minecart(EntityType.CHEST_MINECART, DUNGEON)));
    }

    @Test
    void lootrContainersCountOnlyWhileLootrIsLoaded() {
        CONFIG.baseSpawnChance.set(1.0);
        // A plain block entity with no loot table: only the lootr id makes these count.
        Block shulker = new Block();
        ForgeRegistries.BLOCKS.register(new ResourceLocation("lootr:lootr_shulker"), shulker);
        EntityType<MinecartChest> lootrMinecart = new EntityType<>(MinecartChest::new);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("lootr:lootr_minecart"), lootrMinecart);
        BlockPos pos = new BlockPos(0, 70, 0);
        level.setBlock(pos, shulker, new BlockEntity());
        MinecartChest minecart = minecart(lootrMinecart, null);

        assertEquals(0, open(pos));
        assertEquals(0, interact(minecart));
        // Marking lootr loaded turns on both the block and the minecart.
        ModList.get().loadedMods.add("lootr");
        assertEquals(1, open(pos));
        assertEquals(1, interact(minecart));
    }

    @Test
    void dimensionBonusFollowsTheUnlockedDimensions() {
        CONFIG.baseSpawnChance.set(0.0);
        CONFIG.maxFinalSpawnChance.set(5.0);
        CONFIG.dimensionExtraChances.set(List.of("minecraft:overworld=1.0", "minecraft:the_nether=2.0"));
        goTo(Level.NETHER);
        // Nether first: its 2.0 bonus alone gives two.
        assertEquals(2, open(place(Blocks.f_50087_, DUNGEON)));

        goTo(Level.OVERWORLD);
        // The nether's unlock stays with the player, so the overworld adds 1.0 + 2.0 = 3.
        assertEquals(3, open(place(Blocks.f_50087_, DUNGEON)));
        CONFIG.setAsNewDimensionSpawnChanceValue.set(true);
        // With set-as-new on, the bonuses no longer add up: the chance drops from 3 to 2.
        assertEquals(2, open(place(Blocks.f_50087_, DUNGEON)));
        CONFIG.dimensionBonusUnlocksGlobally.set(false);
        // With unlocks not global, only the current dimension's 1.0 counts.
        assertEquals(1, open(place(Blocks.f_50087_, DUNGEON)));
    }

    @Test
    void presetsMergeOrReplaceByDimensionAndStructure() {
        // Spawning in the overworld and then in the nether unlocks both dimensions' presets.
        presetsSpawned();
        goTo(Level.NETHER);
        presetsSpawned();
        goTo(Level.OVERWORLD);
        BlockPos pos = new BlockPos(0, 64, 0);
        CONFIG.setAsNewDimensionPresetList.set(true);
        // With set-as-new on, the merged list gives way to the nether's list alone.
        assertEquals(Set.of("iron", "gold"), presetsDrawn(pos));
        CONFIG.setAsNewDimensionPresetList.set(false);
        CONFIG.dimensionPresetsUnlockGlobally.set(false);
        // With unlocks not global, only the overworld's own presets remain.
        assertEquals(Set.of("leather", "chainmail"), presetsDrawn(pos));

        placeStructure("minecraft:mineshaft", "minecraft:mineshaft", pos);
        // A mineshaft start around the position adds its preset to the dimension's.
        assertEquals(Set.of("leather", "chainmail", "miner"), presetsDrawn(pos));
        CONFIG.structurePresetsReplaceDimensionalPreset.set(true);
        // With replace on, the structure's preset is the only one.
        assertEquals(Set.of("miner"), presetsDrawn(pos));
    }

    @Test
    void presetsFallBackToAllAndSkipBadEntries() {
        Set<String> all = Set.of("leather", "chainmail", "miner", "iron", "gold", "brute", "diamond", "netherite");
        CONFIG.dimensionRestrictedPresets.set(List.of("minecraft:overworld=unknown"));
        // A restriction naming an unknown preset falls back to all eight.
        assertEquals(all, presetsDrawn(null));
        CONFIG.dimensionRestrictedPresets.set(List.of("minecraft:overworld=leather"));
        CONFIG.enableDimensionPresetRestrictions.set(false);
        assertEquals(all, presetsDrawn(null));

        var presets = GearPresetHelper.parseGearPresets(List.of(
                "ok=minecraft:iron_helmet|mod:unknown|empty|empty|empty", "short=a:b|empty", "noequals"));
        assertEquals(Set.of("ok"), presets.keySet());
        assertSame(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:iron_helmet")), presets.get("ok").getHead().item);
        assertNull(presets.get("ok").getChest().item);
    }

    // ---- Helpers ----

    private void goTo(ResourceKey<Level> dimension) {
        // Same seed, new dimension key.
        level = new ServerLevel(dimension, 1L);
        // Handlers read the dimension through the player, so its level must follow the swap.
        player.level = level;
    }

    private static RandomizableContainerBlockEntity container(String lootTable) {
        RandomizableContainerBlockEntity container = new RandomizableContainerBlockEntity();
        // Null leaves the container with no loot table.
        if (lootTable != null) {
            container.setLootTable(new ResourceLocation(lootTable));
        }
        return container;
    }

    private BlockPos place(Block block, String lootTable) {
        // Four blocks apart, so a structure box of ±1 around one container never covers the next.
        BlockPos pos = new BlockPos(4 * placed++, 64, 0);
        level.setBlock(pos, block, container(lootTable));
        return pos;
    }

    private MinecartChest minecart(EntityType<MinecartChest> type, String lootTable) {
        // Built through the type's factory in the current level; post counts only what is added
        // after creation, so making it first doesn't change the count.
        MinecartChest minecart = type.m_20615_(level);
        if (lootTable != null) {
            minecart.setLootTable(new ResourceLocation(lootTable));
        }
        return minecart;
    }

    private void placeStructure(String id, String tag, BlockPos around) {
        // A box from one block below to one above the position on every axis, so the container
        // sits inside it.
        level.m_215010_().starts.add(new StructureStart(new ResourceLocation(id), Set.of(new ResourceLocation(tag)),
                new BlockPos(around.x() - 1, around.y() - 1, around.z() - 1), new BlockPos(around.x() + 1, around.y() + 1, around.z() + 1)));
    }

    private boolean checked(BlockPos pos) {
        // A missing key reads false, so a never-opened container reports unchecked.
        return level.m_7702_(pos).getPersistentData().m_128471_("cursed_armor_checked");
    }

    private int open(BlockPos pos) {
        return post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
    }

    private int interact(Entity target) {
        return post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
    }

    // How many Cursed Armor the event spawned
    private int post(Event event) {
        // Assumes the event adds nothing but Cursed Armor, so the size difference is the spawn
        // count.
        int before = level.entities.size();
        MinecraftForge.EVENT_BUS.post(event);
        return level.entities.size() - before;
    }

    private int drops(Zombie zombie) {
        // One empty-stack drop: 0 left means the handler cleared the list, 1 that it didn't touch
        // it.
        List<ItemEntity> drops = new ArrayList<>(List.of(new ItemEntity(level, ItemStack.f_41583_)));
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(zombie, drops));
        return drops.size();
    }

    // The presets of 25 Cursed Armor spawned from one chest
    private Set<String> presetsSpawned() {
        // 1.0 + 4.0 = 5.0 at a cap of 5.0 gives five spawns per roll, times 5 rolls = 25.
        CONFIG.baseSpawnChance.set(1.0);
        CONFIG.chestExtraSpawnChance.set(4.0);
        CONFIG.maxFinalSpawnChance.set(5.0);
        CONFIG.rollsPerInstance.set(5);
        int before = level.entities.size();
        open(place(Blocks.f_50087_, DUNGEON));
        Set<String> names = new TreeSet<>();
        level.entities.subList(before, level.entities.size()).forEach(zombie -> names.add(presetOf((Zombie) zombie)));
        return names;
    }

    private Set<String> presetsDrawn(BlockPos pos) {
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < 100; i++) {
            // A null position means no structure around it, so only the dimension's presets apply.
            names.add(GearPresetHelper.getRandomPresetForContext(level, player, pos).getName());
        }
        return names;
    }

    private static String presetOf(Zombie zombie) {
        // Same slot order as the preset getters below, so the two lists compare item by item.
        List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND);
        for (GearPresetHelper.GearPreset preset : GearPresetHelper.parseGearPresets(CONFIG.customGearPresets.get()).values()) {
            // An empty slot compares as the empty stack's item; the first preset whose five items
            // all match wins, and no match gives null.
            if (Stream.of(preset.getHead(), preset.getChest(), preset.getLegs(), preset.getFeet(), preset.getWeapon()).map(stack -> stack.item).toList()
                    .equals(slots.stream().map(slot -> zombie.items.getOrDefault(slot, ItemStack.f_41583_).item).toList())) {
                return preset.getName();
            }
        }
        return null;
    }
}
