/*
 * Defines the mod's single network channel, registers its four message types and holds the
 * server-side purchase logic for two item names paid for with PlayerScoreManager score. Both sides
 * must report the same protocol string, and message ids come from a counter in registration order,
 * so client and server must register the same types in the same order.
 */
package com.example.hcrpoints.network;

import com.example.hcrpoints.data.PlayerScoreManager;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * Client and server each accept only an exact match of this string.
     */
    private static final String PROTOCOL_VERSION = "1";
    
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath("hcrpoints", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );
    
    /**
     * Ids are 0, 1, 2 and 3 in the order register adds them; reordering those calls changes the
     * ids on the wire.
     */
    private static int packetId = 0;
    
    public static int getNextId() {
        return packetId++;
    }
    
    public static void register() {
        INSTANCE.messageBuilder(SyncCapturePointsPacket.class, getNextId())
            .encoder(SyncCapturePointsPacket::toBytes)
            .decoder(SyncCapturePointsPacket::new)
            .consumerMainThread(SyncCapturePointsPacket::handle)
            .add();
        
        INSTANCE.messageBuilder(SyncPlayerScorePacket.class, getNextId())
            .encoder(SyncPlayerScorePacket::toBytes)
            .decoder(SyncPlayerScorePacket::new)
            .consumerMainThread(SyncPlayerScorePacket::handle)
            .add();
            
        INSTANCE.messageBuilder(SyncAllPlayerScoresPacket.class, getNextId())
            .encoder(SyncAllPlayerScoresPacket::toBytes)
            .decoder(SyncAllPlayerScoresPacket::new)
            .consumerMainThread(SyncAllPlayerScoresPacket::handle)
            .add();
            
        INSTANCE.messageBuilder(PurchaseItemPacket.class, getNextId())
            .encoder(PurchaseItemPacket::toBytes)
            .decoder(PurchaseItemPacket::new)
            .consumerMainThread(PurchaseItemPacket::handle)
            .add();
    }
    
    /**
     * An item name matching neither branch does nothing, and a score below the price changes
     * nothing and sends no sync.
     */
    public static void handlePurchaseItem(ServerPlayer player, String itemName) {
        if ("铁门".equals(itemName)) {
            // 检查玩家积分是否足够
            int playerScore = PlayerScoreManager.getInstance().getPlayerScore(player.m_20148_());
            // The check is inclusive: a score of exactly 300 succeeds and leaves 0.
            if (playerScore >= 300) {
                // 扣除积分
                PlayerScoreManager.getInstance().setPlayerScore(player.m_20148_(), playerScore - 300);
                
                // 创建1个铁门物品
                ItemStack ironDoor = new ItemStack(Items.f_42341_);
                
                // 设置NBT标签，使铁门只能放置在橡木板上
                CompoundTag nbt = ironDoor.m_41784_();
                // Builds a CanPlaceOn list naming oak_planks, the vanilla item tag that limits
                // where the stack may be placed in adventure mode.
                ListTag canPlaceOnList = new ListTag();
                canPlaceOnList.add(StringTag.m_129297_("oak_planks"));
                nbt.m_128365_("CanPlaceOn", canPlaceOnList);
                ironDoor.m_41751_(nbt);
                
                // 将铁门添加到玩家背包
                if (!player.m_150109_().m_36054_(ironDoor)) {
                    // 背包已满时退还积分
                    PlayerScoreManager.getInstance().setPlayerScore(player.m_20148_(), playerScore);
                }
                
                // 同步玩家分数到客户端
                PlayerScoreManager.getInstance().syncPlayerScoreToClient(player);
            }
        } else if ("阵地支援".equals(itemName)) {
            // 检查玩家积分是否足够
            int playerScore = PlayerScoreManager.getInstance().getPlayerScore(player.m_20148_());
            // The 1200 points are deducted even when no one is nearby or the level is not a
            // ServerLevel, and there is no refund path here.
            if (playerScore >= 1200) {
                // 扣除积分
                PlayerScoreManager.getInstance().setPlayerScore(player.m_20148_(), playerScore - 1200);
                
                // 对半径10格内的除自己以外的所有玩家造成1000点伤害
                Level level = player.m_9236_();
                if (level instanceof ServerLevel) {
                    AABB aabb = player.m_20191_().m_82400_(10.0);
                    List<Player> nearbyPlayers = level.m_45976_(Player.class, aabb);
                    
                    for (Player nearbyPlayer : nearbyPlayers) {
                        // Skips the buyer by reference and any entity in the list that is not a
                        // ServerPlayer.
                        if (nearbyPlayer != player && nearbyPlayer instanceof ServerPlayer) {
                            // 造成1000点伤害
                            nearbyPlayer.m_6469_(nearbyPlayer.m_269291_().m_269075_(player), 1000.0F);
                        }
                    }
                }
                
                // 同步玩家分数到客户端
                PlayerScoreManager.getInstance().syncPlayerScoreToClient(player);
            }
        }
    }
}
