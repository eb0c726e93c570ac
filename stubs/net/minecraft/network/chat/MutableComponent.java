// Stand-in for Minecraft's MutableComponent; formats are not drawn.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    public final List<Component> siblings = new ArrayList<>();
    public Style style = Style.EMPTY;

    MutableComponent(String text) { this.text = text; }

    /**
     * Formats are ignored here; Minecraft applies them to the style.
     */
    public MutableComponent withStyle(ChatFormatting... formats) { return this; }
    public MutableComponent withStyle(Style style) { this.style = style; return this; }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    @Override
    public String getString() {
        return text + String.join("", siblings.stream().map(Component::getString).toList());
    }
}
