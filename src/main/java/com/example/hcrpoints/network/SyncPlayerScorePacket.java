/*
 * Carries a single int score to the receiving player and stores it in ClientPlayerScoreManager on
 * the client main thread.
 */
package com.example.hcrpoints.network;

import com.example.hcrpoints.client.ClientPlayerScoreManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncPlayerScorePacket {
    private final int playerScore;
    
    public SyncPlayerScorePacket(int playerScore) {
        this.playerScore = playerScore;
    }
    
    public SyncPlayerScorePacket(FriendlyByteBuf buf) {
        this.playerScore = buf.readInt();
    }
    
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(playerScore);
    }
    
    /**
     * Queues the store on the main thread and marks the packet handled immediately.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 在客户端更新玩家分数
            ClientPlayerScoreManager.setPlayerScore(playerScore);
        });
        ctx.get().setPacketHandled(true);
    }
    
    public int getPlayerScore() {
        return playerScore;
    }
}
