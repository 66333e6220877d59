// Stand-in for Minecraft's LocalPlayer: the player at this machine, standing where its server player stands.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    // blockPosition
    public BlockPos m_20183_() {
        return serverPlayer.m_20183_();
    }
}
