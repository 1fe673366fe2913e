package com.obnera.create_sonar;

import com.simibubi.create.content.kinetics.base.RotationSource;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;

/**
 * The add-on, loaded once as the game loads it, and the world steps that the tests share.
 */
final class Game {
    static final IEventBus BUS = ModLoader.load(CreateSonar.class);
    static final BlockPos POS = new BlockPos(8, 64, 8);

    /** A new single-player world. The registry is static, so the last world's entries go with it. */
    static ServerLevel world() {
        SonarSettingsRegistry.settingsByPos.clear();
        return new ServerLevel();
    }

    /** The player stands north of pos, looking south, and places a sonar there. */
    static SonarBlockEntity place(final ServerLevel level, final BlockPos pos) {
        final ServerPlayer player = level.players().get(0);
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() - 1.5);
        CreateSonar.SONAR_DEVICE_ITEM.get().place(new BlockPlaceContext(player, pos));
        return (SonarBlockEntity) level.getBlockEntity(pos);
    }

    /** Turns a north-facing sonar from its back and powers it from its west side. */
    static void drive(final ServerLevel level, final BlockPos pos, final float rpm, final float capacity) {
        RotationSource.place(level, pos.relative(Direction.SOUTH), rpm, capacity);
        level.setSignal(pos.relative(Direction.WEST), 15);
    }
}
