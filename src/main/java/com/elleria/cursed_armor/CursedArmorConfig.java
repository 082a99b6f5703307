/*
 * Builds the mod's single common configuration. A static initializer runs Common's constructor
 * against one ForgeConfigSpec.Builder, which defines every option in named sections, and then
 * freezes the result into COMMON_SPEC. The spec is the schema handed to the loader for the common
 * config file, while the Common instance holds the typed handles through which current values are
 * read. List options are checked element by element with private predicates that test only string
 * shape, such as "namespace:path", "id=number" and pipe-separated names, without consulting any
 * game registry.
 */
package com.elleria.cursed_armor;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class CursedArmorConfig {
    /**
     * Schema of every option below; it is complete only after the static block has run, and it is
     * the object registered with the loader.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    /**
     * Value handles bound to the same keys as COMMON_SPEC, since both come from one builder.
     */
    public static final Common COMMON;

    static {
        // Common must define its options on this builder before build() is called; building first
        // would yield a spec without them, so the order of the next two lines matters.
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        COMMON = new Common(builder);
        COMMON_SPEC = builder.build();
    }

    /**
     * Each final field is assigned exactly once in the constructor, and the field groups mirror
     * the sections pushed there.
     */
    public static class Common {
        // Spawn settings
        public final ForgeConfigSpec.DoubleValue baseSpawnChance;
        /**
         * Accepted range starts at 1, so zero rolls is not a valid setting.
         */
        public final ForgeConfigSpec.IntValue rollsPerInstance;
        public final ForgeConfigSpec.BooleanValue oneCheckPerContainer;
        /**
         * The cap's range of 0.0 to 5.0 sits above the 0.0 to 1.0 range of base_spawn_chance
         * because bonuses are summed on top of the base. With the defaults, a trapped chest in
         * the_end sums 0.25 + 0.25 + 0.5 = 1.0, which is under the 2.0 default cap.
         */
        public final ForgeConfigSpec.DoubleValue maxFinalSpawnChance;
        public final ForgeConfigSpec.BooleanValue enableSpawnParticles;
        public final ForgeConfigSpec.BooleanValue enableSpawnSound;

        // Container toggles
        public final ForgeConfigSpec.BooleanValue enableChests;
        public final ForgeConfigSpec.BooleanValue enableTrappedChests;
        public final ForgeConfigSpec.BooleanValue enableBarrels;
        public final ForgeConfigSpec.BooleanValue enableShulkerBoxes;
        public final ForgeConfigSpec.BooleanValue enableMinecartChests;

        // Container bonus options
        public final ForgeConfigSpec.DoubleValue chestExtraSpawnChance;
        /**
         * Each container bonus accepts -5.0 to 5.0, so a negative value lowers the chance for that
         * container type instead of raising it.
         */
        public final ForgeConfigSpec.DoubleValue trappedChestExtraSpawnChance;
        public final ForgeConfigSpec.DoubleValue barrelExtraSpawnChance;
        public final ForgeConfigSpec.DoubleValue shulkerBoxExtraSpawnChance;
        public final ForgeConfigSpec.DoubleValue minecartChestExtraSpawnChance;

        // Spawn bonus options
        public final ForgeConfigSpec.BooleanValue dimensionBonusUnlocksGlobally;
        /**
         * Chooses replacement versus stacking for unlocked dimension bonuses; which dimension
         * counts as the newest comes from the progression order list that follows.
         */
        public final ForgeConfigSpec.BooleanValue setAsNewDimensionSpawnChanceValue;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> dimensionSpawnChanceProgressionOrder;
        /**
         * Entries are "dimension=chance" strings kept as raw text; only their syntax is validated,
         * so a reader has to split on the first '=' and parse the number itself.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> dimensionExtraChances;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> lootTableExtraChances;

        // Blacklists
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklistedLootTables;
        /**
         * Blacklists hold plain ids; only blacklistedStructures also admits '#'-prefixed tags.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklistedDimensions;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklistedContainerBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blacklistedStructures;

        // Mob settings
        public final ForgeConfigSpec.DoubleValue bonusHealth;

        // Mob gear
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> customGearPresets;
        /**
         * Preset names used in the restriction lists below are not checked against
         * customGearPresets by any validator here, so a misspelled name is accepted at load time.
         */
        public final ForgeConfigSpec.BooleanValue enableDimensionPresetRestrictions;
        public final ForgeConfigSpec.BooleanValue dimensionPresetsUnlockGlobally;
        public final ForgeConfigSpec.BooleanValue setAsNewDimensionPresetList;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> dimensionPresetProgressionOrder;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> dimensionRestrictedPresets;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> structureRestrictedPresets;
        /**
         * Chooses between replacing and extending the dimension pool when a structure-restricted
         * preset matches.
         */
        public final ForgeConfigSpec.BooleanValue structurePresetsReplaceDimensionalPreset;

        /**
         * Sections are opened with push and closed with pop in strict pairs; a missing pop would
         * nest every later section inside the previous one and change the path of each following
         * key in the file.
         */
        public Common(ForgeConfigSpec.Builder builder) {
            builder.push("spawn settings");

            baseSpawnChance = builder
                    .comment("Base chance for Cursed Armor to spawn when opening a valid unopened loot container")
                    .comment("This chance is modified further by block, loot table, and dimension bonus entries below")
                    .comment("Default: 0.25")
                    .defineInRange("base_spawn_chance", 0.25D, 0.0D, 1.0D);

            // Rolls are independent draws at the same final chance. Within the 1..5 bounds and at
            // a 0.25 chance, 2 rolls give 1 - 0.75^2 = 0.4375 odds of at least one success.
            rollsPerInstance = builder
                    .comment("Number of spawn rolls performed each time a valid container triggers")
                    .comment("Each roll uses the final calculated spawn chance independently")
                    .comment("Default: 1")
                    .defineInRange("rolls_per_instance", 1, 1, 5);

            oneCheckPerContainer = builder
                    .comment("If true, once a container has been checked once, it will never trigger again")
                    .comment("Default: true")
                    .define("one_check_per_container", true);

            maxFinalSpawnChance = builder
                    .comment("Maximum final chance per roll after all bonuses are added together")
                    .comment("Helps prevent stupidly high values from stacking too hard")
                    .comment("Default: 2.0")
                    .defineInRange("max_final_spawn_chance", 2.0D, 0.0D, 5.0D);

            enableSpawnParticles = builder
                    .comment("If true, particles will appear when Cursed Armor spawns")
                    .comment("Default: true")
                    .define("enable_spawn_particles", true);

            enableSpawnSound = builder
                    .comment("If true, Cursed Armor plays the armor equip sound when it spawns")
                    .comment("Default: true")
                    .define("enable_spawn_sound", true);

            builder.pop();

            builder.push("container toggles");

            enableChests = builder
                    .comment("If true, normal chests can trigger Cursed Armor")
                    .comment("Default: true")
                    .define("enable_chests", true);

            enableTrappedChests = builder
                    .comment("If true, trapped chests can trigger Cursed Armor")
                    .comment("Default: true")
                    .define("enable_trapped_chests", true);

            enableBarrels = builder
                    .comment("If true, barrels can trigger Cursed Armor")
                    .comment("Default: true")
                    .define("enable_barrels", true);

            enableShulkerBoxes = builder
                    .comment("If true, supported shulker containers can trigger Cursed Armor")
                    .comment("This includes Lootr shulker containers if Lootr is installed")
                    .comment("Default: true")
                    .define("enable_shulker_boxes", true);

            enableMinecartChests = builder
                    .comment("If true, minecart chests can trigger Cursed Armor")
                    .comment("Default: true")
                    .define("enable_minecart_chests", true);

            builder.pop();

            builder.push("container bonus options");

            // The 0.0 default leaves plain chests at the base chance; the trapped chest entry
            // below is the only container bonus with a nonzero default.
            chestExtraSpawnChance = builder
                    .comment("Extra spawn chance added if the triggered container is a normal chest")
                    .comment("Default: 0.0")
                    .defineInRange("chest_extra_spawn_chance", 0.0D, -5.0D, 5.0D);

            trappedChestExtraSpawnChance = builder
                    .comment("Extra spawn chance added if the triggered container is a trapped chest")
                    .comment("Default: 0.25")
                    .defineInRange("trapped_chest_extra_spawn_chance", 0.25D, -5.0D, 5.0D);

            barrelExtraSpawnChance = builder
                    .comment("Extra spawn chance added if the triggered container is a barrel")
                    .comment("Default: 0.0")
                    .defineInRange("barrel_extra_spawn_chance", 0.0D, -5.0D, 5.0D);

            shulkerBoxExtraSpawnChance = builder
                    .comment("Extra spawn chance added if the triggered container is a supported shulker box")
                    .comment("Default: 0.0")
                    .defineInRange("shulker_box_extra_spawn_chance", 0.0D, -5.0D, 5.0D);

            minecartChestExtraSpawnChance = builder
                    .comment("Extra spawn chance added if the triggered container is a minecart chest")
                    .comment("Default: 0.0")
                    .defineInRange("minecart_chest_extra_spawn_chance", 0.0D, -5.0D, 5.0D);

            builder.pop();

            builder.push("spawn bonus options");

            dimensionBonusUnlocksGlobally = builder
                    .comment("If true, dimension bonus chances become permanently active once the player has visited that dimension")
                    .comment("Default: true")
                    .define("dimension_bonus_unlocks_globally", true);

            setAsNewDimensionSpawnChanceValue = builder
                    .comment("If true, when a new dimension bonus is unlocked globally, it replaces the currently active unlocked dimension bonus")
                    .comment("instead of being added on top of earlier unlocked dimensions")
                    .comment("Default: false")
                    .define("set_as_new_dimension_spawn_chance_value", false);

            // defineListAllowEmpty treats an empty list as valid and applies the validator to each
            // element; entries here are bare ids with no value part, and their order defines the
            // progression.
            dimensionSpawnChanceProgressionOrder = builder
                    .comment("Defines the progression order for dimension bonus unlocks")
                    .comment("The last visited dimension in this ordered list becomes the active one when replacement mode is enabled")
                    .comment("Default: [\"minecraft:overworld\", \"minecraft:the_nether\", \"minecraft:the_end\"]")
                    .defineListAllowEmpty(
                            "dimension_spawn_chance_progression_order",
                            List.of(
                                    "minecraft:overworld",
                                    "minecraft:the_nether",
                                    "minecraft:the_end"
                            ),
                            Common::isResourceLocationString
                    );

            // The validator checks only the "id=number" shape; the size of the number is not
            // bounded by it.
            dimensionExtraChances = builder
                    .comment("Extra spawn chance added if the opened container is in one of these dimensions")
                    .comment("Format: \"namespace:path=chance\"")
                    .defineListAllowEmpty(
                            "dimension_extra_chances",
                            List.of(
                                    "minecraft:overworld=0.0",
                                    "minecraft:the_nether=0.25",
                                    "minecraft:the_end=0.5"
                            ),
                            Common::isResourceLocationEqualsDouble
                    );

            // Keys are loot table ids that contain '/', as in "minecraft:chests/simple_dungeon";
            // the id check only requires a colon with text on both sides and no spaces, so slashes
            // pass.
            lootTableExtraChances = builder
                    .comment("Extra spawn chance added if the container uses one of these loot tables")
                    .comment("Format: \"namespace:path=chance\"")
                    .defineListAllowEmpty(
                            "loot_table_extra_chances",
                            List.of(
                                    "minecraft:chests/simple_dungeon=0.0",
                                    "minecraft:chests/abandoned_mineshaft=0.0",
                                    "minecraft:chests/desert_pyramid=0.0",
                                    "minecraft:chests/jungle_temple=0.0",
                                    "minecraft:chests/shipwreck_supply=0.0",
                                    "minecraft:chests/stronghold_corridor=0.0",
                                    "minecraft:chests/woodland_mansion=0.0",
                                    "minecraft:chests/ancient_city=0.0",
                                    "minecraft:chests/bastion_treasure=0.0"
                            ),
                            Common::isResourceLocationEqualsDouble
                    );

            builder.pop();

            builder.push("blacklist options");

            blacklistedLootTables = builder
                    .comment("Loot tables that should never allow Cursed Armor to spawn")
                    .comment("Format: \"namespace:path\"")
                    .defineListAllowEmpty(
                            "blacklisted_loot_tables",
                            List.of(
                                    "minecraft:chests/spawn_bonus_chest"
                            ),
                            Common::isResourceLocationString
                    );

            // Defaults to an empty list, which defineListAllowEmpty accepts as valid.
            blacklistedDimensions = builder
                    .comment("Dimensions where Cursed Armor should never spawn")
                    .comment("Format: \"namespace:path\"")
                    .defineListAllowEmpty(
                            "blacklisted_dimensions",
                            List.of(),
                            Common::isResourceLocationString
                    );

            blacklistedContainerBlocks = builder
                    .comment("Specific container block IDs that should never trigger, even if otherwise valid")
                    .comment("Format: \"modid:block_name\"")
                    .defineListAllowEmpty(
                            "blacklisted_container_blocks",
                            List.of(),
                            Common::isResourceLocationString
                    );

            // Uses isStructureOrTagString, so "#minecraft:village" passes: the leading '#' is
            // stripped and the rest is checked as an id.
            blacklistedStructures = builder
                    .comment("Structure IDs or structure tags where Cursed Armor should never spawn")
                    .comment("Useful for things like villages or other safe structures")
                    .comment("Accepted formats:")
                    .comment("  Structure ID: [\"minecraft:village_plains\",\"minecraft:village_savanna\"]")
                    .comment("  Structure tag: [\"#minecraft:village\"]")
                    .comment("Default: [\"#minecraft:village\"]")
                    .defineListAllowEmpty(
                            "blacklisted_structures",
                            List.of(
                                    "#minecraft:village"
                            ),
                            Common::isStructureOrTagString
                    );

            builder.pop();

            builder.push("mob settings");
            // Range is 0.0 to 1000.0; with the default of 10.0, a mob starting at the 20 HP named
            // in the comment reaches 20 + 10 = 30 HP.
            bonusHealth = builder
                    .comment("Bonus health added to the spawned mob. A vanilla zombie starts at 20 HP.")
                    .comment("Default: 10.0")
                    .defineInRange("bonus_health", 10.0D, 0.0D, 1000.0D);
            builder.pop();

            builder.push("mob gear");

            // Each entry needs exactly five '|'-separated slots after the name, in helmet,
            // chestplate, leggings, boots, mainhand order. "empty" in any letter case keeps a slot
            // blank; for example, the "miner" preset leaves the legs and feet bare.
            customGearPresets = builder
                    .comment("List of full gear presets the spawned zombie can use")
                    .comment("Format: \"preset_name=helmet|chestplate|leggings|boots|mainhand\"")
                    .comment("Use \"empty\" for any slot you want left blank")
                    .defineListAllowEmpty(
                            "custom_gear_presets",
                            List.of(
                                    "leather=minecraft:leather_helmet|minecraft:leather_chestplate|minecraft:leather_leggings|minecraft:leather_boots|minecraft:wooden_sword",
                                    "chainmail=minecraft:chainmail_helmet|minecraft:chainmail_chestplate|minecraft:chainmail_leggings|minecraft:chainmail_boots|minecraft:stone_sword",
                                    "miner=minecraft:iron_helmet|minecraft:iron_chestplate|empty|empty|minecraft:diamond_pickaxe",
                                    "iron=minecraft:iron_helmet|minecraft:iron_chestplate|minecraft:iron_leggings|minecraft:iron_boots|minecraft:iron_sword",
                                    "gold=minecraft:golden_helmet|minecraft:golden_chestplate|minecraft:golden_leggings|minecraft:golden_boots|minecraft:golden_sword",
                                    "brute=minecraft:netherite_helmet|minecraft:netherite_chestplate|empty|empty|minecraft:netherite_axe",
                                    "diamond=minecraft:diamond_helmet|minecraft:diamond_chestplate|minecraft:diamond_leggings|minecraft:diamond_boots|minecraft:diamond_sword",
                                    "netherite=minecraft:netherite_helmet|minecraft:netherite_chestplate|minecraft:netherite_leggings|minecraft:netherite_boots|minecraft:netherite_sword"
                            ),
                            Common::isNamedGearPreset
                    );

            enableDimensionPresetRestrictions = builder
                    .comment("If true, certain presets can be restricted to certain dimensions")
                    .comment("Default: true")
                    .define("enable_dimension_preset_restrictions", true);

            dimensionPresetsUnlockGlobally = builder
                    .comment("If true, preset groups unlock permanently per player once that player has visited that dimension")
                    .comment("Default: true")
                    .define("dimension_presets_unlock_globally", true);

            // Works like setAsNewDimensionSpawnChanceValue but for preset groups, and it uses its
            // own progression list below rather than the spawn-chance one.
            setAsNewDimensionPresetList = builder
                    .comment("If true, when a new dimension preset group is unlocked globally, it replaces the currently active unlocked preset group")
                    .comment("instead of being merged with earlier unlocked preset groups")
                    .comment("Default: false")
                    .define("set_as_new_dimension_preset_list", false);

            dimensionPresetProgressionOrder = builder
                    .comment("Defines the progression order for dimension preset unlocks")
                    .comment("The last visited dimension in this ordered list becomes the active one when replacement mode is enabled")
                    .comment("Format: [\"minecraft:overworld\", \"minecraft:the_nether\", \"minecraft:the_end\"]")
                    .comment("Default: [\"minecraft:overworld\", \"minecraft:the_nether\", \"minecraft:the_end\"]")
                    .defineListAllowEmpty(
                            "dimension_preset_progression_order",
                            List.of(
                                    "minecraft:overworld",
                                    "minecraft:the_nether",
                                    "minecraft:the_end"
                            ),
                            Common::isResourceLocationString
                    );

            // The left side is one dimension id and the right side is one or more preset names;
            // "minecraft:the_nether=iron|gold" gives the nether the iron and gold presets.
            dimensionRestrictedPresets = builder
                    .comment("List of which presets are restricted to which dimensions")
                    .comment("Format: \"dimension=preset|preset|preset\"")
                    .defineListAllowEmpty(
                            "dimension_restricted_presets",
                            List.of(
                                    "minecraft:overworld=leather|chainmail",
                                    "minecraft:the_nether=iron|gold",
                                    "minecraft:the_end=diamond|netherite"
                            ),
                            Common::isDimensionPresetRestriction
                    );

            // Unlike dimension entries, the left side may list several structure ids and '#' tags
            // joined by '|'.
            structureRestrictedPresets = builder
                    .comment("Presets restricted to specific structures")
                    .comment("These presets are added to the current dimension preset pool when inside the listed structure")
                    .comment("Accepted formats:")
                    .comment("  Structure tag: \"#minecraft:mineshaft=miner\"")
                    .comment("  Structure ID or multiple entries: \"minecraft:bastion_remnant|#minecraft:ruined_portal=brute\"")
                    .comment("Left side = structure ids and/or structure tags separated by |")
                    .comment("Right side = preset names separated by |")
                    .defineListAllowEmpty(
                            "structure_restricted_presets",
                            List.of(
                                    "#minecraft:mineshaft=miner",
                                    "minecraft:bastion_remnant|#minecraft:ruined_portal=brute"
                            ),
                            Common::isStructurePresetRestriction
                    );

            structurePresetsReplaceDimensionalPreset = builder
                    .comment("If true, when structure restricted presets are found, they replace the dimension preset pool entirely")
                    .comment("If false, they are added to the current dimension preset pool")
                    .comment("Default: false")
                    .define("structure_presets_replace_dimensional_preset", false);

            // Closes "mob gear"; every push in the constructor has a matching pop by this point,
            // which leaves the builder at top level for build().
            builder.pop();
        }

        /**
         * Checks only the shape of an id. After trimming, the first ':' must have text on both
         * sides and no space may remain inside. "minecraft:overworld" passes with its colon at
         * index 9 of 19 characters, ":x" fails at index 0, and "x:" fails at the last index.
         * Character sets and extra colons are not checked, and a non-String yields false.
         */
        private static boolean isResourceLocationString(Object obj) {
            if (!(obj instanceof String value)) return false;
            value = value.trim();
            if (value.isEmpty()) return false;
            int colon = value.indexOf(':');
            if (colon <= 0 || colon >= value.length() - 1) return false;
            return value.indexOf(' ') < 0;
        }

        /**
         * Accepts whatever Double.parseDouble accepts after trimming, including signs and
         * exponents such as "-2.5e-1". Any exception becomes false, including the
         * NullPointerException that a null argument would raise inside the try.
         */
        private static boolean isDoubleString(String value) {
            try {
                Double.parseDouble(value.trim());
                return true;
            } catch (Exception ignored) {
                return false;
            }
        }

        /**
         * Rejects blank names and any name containing a space, '=' or '|', because those
         * characters are the separators the entry formats split on; "chainmail" passes, "iron set"
         * does not.
         */
        private static boolean isSimpleName(String value) {
            value = value.trim();
            if (value.isEmpty()) return false;
            return value.indexOf(' ') < 0
                    && value.indexOf('=') < 0
                    && value.indexOf('|') < 0;
        }

        /**
         * The literal "empty" matches without regard to case, so "EMPTY" also marks a blank slot;
         * anything else must pass the id check.
         */
        private static boolean isResourceLocationOrEmpty(String value) {
            value = value.trim();
            return value.equalsIgnoreCase("empty") || isResourceLocationString(value);
        }

        /**
         * Splits at the first '=', which must be neither the first nor the last character.
         * "minecraft:the_nether=0.25" gives the left part "minecraft:the_nether" and the right
         * part "0.25", and both are valid. Because only the first '=' is used, "a:b=1=2" leaves
         * "1=2" on the right, which fails to parse.
         */
        private static boolean isResourceLocationEqualsDouble(Object obj) {
            if (!(obj instanceof String value)) return false;
            value = value.trim();
            if (value.isEmpty()) return false;

            int equals = value.indexOf('=');
            if (equals <= 0 || equals >= value.length() - 1) return false;

            String left = value.substring(0, equals).trim();
            String right = value.substring(equals + 1).trim();

            return isResourceLocationString(left) && isDoubleString(right);
        }

        /**
         * Validates "name=helmet|chestplate|leggings|boots|mainhand": the name must be free of
         * separators, and each slot must be an id or "empty". Duplicate names across entries are
         * not detected here.
         */
        private static boolean isNamedGearPreset(Object obj) {
            if (!(obj instanceof String value)) return false;
            value = value.trim();
            if (value.isEmpty()) return false;

            int equals = value.indexOf('=');
            if (equals <= 0 || equals >= value.length() - 1) return false;

            String presetName = value.substring(0, equals).trim();
            String gearData = value.substring(equals + 1).trim();

            if (!isSimpleName(presetName)) return false;

            // The -1 limit keeps trailing empty pieces, so "x:a|x:a|x:a|x:a|x:a|" splits into six
            // and fails the count; without the limit the trailing piece would be dropped, leaving
            // five.
            String[] parts = gearData.split("\\|", -1);
            if (parts.length != 5) return false;

            for (String part : parts) {
                if (!isResourceLocationOrEmpty(part)) return false;
            }

            return true;
        }

        /**
         * Validates "dimension=preset|preset". The dimension must pass the id check and every name
         * must be simple. This split has no -1 limit, so trailing empty pieces vanish:
         * "minecraft:the_end=diamond|" yields just ["diamond"] and passes. An empty piece at the
         * front or in the middle, as in "|diamond", fails isSimpleName.
         */
        private static boolean isDimensionPresetRestriction(Object obj) {
            if (!(obj instanceof String value)) return false;
            value = value.trim();
            if (value.isEmpty()) return false;

            int equals = value.indexOf('=');
            if (equals <= 0 || equals >= value.length() - 1) return false;

            String dimension = value.substring(0, equals).trim();
            String presets = value.substring(equals + 1).trim();

            if (!isResourceLocationString(dimension)) return false;

            String[] parts = presets.split("\\|");
            // A zero-length array comes only from a right side made of bars alone, such as "||",
            // since String.split drops every trailing empty piece.
            if (parts.length == 0) return false;

            for (String part : parts) {
                if (!isSimpleName(part)) return false;
            }

            return true;
        }

        /**
         * Accepts either a plain id or a '#'-prefixed tag; the '#' is removed before the id check,
         * as in "#minecraft:village" becoming "minecraft:village".
         */
        private static boolean isStructureOrTagString(Object obj) {
            if (!(obj instanceof String value)) return false;
            value = value.trim();
            if (value.isEmpty()) return false;

            if (value.startsWith("#")) {
                return isResourceLocationString(value.substring(1));
            }

            return isResourceLocationString(value);
        }

        /**
         * Validates "structures=presets", where the left side holds ids or '#' tags joined by '|'
         * and the right side holds simple preset names. Splitting happens at the first '=', so
         * "minecraft:bastion_remnant|#minecraft:ruined_portal=brute" gives two structure entries
         * and the single preset "brute".
         */
        private static boolean isStructurePresetRestriction(Object obj) {
            if (!(obj instanceof String value)) return false;
            value = value.trim();
            if (value.isEmpty()) return false;

            int equals = value.indexOf('=');
            if (equals <= 0 || equals >= value.length() - 1) return false;

            String structureSide = value.substring(0, equals).trim();
            String presetSide = value.substring(equals + 1).trim();

            String[] structures = structureSide.split("\\|");
            // Zero length means the left side held only bars; the trailing empty piece left by a
            // final '|' is dropped by split rather than rejected.
            if (structures.length == 0) return false;

            for (String structure : structures) {
                // Each piece is trimmed on its own, so spaces around '|' are allowed, as in "a:b |
                // #c:d"; an empty piece, such as the middle one in "a:b||c:d", fails.
                structure = structure.trim();
                if (structure.isEmpty()) return false;

                // Tags are checked after the '#' is removed, the same rule isStructureOrTagString
                // applies to blacklist entries.
                if (structure.startsWith("#")) {
                    if (!isResourceLocationString(structure.substring(1))) return false;
                } else if (!isResourceLocationString(structure)) {
                    return false;
                }
            }

            // Preset names use the same split without a limit as dimension entries, so a trailing
            // '|' on this side is accepted too.
            String[] presets = presetSide.split("\\|");
            if (presets.length == 0) return false;

            for (String preset : presets) {
                if (!isSimpleName(preset)) return false;
            }

            return true;
        }
    }
}
