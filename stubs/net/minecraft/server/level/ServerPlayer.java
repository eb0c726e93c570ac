// Stand-in for Minecraft's ServerPlayer: keeps what it is sent and given.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;

public class ServerPlayer {
    public final List<Component> messages = new ArrayList<>();
    public final List<String> inventory = new ArrayList<>();

    public void sendSystemMessage(Component message) { messages.add(message); }
}
