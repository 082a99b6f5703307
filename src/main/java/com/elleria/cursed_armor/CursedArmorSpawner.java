/*
 * Spawns a named zombie tied to a player, gives it raised stats, preset gear and a marker tag, and
 * keeps it from dropping anything. spawnCursedArmor is the single entry point: it records a
 * per-dimension flag on the owner, builds and configures the zombie through the private helpers,
 * adds it to the level, then plays particles and sound if the config allows. The CURSED_ARMOR_TAG
 * marker written during setup is what onLivingDrops, registered through the event bus subscriber,
 * reads on death to empty the drop list.
 */
package com.elleria.cursed_armor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CursedArmor.MODID)
public class CursedArmorSpawner {

    /**
     * Boolean key in the zombie's persistent data, written at spawn and read by onLivingDrops.
     */
    private static final String CURSED_ARMOR_TAG = "cursed_armor_spawned";

    // Per-dimension unlock flag stored in the player's persisted data
    public static final String PRESET_UNLOCK_TAG_PREFIX = "cursed_armor_preset_unlocked_";

    /**
     * Main entry point — spawn the cursed armor enemy.
     */
    public static void spawnCursedArmor(ServerLevel level, BlockPos pos, Player owner) {

        // Unlock preset for the current dimension
        unlockPresetDimension(owner, level.m_46472_().m_135782_());

        // Creation can return null; the early return then spawns nothing, though the owner's
        // unlock flag has already been set above.
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        if (zombie == null) return;

        // Centres the zombie on the block by adding 0.5 to x and z, and multiplies a random value
        // by 360 for the facing angle.
        zombie.m_7678_(
                pos.m_123341_() + 0.5,
                pos.m_123342_(),
                pos.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360.0F,
                0.0F
        );

        zombie.m_6593_(Component.m_237113_("Cursed Armor"));
        zombie.m_20340_(false);
        zombie.m_21530_();

        zombie.m_6710_(owner);
        zombie.m_20225_(true);
        zombie.m_6842_(true);
        // Duration Integer.MAX_VALUE at amplifier 0, so the effect does not run out in practice.
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_19609_, Integer.MAX_VALUE, 0, false, false));

        applyCurseStats(zombie);
        // onLivingDrops checks only this marker, so zombies spawned any other way keep their
        // normal drops.
        zombie.getPersistentData().m_128379_(CURSED_ARMOR_TAG, true);

        applyGearPreset(level, pos, zombie, owner);
        applyNoDrops(zombie);

        // Stats, gear and drop chances are all set before this call hands the finished zombie to
        // the level.
        level.m_7967_(zombie);

        // 🔥 Particles burst (guard by config)
        if (CursedArmorConfig.COMMON.enableSpawnParticles.get()) {
            level.m_8767_(
                    ParticleTypes.f_123762_,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5,
                    18, 0.25, 0.5, 0.25, 0.01
            );
        }

        // 🔊 Sound (guard by config)
        if (CursedArmorConfig.COMMON.enableSpawnSound.get()) {
            level.m_5594_(
                    null,
                    pos,
                    SoundEvents.f_11679_,
                    SoundSource.HOSTILE,
                    1f,
                    1f
            );
        }
    }

    // ------------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------------

    private static void unlockPresetDimension(Player player, ResourceLocation dimId) {
        // Reads the player's persisted sub-tag, sets the prefix plus the id string as the key,
        // e.g. cursed_armor_preset_unlocked_minecraft:overworld, then stores the sub-tag back
        // under the same key on the player.
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128379_(PRESET_UNLOCK_TAG_PREFIX + dimId, true);
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
    }

    private static void applyCurseStats(Zombie zombie) {
        AttributeInstance health = zombie.m_21051_(Attributes.f_22276_);
        if (health != null) {
            // Base value is 20 plus the configured bonus, e.g. a bonus of 30 gives 50; the next
            // line then brings the zombie's current value up to match.
            health.m_22100_(20 + CursedArmorConfig.COMMON.bonusHealth.get());
            zombie.m_21153_(zombie.m_21233_());
        }
    }

    private static void applyGearPreset(ServerLevel level, BlockPos pos, Zombie zombie, Player owner) {

        GearPresetHelper.GearPreset preset =
                GearPresetHelper.getRandomPresetForContext(level, owner, pos);

        // With no preset the zombie keeps its default equipment, and applyNoDrops still zeroes the
        // drop chances afterwards.
        if (preset == null) return;

        equipIfPresent(zombie, EquipmentSlot.HEAD, preset.getHead());
        equipIfPresent(zombie, EquipmentSlot.CHEST, preset.getChest());
        equipIfPresent(zombie, EquipmentSlot.LEGS, preset.getLegs());
        equipIfPresent(zombie, EquipmentSlot.FEET, preset.getFeet());
        equipIfPresent(zombie, EquipmentSlot.MAINHAND, preset.getWeapon());
    }

    /**
     * Empty stacks are skipped, so a preset without a helmet leaves the head slot as it was
     * instead of clearing it.
     */
    private static void equipIfPresent(Zombie zombie, EquipmentSlot slot, ItemStack stack) {
        if (!stack.m_41619_()) zombie.m_8061_(slot, stack);
    }

    // Prevent drop-chance artifacts (default mobs still have chance to drop equipment)
    private static void applyNoDrops(Zombie zombie) {
        // Sets 0.0F for the same five slots that applyGearPreset can fill.
        zombie.m_21409_(EquipmentSlot.HEAD, 0.0F);
        zombie.m_21409_(EquipmentSlot.CHEST, 0.0F);
        zombie.m_21409_(EquipmentSlot.LEGS, 0.0F);
        zombie.m_21409_(EquipmentSlot.FEET, 0.0F);
        zombie.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    // ------------------------------------------------------------------------
    // Death drops event (clears all drops from cursed zombies)
    // ------------------------------------------------------------------------

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof Zombie zombie) {
            if (zombie.getPersistentData().m_128471_(CURSED_ARMOR_TAG)) {
                // Clears every drop, not just equipment, so a tagged zombie leaves nothing behind
                // even if a drop chance were nonzero.
                event.getDrops().clear();
            }
        }
    }
}
