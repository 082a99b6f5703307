/*
 * Picks a gear preset for a spawn context from config strings. parseGearPresets turns
 * 'name=head|chest|legs|feet|weapon' entries into GearPreset objects, getAllowedPresetsForContext
 * narrows them by the dimension and structure restriction lists, and getRandomPresetForContext
 * draws one of the survivors. No static state is kept, so every config list is parsed again on
 * each call. Dimension restrictions can widen with dimensions the player has unlocked, which are
 * stored as prefixed keys in the player's persisted data. Whenever filtering leaves no usable
 * name, selection falls back to the full preset map.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.registries.ForgeRegistries;

public class GearPresetHelper {
	/**
	 * Passes a null position, so getStructurePresetNames returns nothing and only dimension
	 * restrictions can narrow the choice.
	 */
	public static GearPreset getRandomPresetForPlayerAndDimension(ServerLevel level, Player player) {
		return getRandomPresetForContext(level, player, null);
	}

	/**
	 * Returns null only when no preset entry parsed at all; otherwise both this method and
	 * getAllowedPresetsForContext fall back to every parsed preset, so a preset is always
	 * returned.
	 */
	public static GearPreset getRandomPresetForContext(ServerLevel level, Player player, BlockPos pos) {
        Map<String, GearPreset> presetMap = parseGearPresets(CursedArmorConfig.COMMON.customGearPresets.get());
		if (presetMap.isEmpty()) return null;

        List<GearPreset> allowedPresets = getAllowedPresetsForContext(level, pos, player, presetMap);
		if (allowedPresets.isEmpty()) allowedPresets = new ArrayList<>(presetMap.values());
		// The index comes from calling m_188503_ on the level's f_46441_ with the list size; the
		// list cannot be empty here because the map held at least one preset.
		return allowedPresets.get(level.f_46441_.m_188503_(allowedPresets.size()));
	}

    /**
     * Slots are in head, chest, legs, feet, weapon order. Splitting with limit -1 keeps trailing
     * empty fields, so 'a=x|||y|' still counts 5 slots and its blank slots become
     * ItemStack.f_41583_. A later entry with the same name replaces an earlier one.
     */
    public static Map<String, GearPreset> parseGearPresets(List<? extends String> entries) {
        Map<String, GearPreset> presetMap = new HashMap<>();
        for (String entry : entries) {
            if (entry == null) continue;
            entry = entry.trim();
            if (entry.isEmpty()) continue;

			int equalsIndex = entry.indexOf('=');
			// Rejects entries with no '=' (index -1), with '=' first (no name) or with '=' last
			// (no data); 'knight=' and '=a|b|c|d|e' are both skipped.
			if (equalsIndex <= 0 || equalsIndex >= entry.length() - 1) {
				CursedArmor.LOGGER.warn("Skipping invalid gear preset entry: {}", entry);
				continue;
			}

			String presetName = entry.substring(0, equalsIndex).trim();
			String presetData = entry.substring(equalsIndex + 1).trim();
			String[] parts = presetData.split("\\|", -1);
			if (parts.length != 5) {
				CursedArmor.LOGGER.warn("Skipping gear preset with invalid slot count: {}", entry);
				continue;
			}

            GearPreset preset = new GearPreset(
					presetName,
					parseItemStack(parts[0]),
					parseItemStack(parts[1]),
					parseItemStack(parts[2]),
					parseItemStack(parts[3]),
					parseItemStack(parts[4])
            );
            presetMap.put(presetName, preset);
        }
        return presetMap;
    }

	/**
	 * Dimension names are gathered first, then structure names either replace them or are
	 * appended, depending on structurePresetsReplaceDimensionalPreset. The LinkedHashSet keeps
	 * first-seen order and drops duplicates, so a preset named by both sources is added once.
	 */
	public static List<GearPreset> getAllowedPresetsForContext(ServerLevel level, BlockPos pos, Player player, Map<String, GearPreset> presetMap) {
        Set<String> allowedPresetNames = new LinkedHashSet<>();
        allowedPresetNames.addAll(getDimensionPresetNames(level, player));

        Set<String> structurePresetNames = getStructurePresetNames(level, pos);
        if (!structurePresetNames.isEmpty()) {
            if (CursedArmorConfig.COMMON.structurePresetsReplaceDimensionalPreset.get()) {
                allowedPresetNames.clear();
                allowedPresetNames.addAll(structurePresetNames);
            } else {
                allowedPresetNames.addAll(structurePresetNames);
            }
        }

        // No restriction applies, so every preset is allowed.
        if (allowedPresetNames.isEmpty()) return new ArrayList<>(presetMap.values());

		List<GearPreset> result = new ArrayList<>();
        for (String presetName : allowedPresetNames) {
			GearPreset preset = presetMap.get(presetName);
			if (preset != null) {
				result.add(preset);
            } else {
                CursedArmor.LOGGER.warn("Preset restriction references unknown preset '{}'", presetName);
            }
		}

        // Unknown names were logged and dropped; if none survived, all presets are returned rather
        // than an empty list.
        if (result.isEmpty()) return new ArrayList<>(presetMap.values());
		return result;
	}

    /**
     * With restrictions on there are three modes: without global unlocks only the current
     * dimension's list counts; with setAsNewDimensionPresetList only the highest-ranked dimension
     * among the current and unlocked ones counts; otherwise the lists of the current and every
     * unlocked dimension are merged.
     */
    private static Set<String> getDimensionPresetNames(ServerLevel level, Player player) {
        if (!CursedArmorConfig.COMMON.enableDimensionPresetRestrictions.get()) return new LinkedHashSet<>();

        Map<String, List<String>> dimensionToPresetNames = parseDimensionRestrictionMap(CursedArmorConfig.COMMON.dimensionRestrictedPresets.get());
        if (dimensionToPresetNames.isEmpty()) return new LinkedHashSet<>();

        // Config keys must equal this string exactly, since lookup is a plain HashMap get with no
        // normalising.
        String currentDimension = level.m_46472_().m_135782_().toString();
        Set<String> allowedPresetNames = new LinkedHashSet<>();

        if (!CursedArmorConfig.COMMON.dimensionPresetsUnlockGlobally.get()) {
            addPresetsForDimension(allowedPresetNames, dimensionToPresetNames, currentDimension);
            return allowedPresetNames;
        }

        List<String> unlockedDimensions = getUnlockedDimensions(player, CursedArmorSpawner.PRESET_UNLOCK_TAG_PREFIX);

        if (CursedArmorConfig.COMMON.setAsNewDimensionPresetList.get()) {
            String activeDimension = resolveHighestPriorityUnlockedDimension(
                    currentDimension,
                    unlockedDimensions,
                    CursedArmorConfig.COMMON.dimensionPresetProgressionOrder.get()
            );
            addPresetsForDimension(allowedPresetNames, dimensionToPresetNames, activeDimension);
            return allowedPresetNames;
        }

        addPresetsForDimension(allowedPresetNames, dimensionToPresetNames, currentDimension);
        for (String unlockedDimension : unlockedDimensions) {
            addPresetsForDimension(allowedPresetNames, dimensionToPresetNames, unlockedDimension);
        }
        return allowedPresetNames;
    }

    /**
     * Every rule whose matchers hit pos contributes its names, so overlapping rules combine in
     * config order.
     */
    private static Set<String> getStructurePresetNames(ServerLevel level, BlockPos pos) {
        Set<String> result = new LinkedHashSet<>();
        if (pos == null) return result;

        List<StructurePresetRule> rules = parseStructurePresetRules(CursedArmorConfig.COMMON.structureRestrictedPresets.get());
        for (StructurePresetRule rule : rules) {
            if (matchesAnyStructure(level, pos, rule.structureMatchers())) {
                result.addAll(rule.presetNames());
            }
        }
        return result;
    }

    /**
     * Entry format is 'matcher|matcher=preset|preset'. Unlike gear presets, blank pieces are
     * dropped here, so 'a||b=x' yields two matchers; an entry left with no matchers or no names is
     * logged and skipped.
     */
    private static List<StructurePresetRule> parseStructurePresetRules(List<? extends String> entries) {
        List<StructurePresetRule> rules = new ArrayList<>();
        for (String entry : entries) {
            if (entry == null) continue;
            entry = entry.trim();
            if (entry.isEmpty()) continue;

            int equalsIndex = entry.indexOf('=');
            if (equalsIndex <= 0 || equalsIndex >= entry.length() - 1) {
                CursedArmor.LOGGER.warn("Skipping invalid structure preset entry: {}", entry);
                continue;
            }

            // Splitting at the first '=' means a preset side may itself contain '=' characters,
            // which then stay part of the names.
            String structureSide = entry.substring(0, equalsIndex).trim();
            String presetSide = entry.substring(equalsIndex + 1).trim();

            List<String> structureMatchers = new ArrayList<>();
            for (String raw : structureSide.split("\\|")) {
                String trimmed = raw.trim();
                if (!trimmed.isEmpty()) {
                    structureMatchers.add(trimmed);
                }
            }

            List<String> presetNames = new ArrayList<>();
            for (String raw : presetSide.split("\\|")) {
                String trimmed = raw.trim();
                if (!trimmed.isEmpty()) {
                    presetNames.add(trimmed);
                }
            }

            if (structureMatchers.isEmpty() || presetNames.isEmpty()) {
                CursedArmor.LOGGER.warn("Skipping invalid structure preset entry: {}", entry);
                continue;
            }
            rules.add(new StructurePresetRule(structureMatchers, presetNames));
        }
        return rules;
    }

    private static boolean matchesAnyStructure(ServerLevel level, BlockPos pos, List<String> matchers) {
        for (String matcher : matchers) {
            if (matchesStructure(level, pos, matcher)) return true;
        }
        return false;
    }

    /**
     * A matcher that m_135820_ turns into null simply fails to match instead of throwing, so one
     * bad matcher does not stop the others in matchesAnyStructure.
     */
    private static boolean matchesStructure(ServerLevel level, BlockPos pos, String matcher) {
        if (matcher == null || matcher.trim().isEmpty()) return false;
        matcher = matcher.trim();
        // A leading '#' selects a structure tag instead of a single structure id
        if (matcher.startsWith("#")) {
            ResourceLocation tagId = ResourceLocation.m_135820_(matcher.substring(1));
            if (tagId == null) return false;
            TagKey<Structure> tagKey = TagKey.m_203882_(Registries.f_256944_, tagId);
            // A tag matcher is looked up through a TagKey over Registries.f_256944_; a plain id
            // goes through a ResourceKey on the same registry below.
            return level.m_215010_().m_220491_(pos, tagKey).m_73603_();
        }

        ResourceLocation structureId = ResourceLocation.m_135820_(matcher);
        if (structureId == null) return false;
        ResourceKey<Structure> structureKey = ResourceKey.m_135785_(Registries.f_256944_, structureId);
        return level.m_215010_().m_220488_(pos, structureKey).m_73603_();
    }

    /**
     * Same key=value shape as the other lists, but malformed entries are skipped without a
     * warning, and a repeated dimension key keeps only the last entry's list instead of merging
     * them.
     */
    private static Map<String, List<String>> parseDimensionRestrictionMap(List<? extends String> entries) {
        Map<String, List<String>> map = new HashMap<>();
        for (String entry : entries) {
            if (entry == null) continue;
            entry = entry.trim();
            if (entry.isEmpty()) continue;

            int equalsIndex = entry.indexOf('=');
            if (equalsIndex <= 0 || equalsIndex >= entry.length() - 1) continue;

            String dimension = entry.substring(0, equalsIndex).trim();
            String presetList = entry.substring(equalsIndex + 1).trim();
            String[] names = presetList.split("\\|");
            List<String> parsed = new ArrayList<>();
            for (String name : names) {
                String trimmed = name.trim();
                if (!trimmed.isEmpty()) parsed.add(trimmed);
            }
            map.put(dimension, parsed);
        }
        return map;
    }

    /**
     * A dimension without a configured list adds nothing, which can leave the set empty and
     * trigger the full-map fallback.
     */
    private static void addPresetsForDimension(Set<String> target, Map<String, List<String>> dimensionToPresetNames, String dimensionKey) {
        List<String> names = dimensionToPresetNames.get(dimensionKey);
        if (names != null) target.addAll(names);
    }

    /**
     * Returns the part after prefix of each persisted key that starts with prefix and passes
     * m_128471_; with prefix P, the key 'Pminecraft:the_nether' yields 'minecraft:the_nether'.
     */
    private static List<String> getUnlockedDimensions(Player player, String prefix) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        List<String> unlocked = new ArrayList<>();
        for (String key : persisted.m_128431_()) {
            if (!key.startsWith(prefix)) continue;
            if (!persisted.m_128471_(key)) continue;
            unlocked.add(key.substring(prefix.length()));
        }
        return unlocked;
    }

    /**
     * Chooses the dimension with the largest index in progressionOrder, where unlisted dimensions
     * rank -1. Only a strictly greater index replaces best, so ties keep the current dimension.
     * With order [overworld, nether, end], current overworld and unlocked [end, nether], the
     * indexes are 0, 2 and 1, so end wins; if nothing is listed, the current dimension is
     * returned.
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

    private static int indexInProgression(String dimension, List<? extends String> progressionOrder) {
        for (int i = 0; i < progressionOrder.size(); i++) {
            if (dimension.equals(progressionOrder.get(i))) return i;
        }
        return -1;
    }

	/**
	 * Blank text or 'empty' in any case gives ItemStack.f_41583_, as do ids that fail to parse or
	 * are missing from ForgeRegistries.ITEMS, the latter two with a warning. Only an item id is
	 * read, so a slot cannot specify a count or extra data.
	 */
	private static ItemStack parseItemStack(String raw) {
		if (raw == null) return ItemStack.f_41583_;
		String value = raw.trim();
		if (value.isEmpty() || value.equalsIgnoreCase("empty")) return ItemStack.f_41583_;

		ResourceLocation id = ResourceLocation.m_135820_(value);
		if (id == null) {
			CursedArmor.LOGGER.warn("Invalid item id in gear preset: {}", value);
			return ItemStack.f_41583_;
		}

		Item item = ForgeRegistries.ITEMS.getValue(id);
		if (item == null) {
			CursedArmor.LOGGER.warn("Unknown item in gear preset: {}", value);
			return ItemStack.f_41583_;
		}

		return new ItemStack(item);
	}

	/**
	 * Holds the five slot stacks parsed for one named preset. Each getter returns the result of
	 * m_41777_ on its stored stack instead of the field itself.
	 */
	public static class GearPreset {
		private final String name;
		private final ItemStack head;
		private final ItemStack chest;
		private final ItemStack legs;
		private final ItemStack feet;
		private final ItemStack weapon;

        public GearPreset(String name, ItemStack head, ItemStack chest, ItemStack legs, ItemStack feet, ItemStack weapon) {
            this.name = name;
            this.head = head;
            this.chest = chest;
            this.legs = legs;
            this.feet = feet;
            this.weapon = weapon;
        }

		public String getName() {
			return name;
		}

		public ItemStack getHead() {
			return head.m_41777_();
		}

		public ItemStack getChest() {
			return chest.m_41777_();
		}

		public ItemStack getLegs() {
			return legs.m_41777_();
		}

		public ItemStack getFeet() {
			return feet.m_41777_();
		}

		public ItemStack getWeapon() {
			return weapon.m_41777_();
		}
	}

    /**
     * One parsed structure rule: if any matcher hits the position, every name in presetNames
     * becomes allowed.
     */
    private record StructurePresetRule(List<String> structureMatchers, List<String> presetNames) {
    }
}
