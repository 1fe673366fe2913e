/*
 * Declares the deferred register for block entity types and its single sonar entry, which
 * CreateSonar attaches to the mod event bus. The entry's supplier builds a type that creates
 * SonarBlockEntity instances and accepts only the SONAR_DEVICE block. That block is looked up
 * inside the supplier, so it has already been registered when the type is built.
 */
package com.obnera.create_sonar;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, CreateSonar.MODID);

    public static final Supplier<BlockEntityType<SonarBlockEntity>> SONAR_DEVICE_ENTITY =
            BLOCK_ENTITIES.register("sonar_device",
                    () -> BlockEntityType.Builder.of(
                            SonarBlockEntity::new,
                            new Block[]{CreateSonar.SONAR_DEVICE.get()}
                    ).build(null));
}
