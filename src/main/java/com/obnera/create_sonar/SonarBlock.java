/*
 * A horizontally facing block that works as a rotating part of Create's kinetic network and
 * carries a SonarBlockEntity ticked by the game. When used with an empty hand on the client, it
 * reads that entity's current settings and passes them to a settings screen. When the block is
 * broken or replaced while its sonar is active, it switches the sonar off, drops its entry from
 * SonarSettingsRegistry and syncs the change to clients.
 */
package com.obnera.create_sonar;

import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.kinetics.base.IRotate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public final class SonarBlock extends HorizontalDirectionalBlock implements IRotate, EntityBlock {
    public SonarBlock(BlockBehaviour.Properties props) {
        super(props);
        // FACING is the only state property, as createBlockStateDefinition adds just that, so
        // north is the full default state.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() { return simpleCodec(SonarBlock::new); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING); }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The block faces back toward the placer: a player looking north places it facing south.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SonarBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the sonar entity type gets a ticker; any other type gets null. There is no side
        // check, so it runs on both client and server.
        if (type == ModBlockEntities.SONAR_DEVICE_ENTITY.get()) {
            // The cast holds because the type was matched just above.
            return (lvl, pos, st, be) -> ((SonarBlockEntity)be).tick();
        }
        return null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The screen opens only on the client, while the server does nothing here but still
        // returns SUCCESS.
        if (level.isClientSide()) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof SonarBlockEntity sonar) {
                // Open the settings screen, looked up via reflection
                try {
                    // The screen class is found by name at runtime. The constructor must take
                    // exactly these ten parameters in this order: position, render mode, radius,
                    // red, green, blue, contour spacing, then the living, item and physics flags.
                    // Any failure is swallowed, and then no screen opens.
                    Class<?> screenCls = Class.forName("com.obnera.create_sonar.SonarScreen");
                    Object screen = screenCls
                            .getConstructor(BlockPos.class, int.class, int.class, int.class, int.class, int.class, int.class, boolean.class, boolean.class, boolean.class)
                            .newInstance(pos,
                                    sonar.getRenderMode(),
                                    sonar.getMaxRadius(),
                                    sonar.getRed(),
                                    sonar.getGreen(),
                                    sonar.getBlue(),
                                    sonar.getContourSpacing(),
                                    sonar.isScanLiving(),
                                    sonar.isScanItems(),
                                    sonar.isScanPhysics());
                    Minecraft.getInstance().setScreen((Screen) screen);
                } catch (Exception ignored) {}
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Breaking or replacing an active sonar switches it off and tells clients, as losing power
     * does.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The same-block check skips state changes such as a new FACING value, so only real
        // removal or replacement turns the sonar off. This runs before super so the block entity
        // can still be looked up at pos.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof SonarBlockEntity sonar && sonar.isActive()) {
            sonar.setActive(false);
            SonarSettingsRegistry.removeSettings(pos);
            sonar.syncActivationToClients();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /**
     * The rotation axis follows facing, and only the back face takes a shaft: facing north gives
     * axis Z with the shaft on the south face.
     */
    @Override public Direction.Axis getRotationAxis(BlockState state) { return state.getValue(FACING).getAxis(); }
    @Override public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) { return face == state.getValue(FACING).getOpposite(); }
}
