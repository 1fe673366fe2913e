// Stand-in for Minecraft's InteractionResultHolder: a result and the stack it leaves in the hand.
package net.minecraft.world;

public final class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public T getObject() { return object; }
}
