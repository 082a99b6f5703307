/*
 * Decides, on the server, whether opening a loot container spawns anything through
 * CursedArmorSpawner, and how many times. A right-click on a container block and an interaction
 * with a minecart container run the same chain: config toggles, then blacklists for the block,
 * dimension and structure, then an optional once-per-container flag, then a loot-context lookup,
 * then a chance built from a base value plus container, loot-table and dimension bonuses and
 * clamped to a maximum. Once a container passes the loot-context step, it is flagged as checked
 * and the player's current dimension is recorded as unlocked in the player's persisted data, all
 * before any spawn. Those unlock flags feed later dimension bonuses, so opening containers in one
 * dimension can raise chances in others.
 */
package com.elleria.cursed_armor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecartContainer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = CursedArmor.MODID)
public class CursedArmorTriggerHandler {
    /**
     * Boolean key written into a container's own persistent data; when oneCheckPerContainer is on,
     * its presence makes every later interaction with that container return early.
     */
    private static final String CONTAINER_CHECKED_TAG = "cursed_armor_checked";
    /**
     * Prefix for per-player boolean keys; the dimension id is appended, for example
     * "cursed_armor_bonus_unlocked_minecraft:the_nether".
     */
    private static final String BONUS_UNLOCK_TAG_PREFIX = "cursed_armor_bonus_unlocked_";

    /**
     * Matched against registry ids only, so when Lootr is absent these ids simply never match
     * anything.
     */
    private static final ResourceLocation LOOTR_SHULKER_ID = ResourceLocation.m_135820_("lootr:lootr_shulker");
    private static final ResourceLocation LOOTR_MINECART_ID = ResourceLocation.m_135820_("lootr:lootr_minecart");

    /**
     * validLootContainer false means no roll, no checked flag and no unlock. lootTableId may be
     * null even when valid (Lootr containers), which then skips the loot-table blacklist and
     * bonus.
     */
    private record LootContextResult(boolean validLootContainer, ResourceLocation lootTableId) {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        if (level.m_5776_()) {
            return;
        }
        // RightClickBlock can fire once per hand; keeping only the main hand stops one click from
        // rolling twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        BlockPos pos = event.getPos();
        Block block = level.m_8055_(pos).m_60734_();
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);

        if (!isSupportedContainerBlock(block, blockId)) {
            return;
        }
        if (isBlacklistedContainerBlock(blockId)) {
            return;
        }

        ResourceLocation dimensionId = serverLevel.m_46472_().m_135782_();
        if (isBlacklistedDimension(dimensionId)) {
            return;
        }

        if (isInBlacklistedStructure(serverLevel, pos)) {
            return;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity == null) {
            return;
        }

        CompoundTag persistentData = blockEntity.getPersistentData();
        // Read before the loot lookup so an already checked container costs nothing further; the
        // flag is written only in the branches below.
        if (CursedArmorConfig.COMMON.oneCheckPerContainer.get() && persistentData.m_128471_(CONTAINER_CHECKED_TAG)) {
            return;
        }

        LootContextResult lootContext = getBlockLootContext(blockEntity, blockId);
        if (!lootContext.validLootContainer()) {
            return;
        }

        // A blacklisted loot table still counts as a visit: the container is flagged and the
        // dimension unlocked, so blacklisted loot feeds dimension progression without spawning.
        if (lootContext.lootTableId() != null && isBlacklistedLootTable(lootContext.lootTableId())) {
            markCheckedIfNeeded(blockEntity);
            unlockCurrentDimension(event.getEntity(), dimensionId);
            return;
        }

        // The chance is computed before unlockCurrentDimension runs, so a first visit to a
        // dimension gets no bonus from its own not-yet-stored flag; getDimensionBonus adds the
        // current dimension itself to cover this.
        double finalChance = calculateFinalChanceForBlock(event.getEntity(), block, blockId, dimensionId, lootContext.lootTableId());
        if (finalChance <= 0.0d) {
            markCheckedIfNeeded(blockEntity);
            unlockCurrentDimension(event.getEntity(), dimensionId);
            return;
        }

        // Flagging before spawning means a failure inside the spawn loop cannot leave the
        // container open to be rolled again.
        markCheckedIfNeeded(blockEntity);
        unlockCurrentDimension(event.getEntity(), dimensionId);

        spawnForChance(serverLevel, pos, event.getEntity(), finalChance);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Level level = event.getLevel();
        if (level.m_5776_()) {
            return;
        }
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // Unlike blocks, whose per-kind toggles sit in isSupportedContainerBlock, minecarts have a
        // single toggle checked up front.
        if (!CursedArmorConfig.COMMON.enableMinecartChests.get()) {
            return;
        }

        Entity target = event.getTarget();
        if (!isSupportedMinecartContainer(target)) {
            return;
        }

        BlockPos pos = target.m_20183_();
        ResourceLocation dimensionId = serverLevel.m_46472_().m_135782_();

        if (isBlacklistedDimension(dimensionId)) {
            return;
        }
        if (isInBlacklistedStructure(serverLevel, pos)) {
            return;
        }

        CompoundTag persistentData = target.getPersistentData();
        if (CursedArmorConfig.COMMON.oneCheckPerContainer.get() && persistentData.m_128471_(CONTAINER_CHECKED_TAG)) {
            return;
        }

        LootContextResult lootContext = getMinecartLootContext(target);
        if (!lootContext.validLootContainer()) {
            return;
        }
        // Same ordering as the block handler: a blacklisted table or zero chance still flags the
        // minecart and unlocks the dimension.
        if (lootContext.lootTableId() != null && isBlacklistedLootTable(lootContext.lootTableId())) {
            markCheckedIfNeeded(target);
            unlockCurrentDimension(event.getEntity(), dimensionId);
            return;
        }

        double finalChance = calculateFinalChanceForMinecart(event.getEntity(), dimensionId, lootContext.lootTableId());
        if (finalChance <= 0.0d) {
            markCheckedIfNeeded(target);
            unlockCurrentDimension(event.getEntity(), dimensionId);
            return;
        }

        markCheckedIfNeeded(target);
        unlockCurrentDimension(event.getEntity(), dimensionId);

        spawnForChance(serverLevel, pos, event.getEntity(), finalChance);
    }

    /**
     * The first identity check comes before the instanceof ChestBlock test, so if that block is
     * also a ChestBlock it is governed by enableTrappedChests and not enableChests. Lootr shulkers
     * are matched by id, since they are not caught by the class checks above.
     */
    private static boolean isSupportedContainerBlock(Block block, ResourceLocation blockId) {
        if (Blocks.f_50325_.equals(block)) {
            return CursedArmorConfig.COMMON.enableTrappedChests.get();
        }
        if (Blocks.f_50087_.equals(block)) {
            return CursedArmorConfig.COMMON.enableChests.get();
        }
        if (block instanceof ChestBlock) {
            return CursedArmorConfig.COMMON.enableChests.get();
        }
        if (block instanceof BarrelBlock) {
            return CursedArmorConfig.COMMON.enableBarrels.get();
        }
        if (LOOTR_SHULKER_ID != null && LOOTR_SHULKER_ID.equals(blockId)) {
            return CursedArmorConfig.COMMON.enableShulkerBoxes.get();
        }
        return false;
    }

    /**
     * Any AbstractMinecartContainer qualifies. With Lootr loaded, a registry id match or a class
     * name containing both "lootr" and "minecart" (case-insensitive) also qualifies.
     */
    private static boolean isSupportedMinecartContainer(Entity entity) {
        if (entity instanceof AbstractMinecartContainer) {
            return true;
        }
        if (ModList.get().isLoaded("lootr")) {
            ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            if (LOOTR_MINECART_ID != null && LOOTR_MINECART_ID.equals(entityId)) {
                return true;
            }
            String className = entity.getClass().getName().toLowerCase();
            return className.contains("lootr") && className.contains("minecart");
        }
        return false;
    }

    /**
     * Config entries are parsed on every call. An entry that parses to null is skipped, and a null
     * block id never matches.
     */
    private static boolean isBlacklistedContainerBlock(ResourceLocation blockId) {
        if (blockId == null) {
            return false;
        }
        for (String entry : CursedArmorConfig.COMMON.blacklistedContainerBlocks.get()) {
            ResourceLocation id = ResourceLocation.m_135820_(entry);
            if (id != null && id.equals(blockId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlacklistedDimension(ResourceLocation dimensionId) {
        for (String entry : CursedArmorConfig.COMMON.blacklistedDimensions.get()) {
            ResourceLocation id = ResourceLocation.m_135820_(entry);
            if (id != null && id.equals(dimensionId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlacklistedLootTable(ResourceLocation lootTableId) {
        for (String entry : CursedArmorConfig.COMMON.blacklistedLootTables.get()) {
            ResourceLocation id = ResourceLocation.m_135820_(entry);
            if (id != null && id.equals(lootTableId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any one entry matches; entries may be structure ids or "#"-prefixed
     * structure tags, see matchesStructure.
     */
    private static boolean isInBlacklistedStructure(ServerLevel level, BlockPos pos) {
        for (String entry : CursedArmorConfig.COMMON.blacklistedStructures.get()) {
            if (matchesStructure(level, pos, entry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A randomizable container with a LootTable entry is valid with that table. One without it
     * falls through, and unless Lootr claims the block entity it is invalid, so containers without
     * a pending table never roll.
     */
    private static LootContextResult getBlockLootContext(BlockEntity blockEntity, ResourceLocation blockId) {
        if (blockEntity instanceof RandomizableContainerBlockEntity randomizable) {
            ResourceLocation lootTableId = tryGetLootTableId(randomizable);
            if (lootTableId != null) {
                return new LootContextResult(true, lootTableId);
            }
        }

        // Lootr block entities are accepted without a table id, either by the shulker block id or
        // by a class name containing "lootr".
        if (ModList.get().isLoaded("lootr")) {
            if (LOOTR_SHULKER_ID != null && LOOTR_SHULKER_ID.equals(blockId)) {
                return new LootContextResult(true, null);
            }
            String className = blockEntity.getClass().getName().toLowerCase();
            if (className.contains("lootr")) {
                return new LootContextResult(true, null);
            }
        }

        return new LootContextResult(false, null);
    }

    /**
     * Lootr is checked first so a Lootr minecart is accepted without a table id even if it is also
     * an AbstractMinecartContainer. A plain container minecart with no LootTable entry is invalid
     * and does not roll.
     */
    private static LootContextResult getMinecartLootContext(Entity entity) {
        if (ModList.get().isLoaded("lootr")) {
            ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            if (LOOTR_MINECART_ID != null && LOOTR_MINECART_ID.equals(entityId)) {
                return new LootContextResult(true, null);
            }
            String className = entity.getClass().getName().toLowerCase();
            if (className.contains("lootr") && className.contains("minecart")) {
                return new LootContextResult(true, null);
            }
        }

        if (entity instanceof AbstractMinecartContainer minecart) {
            ResourceLocation lootTableId = tryGetLootTableId(minecart);
            if (lootTableId != null) {
                return new LootContextResult(true, lootTableId);
            }
            return new LootContextResult(false, null);
        }

        return new LootContextResult(false, null);
    }

    /**
     * Additive sum, for example base 0.1 + chest 0.05 + table 0.2 + dimension 0.15 = 0.5, then
     * clamped.
     */
    private static double calculateFinalChanceForBlock(
            Player player,
            Block block,
            ResourceLocation blockId,
            ResourceLocation dimensionId,
            ResourceLocation lootTableId
    ) {
        double chance = CursedArmorConfig.COMMON.baseSpawnChance.get();
        chance += getBlockContainerBonus(block, blockId);
        chance += getLootTableBonus(lootTableId);
        chance += getDimensionBonus(player, dimensionId);
        return clampChance(chance);
    }

    /**
     * Same as the block version, except a single minecart bonus replaces the per-block-kind bonus.
     */
    private static double calculateFinalChanceForMinecart(Player player, ResourceLocation dimensionId, ResourceLocation lootTableId) {
        double chance = CursedArmorConfig.COMMON.baseSpawnChance.get();
        chance += CursedArmorConfig.COMMON.minecartChestExtraSpawnChance.get();
        chance += getLootTableBonus(lootTableId);
        chance += getDimensionBonus(player, dimensionId);
        return clampChance(chance);
    }

    /**
     * Negative sums become 0. Sums above maxFinalSpawnChance are cut to it: with max 3.0, a sum of
     * 4.2 becomes 3.0.
     */
    private static double clampChance(double chance) {
        double maxChance = CursedArmorConfig.COMMON.maxFinalSpawnChance.get();
        if (chance < 0.0d) {
            chance = 0.0d;
        }
        if (chance > maxChance) {
            chance = maxChance;
        }
        return chance;
    }

    /**
     * Checks mirror isSupportedContainerBlock in the same order, so each supported block gets the
     * bonus that matches its toggle; unsupported blocks never reach here.
     */
    private static double getBlockContainerBonus(Block block, ResourceLocation blockId) {
        if (Blocks.f_50325_.equals(block)) {
            return CursedArmorConfig.COMMON.trappedChestExtraSpawnChance.get();
        }
        if (Blocks.f_50087_.equals(block) || block instanceof ChestBlock) {
            return CursedArmorConfig.COMMON.chestExtraSpawnChance.get();
        }
        if (block instanceof BarrelBlock) {
            return CursedArmorConfig.COMMON.barrelExtraSpawnChance.get();
        }
        if (LOOTR_SHULKER_ID != null && LOOTR_SHULKER_ID.equals(blockId)) {
            return CursedArmorConfig.COMMON.shulkerBoxExtraSpawnChance.get();
        }
        return 0.0d;
    }

    /**
     * Entries look like "namespace:path=value" and are keyed by the full id string; a null table
     * id (Lootr containers) gets no bonus.
     */
    private static double getLootTableBonus(ResourceLocation lootTableId) {
        if (lootTableId == null) {
            return 0.0d;
        }
        Map<String, Double> chanceMap = parseChanceMap(CursedArmorConfig.COMMON.lootTableExtraChances.get());
        return chanceMap.getOrDefault(lootTableId.toString(), 0.0d);
    }

    /**
     * Three modes. With global unlocking off, only the current dimension's entry counts. With
     * setAsNewDimensionSpawnChanceValue on, only the entry of the furthest dimension in the
     * progression order counts. Otherwise the entries of all unlocked dimensions are added.
     */
    private static double getDimensionBonus(Player player, ResourceLocation currentDimension) {
        Map<String, Double> chanceMap = parseChanceMap(CursedArmorConfig.COMMON.dimensionExtraChances.get());
        double currentBonus = chanceMap.getOrDefault(currentDimension.toString(), 0.0d);

        if (!CursedArmorConfig.COMMON.dimensionBonusUnlocksGlobally.get()) {
            return currentBonus;
        }

        List<String> unlockedDimensions = getUnlockedDimensions(player, BONUS_UNLOCK_TAG_PREFIX);
        if (CursedArmorConfig.COMMON.setAsNewDimensionSpawnChanceValue.get()) {
            String activeDimension = resolveHighestPriorityUnlockedDimension(
                    currentDimension.toString(),
                    unlockedDimensions,
                    CursedArmorConfig.COMMON.dimensionSpawnChanceProgressionOrder.get()
            );
            return chanceMap.getOrDefault(activeDimension, 0.0d);
        }

        // The LinkedHashSet counts the current dimension once even when it is also stored as
        // unlocked. For example, overworld 0.1 and nether 0.2, both unlocked, give 0.3 wherever
        // the player is.
        Set<String> allUnlocked = new LinkedHashSet<>();
        allUnlocked.add(currentDimension.toString());
        allUnlocked.addAll(unlockedDimensions);

        double total = 0.0d;
        for (String dimension : allUnlocked) {
            total += chanceMap.getOrDefault(dimension, 0.0d);
        }
        return total;
    }

    /**
     * The whole part of the chance spawns that many every roll, and the fractional part is one
     * extra random spawn per roll. For example, chance 2.3 with 2 rolls gives 4 guaranteed spawns
     * plus up to 2 more, each at 0.3. A rolls value of 0 or below spawns nothing.
     */
    private static void spawnForChance(ServerLevel level, BlockPos pos, Player player, double finalChance) {
        int rolls = CursedArmorConfig.COMMON.rollsPerInstance.get();
        int guaranteedPerRoll = (int) Math.floor(finalChance);
        double fractionalChance = finalChance - guaranteedPerRoll;

        for (int roll = 0; roll < rolls; roll++) {
            for (int i = 0; i < guaranteedPerRoll; i++) {
                CursedArmorSpawner.spawnCursedArmor(level, pos, player);
            }
            if (level.f_46441_.m_188500_() < fractionalChance) {
                CursedArmorSpawner.spawnCursedArmor(level, pos, player);
            }
        }
    }

    /**
     * Does nothing unless oneCheckPerContainer is on, so with it off, containers roll on every
     * interaction.
     */
    private static void markCheckedIfNeeded(BlockEntity blockEntity) {
        if (!CursedArmorConfig.COMMON.oneCheckPerContainer.get()) {
            return;
        }
        blockEntity.getPersistentData().m_128379_(CONTAINER_CHECKED_TAG, true);
        blockEntity.m_6596_();
    }

    private static void markCheckedIfNeeded(Entity entity) {
        if (!CursedArmorConfig.COMMON.oneCheckPerContainer.get()) {
            return;
        }
        entity.getPersistentData().m_128379_(CONTAINER_CHECKED_TAG, true);
    }

    /**
     * Sets the flag under Player.PERSISTED_NBT_TAG, then stores the compound back under that key
     * so the flag lands in the player's data even if the compound was new.
     */
    private static void unlockCurrentDimension(Player player, ResourceLocation dimensionId) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128379_(BONUS_UNLOCK_TAG_PREFIX + dimensionId.toString(), true);
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
    }

    /**
     * Returns each key that has the prefix and a true value, minus the prefix; for example
     * "cursed_armor_bonus_unlocked_minecraft:the_end" gives "minecraft:the_end".
     */
    private static List<String> getUnlockedDimensions(Player player, String prefix) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        List<String> unlocked = new ArrayList<>();
        for (String key : persisted.m_128431_()) {
            if (key.startsWith(prefix) && persisted.m_128471_(key)) {
                unlocked.add(key.substring(prefix.length()));
            }
        }
        return unlocked;
    }

    /**
     * Picks the unlocked dimension with the highest index in the progression list. For example,
     * with order [overworld, nether, end], current overworld and unlocked [nether], it returns
     * nether. Dimensions not in the list score -1, so if none are listed the current dimension is
     * returned, and ties keep the earlier one.
     */
    private static String resolveHighestPriorityUnlockedDimension(
            String currentDimension,
            List<String> unlockedDimensions,
            List<? extends String> progressionOrder
    ) {
        Set<String> allUnlocked = new LinkedHashSet<>();
        allUnlocked.add(currentDimension);
        allUnlocked.addAll(unlockedDimensions);

        String best = currentDimension;
        int bestIndex = indexInProgression(best, progressionOrder);
        for (String dimension : allUnlocked) {
            int index = indexInProgression(dimension, progressionOrder);
            if (index > bestIndex) {
                best = dimension;
                bestIndex = index;
            }
        }
        return best;
    }

    /**
     * Exact string comparison, so entries must be full ids such as "minecraft:the_nether" to
     * match.
     */
    private static int indexInProgression(String dimension, List<? extends String> progressionOrder) {
        for (int i = 0; i < progressionOrder.size(); i++) {
            if (dimension.equals(progressionOrder.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parses "key=value" lines with trimming, so " minecraft:overworld = 0.25 " maps
     * minecraft:overworld to 0.25. Lines that are blank, start with '=', end with '=' or have a
     * non-numeric value are dropped. Duplicate keys keep the last value.
     */
    private static Map<String, Double> parseChanceMap(List<? extends String> entries) {
        Map<String, Double> map = new HashMap<>();
        for (String entry : entries) {
            if (entry == null) {
                continue;
            }
            String trimmed = entry.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            int equals = trimmed.indexOf('=');
            if (equals <= 0 || equals >= trimmed.length() - 1) {
                continue;
            }
            String key = trimmed.substring(0, equals).trim();
            String value = trimmed.substring(equals + 1).trim();
            try {
                map.put(key, Double.parseDouble(value));
            } catch (NumberFormatException ignored) {
                // Ignore malformed values.
            }
        }
        return map;
    }

    /**
     * A leading "#" selects tag matching, for example "#minecraft:village"; any other text is
     * treated as one structure id. Blank or unparsable matchers never match.
     */
    private static boolean matchesStructure(ServerLevel level, BlockPos pos, String matcher) {
        if (matcher == null || matcher.trim().isEmpty()) {
            return false;
        }

        matcher = matcher.trim();
        if (matcher.startsWith("#")) {
            ResourceLocation tagId = ResourceLocation.m_135820_(matcher.substring(1));
            if (tagId == null) {
                return false;
            }
            TagKey<Structure> tagKey = TagKey.m_203882_(Registries.f_256944_, tagId);
            return level.m_215010_().m_220491_(pos, tagKey).m_73603_();
        }

        ResourceLocation structureId = ResourceLocation.m_135820_(matcher);
        if (structureId == null) {
            return false;
        }
        ResourceKey<Structure> structureKey = ResourceKey.m_135785_(Registries.f_256944_, structureId);
        return level.m_215010_().m_220488_(pos, structureKey).m_73603_();
    }

    /**
     * Looks for a "LootTable" string in the first tag and falls back to the second. Returns null
     * when neither has one or when the string does not parse.
     */
    private static ResourceLocation tryGetLootTableId(RandomizableContainerBlockEntity container) {
        CompoundTag tag = container.m_187480_();
        if (tag.m_128441_("LootTable")) {
            return ResourceLocation.m_135820_(tag.m_128461_("LootTable"));
        }

        tag = container.m_187482_();
        if (tag.m_128441_("LootTable")) {
            return ResourceLocation.m_135820_(tag.m_128461_("LootTable"));
        }

        return null;
    }

    /**
     * Writes the minecart's data into a fresh tag and reads its "LootTable" entry from there.
     */
    private static ResourceLocation tryGetLootTableId(AbstractMinecartContainer minecart) {
        CompoundTag tag = new CompoundTag();
        minecart.m_20240_(tag);
        if (tag.m_128441_("LootTable")) {
            return ResourceLocation.m_135820_(tag.m_128461_("LootTable"));
        }
        return null;
    }
}
