/*
 * Entry point the mod loader constructs for the "cursed_armor" id; its constructor registers the
 * common config spec so the loader reads and writes that file, then logs startup.
 */
package com.elleria.cursed_armor;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(CursedArmor.MODID)
public class CursedArmor {
    public static final String MODID = "cursed_armor";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CursedArmor() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CursedArmorConfig.COMMON_SPEC);
        LOGGER.info("Cursed Armor initialized.");
    }
}
