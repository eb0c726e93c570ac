// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    GOLD, BOLD, YELLOW, GREEN, GRAY, AQUA
}
