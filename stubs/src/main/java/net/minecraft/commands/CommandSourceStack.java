// Stand-in for Minecraft's CommandSourceStack: the player who typed a command, with their permission
// level; feedback goes to that player.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final String name;
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(String name, int permissionLevel, Consumer<String> output) {
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    // hasPermission
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    // sendSuccess
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored; Minecraft also tells other operators.
        output.accept("[" + name + "] " + message.get().getString());
    }

    // sendFailure
    public void m_81352_(Component message) {
        output.accept("[" + name + "] FAILED: " + message.getString());
    }
}
