// Stand-in for NeoForge's mod loader. It builds a mod event bus, constructs the @Mod class with the bus
// and a container, loads the mod's translations, then posts on that bus one RegisterEvent per registry
// (blocks, items, block entity types, creative tabs), RegisterPayloadHandlersEvent and
// FMLCommonSetupEvent, as the game's start-up does.
package net.neoforged.fml;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    public static IEventBus load(Class<?> modClass) {
        String modId = modClass.getAnnotation(Mod.class).value();
        IEventBus bus = BusBuilder.builder().build();
        try {
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, new ModContainer());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
        Language.load(modId);
        BuiltInRegistries.IN_ORDER.forEach(registry -> bus.post(new RegisterEvent(registry)));
        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new FMLCommonSetupEvent());
        return bus;
    }
}
