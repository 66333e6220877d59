/*
 * Carries a map of player names to scores from server to client and replaces the client's stored
 * map with it. The wire format is an int count followed by one string and one int per entry, and
 * the decoder reads the same fields in the same order, with 32767 as the string bound.
 */
package com.example.hcrpoints.network;

import com.example.hcrpoints.client.ClientPlayerScoreManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncAllPlayerScoresPacket {
    private final Map<String, Integer> playerScores;
    
    public SyncAllPlayerScoresPacket(Map<String, Integer> playerScores) {
        this.playerScores = playerScores;
    }
    
    /**
     * Duplicate names in the stream keep the last score read; a count of zero or less leaves the
     * map empty.
     */
    public SyncAllPlayerScoresPacket(FriendlyByteBuf buf) {
        int size = buf.readInt();
        playerScores = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String playerName = buf.m_130136_(32767);
            int score = buf.readInt();
            playerScores.put(playerName, score);
        }
    }
    
    /**
     * Field order here must mirror the decoding constructor exactly, or every later entry is
     * misread.
     */
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(playerScores.size());
        for (Map.Entry<String, Integer> entry : playerScores.entrySet()) {
            buf.m_130070_(entry.getKey());
            buf.writeInt(entry.getValue());
        }
    }
    
    /**
     * enqueueWork runs the update on the client main thread, while the packet is marked handled at
     * once.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 在客户端更新所有玩家分数
            ClientPlayerScoreManager.setPlayerScores(playerScores);
        });
        ctx.get().setPacketHandled(true);
    }
}
