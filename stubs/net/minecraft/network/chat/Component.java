// Stand-in for Minecraft's text components: literal text or a translation key with arguments,
// appended siblings and a style. getString() resolves translations through Language.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null); }

    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        // Formats with String.format; the game accepts only %s, %n$s and %% in translations, so
        // other codes such as %d act otherwise here.
        StringBuilder out = new StringBuilder(args == null ? text : String.format(Language.getOrDefault(text),
                Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray()));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    public Component copy() {
        Component copy = new Component(text, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public Component append(String text) {
        siblings.add(literal(text));
        return this;
    }

    public Component withStyle(ChatFormatting format) {
        style = new Style(format);
        return this;
    }

    public Style getStyle() { return style; }
}
