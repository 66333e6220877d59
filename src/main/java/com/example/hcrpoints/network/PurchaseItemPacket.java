/*
 * Carries the name of an item to buy: toBytes writes it and the buffer constructor reads it back
 * in the same order, at most 32767 characters; handle queues the purchase for the sending player
 * on the main thread and marks the packet handled.
 */
package com.example.hcrpoints.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PurchaseItemPacket {
    private final String itemName; // 购买的商品名称
    
    public PurchaseItemPacket(String itemName) {
        this.itemName = itemName;
    }
    
    public PurchaseItemPacket(FriendlyByteBuf buf) {
        this.itemName = buf.m_130136_(32767);
    }
    
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(itemName);
    }
    
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 在服务器处理购买
            PacketHandler.handlePurchaseItem(ctx.get().getSender(), itemName);
        });
        ctx.get().setPacketHandled(true);
    }
}
