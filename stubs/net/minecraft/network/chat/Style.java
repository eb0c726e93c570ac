// Stand-in for Minecraft's Style; formats are not drawn.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null);

    /**
     * Ignore their argument here, unlike Minecraft's Style.
     */
    public Style withColor(ChatFormatting color) { return this; }
    public Style withUnderlined(Boolean underlined) { return this; }
    public Style withClickEvent(ClickEvent clickEvent) { return new Style(clickEvent); }
}
