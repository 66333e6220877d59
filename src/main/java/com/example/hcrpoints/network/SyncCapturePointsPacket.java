/*
 * Carries the capture-point JSON built by CapturePointManager.syncToClients as one string and
 * hands it to ClientCapturePointManager on the client main thread.
 */
package com.example.hcrpoints.network;

import com.example.hcrpoints.client.ClientCapturePointManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncCapturePointsPacket {
    private final String pointData; // JSON格式的点位数据
    
    public SyncCapturePointsPacket(String pointData) {
        this.pointData = pointData;
    }
    
    /**
     * Reads the string with 32767 as its bound, so the whole JSON must fit within that.
     */
    public SyncCapturePointsPacket(FriendlyByteBuf buf) {
        this.pointData = buf.m_130136_(32767);
    }
    
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(pointData);
    }
    
    /**
     * The JSON is parsed later on the main thread; this method only queues that work and marks the
     * packet handled.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 在客户端更新点位数据
            ClientCapturePointManager.handleSyncPacket(pointData);
        });
        ctx.get().setPacketHandled(true);
    }
    
    public String getPointData() {
        return pointData;
    }
}
