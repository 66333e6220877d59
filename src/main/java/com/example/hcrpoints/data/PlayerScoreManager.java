/*
 * Tracks per-player scores and the timing of ongoing captures in three UUID-keyed maps on a lazily
 * created singleton, and pushes scores to clients as packets. The timing methods expect a
 * sequence: recordCaptureStartTime first, then repeated shouldAwardContinuousPoints checks, with
 * awardContinuousPoints called after each true result to advance the last-award tick.
 * awardCapturePoints adds a flat 100 independently of timing. removeCaptureStartTime and
 * clearAllScores drop the timing entries.
 */
package com.example.hcrpoints.data;

import com.example.hcrpoints.network.PacketHandler;
import com.example.hcrpoints.network.SyncAllPlayerScoresPacket;
import com.example.hcrpoints.network.SyncPlayerScorePacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * 玩家据点积分管理器
 */
public class PlayerScoreManager {
    private static PlayerScoreManager INSTANCE;
    
    private final Map<UUID, Integer> playerScores; // 玩家UUID -> 据点积分
    private final Map<UUID, Long> playerCaptureStartTicks; // 玩家UUID -> 开始占领时的游戏刻
    private final Map<UUID, Long> playerLastContinuousPointsTicks; // 玩家UUID -> 上次获得持续积分的游戏刻
    
    private PlayerScoreManager() {
        this.playerScores = new HashMap<>();
        this.playerCaptureStartTicks = new HashMap<>();
        this.playerLastContinuousPointsTicks = new HashMap<>();
    }
    
    /**
     * Created on the first call and reused afterwards.
     */
    public static PlayerScoreManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PlayerScoreManager();
        }
        return INSTANCE;
    }
    
    /**
     * 为玩家增加据点积分
     * @param playerUUID 玩家UUID
     */
    public void awardCapturePoints(UUID playerUUID) {
        // 为玩家增加100分据点积分
        playerScores.merge(playerUUID, 100, Integer::sum);
    }
    
    /**
     * 记录玩家开始占领据点的时间
     * @param playerUUID 玩家UUID
     * @param currentTick 当前游戏刻
     */
    public void recordCaptureStartTime(UUID playerUUID, long currentTick) {
        // Both ticks get the same value, so the 40-tick spacing also counts from the start. The
        // first continuous award therefore falls exactly at the 100-tick mark.
        playerCaptureStartTicks.put(playerUUID, currentTick);
        playerLastContinuousPointsTicks.put(playerUUID, currentTick);
    }
    
    /**
     * 移除玩家的占领开始时间记录
     * @param playerUUID 玩家UUID
     */
    public void removeCaptureStartTime(UUID playerUUID) {
        playerCaptureStartTicks.remove(playerUUID);
        playerLastContinuousPointsTicks.remove(playerUUID);
    }
    
    /**
     * 检查是否应该给予持续占领积分
     * @param playerUUID 玩家UUID
     * @param currentTick 当前游戏刻
     * @return 是否应该给予积分
     */
    public boolean shouldAwardContinuousPoints(UUID playerUUID, long currentTick) {
        // No start tick means no capture is being timed for this player, so nothing is due.
        Long startTick = playerCaptureStartTicks.get(playerUUID);
        if (startTick == null) {
            return false;
        }
        
        // 超过5秒（100刻）才开始计算积分
        long duration = currentTick - startTick;
        // Example: start at 1000. At 1099 the duration is 99 and fails. At 1100 the duration is
        // 100 and 1100 - 1000 = 100 ≥ 40, so the result is true. After an award at 1100, the next
        // true result comes at 1140.
        if (duration >= 100) { // 5秒 = 100游戏刻
            // 检查距离上次获得积分是否已过2秒（40刻）
            Long lastPointsTick = playerLastContinuousPointsTicks.get(playerUUID);
            if (lastPointsTick == null || (currentTick - lastPointsTick) >= 40) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 给予玩家持续占领的积分
     * @param playerUUID 玩家UUID
     * @param currentTick 当前游戏刻
     */
    public void awardContinuousPoints(UUID playerUUID, long currentTick) {
        // Updating the last tick here is what keeps the check false for the next 40 ticks, giving
        // 2 points every 40 ticks. Without this call the check stays true on every tick.
        playerScores.merge(playerUUID, 2, Integer::sum); // 每2秒+2分
        playerLastContinuousPointsTicks.put(playerUUID, currentTick);
    }
    
    /**
     * 获取玩家的据点积分
     * @param playerUUID 玩家UUID
     * @return 积分数量
     */
    public int getPlayerScore(UUID playerUUID) {
        // A player with no entry reads as 0, and no entry is added.
        return playerScores.getOrDefault(playerUUID, 0);
    }
    
    /**
     * 获取所有玩家的据点积分
     * @return 玩家积分映射
     */
    public Map<UUID, Integer> getAllPlayerScores() {
        // Returns a new map, so callers can read or sort it without touching the live scores.
        return new HashMap<>(playerScores);
    }
    
    /**
     * 清空所有玩家的积分数据
     */
    public void clearAllScores() {
        // Clearing the timing maps as well means recordCaptureStartTime must be called again
        // before continuous points can be due.
        playerScores.clear();
        playerCaptureStartTicks.clear();
        playerLastContinuousPointsTicks.clear();
    }
    
    /**
     * 获取玩家数量（至少有过一次积分记录的玩家数量）
     * @return 玩家数量
     */
    public int getPlayerCount() {
        // Counts every score entry, including entries written through setPlayerScore.
        return playerScores.size();
    }
    
    /**
     * 设置玩家的据点积分
     * @param playerUUID 玩家UUID
     * @param score 积分数量
     */
    public void setPlayerScore(UUID playerUUID, int score) {
        // Overwrites any existing score rather than adding to it.
        playerScores.put(playerUUID, score);
    }
    
    /**
     * 向指定客户端同步玩家积分
     * @param player 目标玩家
     */
    public void syncPlayerScoreToClient(ServerPlayer player) {
        UUID playerUUID = player.m_20148_();
        int playerScore = getPlayerScore(playerUUID);
        // Sends only this player's own score (0 if absent) and only to that player.
        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new SyncPlayerScorePacket(playerScore));
    }
    
    /**
     * 向所有客户端同步所有玩家积分
     */
    public void syncAllPlayerScoresToClients() {
        MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            // Keys by the string resolved from each player rather than by UUID. UUIDs the lookup
            // returns null for are left out, and the packet goes to all clients. Nothing is sent
            // when the server is null.
            Map<String, Integer> playerNameScores = new HashMap<>();
            
            for (Map.Entry<UUID, Integer> entry : playerScores.entrySet()) {
                ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
                if (player != null) {
                    playerNameScores.put(player.m_7755_().getString(), entry.getValue());
                }
            }
            
            SyncAllPlayerScoresPacket packet = new SyncAllPlayerScoresPacket(playerNameScores);
            PacketHandler.INSTANCE.send(PacketDistributor.ALL.noArg(), packet);
        }
    }
}
