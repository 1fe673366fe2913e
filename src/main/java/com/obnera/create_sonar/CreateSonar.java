/*
 * Sets up the mod's entry point. Static deferred registers hold one sonar block, its block item, a
 * display module item, the AR goggles and a creative tab. The constructor attaches each register
 * and two listeners to the mod event bus, so the game creates these entries during registration.
 * It also tells Create that a player with the AR goggles in the head slot counts as wearing
 * goggles, runs the optional Sable setup, and logs whether a Sable class can be loaded. Later, the
 * common setup listener loads Config and logs some of its values.
 */
package com.obnera.create_sonar;

import com.mojang.logging.LogUtils;
import com.simibubi.create.content.equipment.goggles.GogglesItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(CreateSonar.MODID)
public class CreateSonar {

    public static final String MODID = "create_sonar";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries added to these registers are created only after the register is attached to the mod
     * bus in the constructor, so the DeferredBlock and DeferredItem handles below must not be
     * resolved with get() before registration has run.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(
            Registries.CREATIVE_MODE_TAB,
            MODID
    );

    /**
     * Hardness 3 and blast resistance 6; the block drops only when mined with the correct tool,
     * and PushReaction.BLOCK keeps pistons from moving it.
     */
    public static final DeferredBlock<Block> SONAR_DEVICE = BLOCKS.registerBlock(
            "sonar_device",
            SonarBlock::new,
            BlockBehaviour.Properties.of()
                    .strength(3.0f, 6.0f)
                    .requiresCorrectToolForDrops()
                    .pushReaction(PushReaction.BLOCK)
    );

    public static final DeferredItem<BlockItem> SONAR_DEVICE_ITEM = ITEMS.registerSimpleBlockItem(
            "sonar_device",
            SONAR_DEVICE
    );

    public static final DeferredItem<Item> DISPLAY_MODULE = ITEMS.registerSimpleItem(
            "display_module",
            new Item.Properties()
    );

    // AR goggles
    public static final DeferredItem<Item> AR_GOGGLES = ITEMS.registerItem("ar_goggles", SonarHelmetItem::new, new Item.Properties().durability(0));

    /**
     * The icon and contents are given as suppliers, so the items are looked up only when the tab
     * is built or shown, which is after item registration.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SONAR_TAB = CREATIVE_MODE_TABS.register(
            "sonar_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.create_sonar.sonar_tab"))
                    .icon(() -> SONAR_DEVICE_ITEM.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        output.accept(SONAR_DEVICE_ITEM.get());
                        output.accept(DISPLAY_MODULE.get());
                        output.accept(AR_GOGGLES.get());
                    })
                    .build()
    );

    public CreateSonar(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(SonarNetwork::registerPayloads);
        modEventBus.addListener(this::commonSetup);
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        // Create checks this predicate alongside its own goggles, so the AR goggles in the head
        // slot make goggle information such as SonarBlockEntity's tooltip visible.
        GogglesItem.addIsWearingPredicate(player -> {
            if (player.getItemBySlot(EquipmentSlot.HEAD).getItem() == AR_GOGGLES.get()) return true;
            return false;
        });

        // Register optional compat (Sable)
        SableCompatInit.register();

        // Check if Sable is available (class only exists when Sable is installed)
        try {
            // The result is only logged here; SableCompatInit.register above makes its own class
            // check.
            Class.forName("dev.ryanhcode.sable.api.sublevel.SubLevelObserver");
            LOGGER.info("[CreateSonar] Sable detected, vehicle tracking ready");
        } catch (ClassNotFoundException e) {
            LOGGER.warn("[CreateSonar] Sable not available, vehicle tracking disabled");
        }

        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Client-side setup
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");

        // Config must be loaded before its fields are read, because the values logged below come
        // from this load.
        Config.load();
        if (Config.logDirtBlock) {
            LOGGER.info("DIRT BLOCK >> {}", BuiltInRegistries.BLOCK.getKey(Blocks.DIRT));
        }

        LOGGER.info("{}{}", Config.numberPrefix, Config.number);

        Config.items.forEach(item -> LOGGER.info("ITEM >> {}", item));
    }
}
