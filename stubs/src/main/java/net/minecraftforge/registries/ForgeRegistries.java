// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistries: the game's entries that Cursed Armor, its default config and its example name.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>();
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>();

    static {
        // Only the entries registered here can be looked up, while the game's registries hold
        // every vanilla block, entity type and item.
        BLOCKS.register(new ResourceLocation("chest"), Blocks.f_50087_);
        BLOCKS.register(new ResourceLocation("trapped_chest"), Blocks.f_50325_);
        BLOCKS.register(new ResourceLocation("barrel"), Blocks.BARREL);
        ENTITY_TYPES.register(new ResourceLocation("zombie"), EntityType.f_20501_);
        ENTITY_TYPES.register(new ResourceLocation("chest_minecart"), EntityType.CHEST_MINECART);
        ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.PLAYER);
        // Every item of the default gear presets
        for (String material : new String[] {"leather", "chainmail", "iron", "golden", "diamond", "netherite"}) {
            for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"}) {
                ITEMS.register(new ResourceLocation(material + "_" + piece), new Item());
            }
        }
        for (String id : new String[] {"wooden_sword", "stone_sword", "iron_sword", "golden_sword", "diamond_sword",
                "netherite_sword", "diamond_pickaxe", "netherite_axe"}) {
            ITEMS.register(new ResourceLocation(id), new Item());
        }
    }
}
