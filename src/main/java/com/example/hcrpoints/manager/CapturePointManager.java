/*
 * Tracks up to three named capture areas and the UUIDs of players standing in each, then advances
 * every area's progress, state and owner once per server tick. Other code reports presence through
 * addPlayerToPoint and removePlayerFromPoint. The static tick handler calls updateCaptureProgress,
 * which reads those sets, moves each point between NEUTRAL, CAPTURED and CONTESTED, awards score
 * through PlayerScoreManager and pushes changes out. Point data goes to every client as JSON of
 * the whole name-to-point map, while score updates go only to the player affected. The tick loop
 * visits only points held in capturePoints, so presence recorded against any other CapturePoint
 * instance never affects state.
 */
package com.example.hcrpoints.manager;

import com.example.hcrpoints.data.PlayerScoreManager;
import com.example.hcrpoints.model.CapturePoint;
import com.example.hcrpoints.network.PacketHandler;
import com.example.hcrpoints.network.SyncCapturePointsPacket;
import com.example.hcrpoints.network.SyncPlayerScorePacket;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "hcrpoints")
public class CapturePointManager {
    /**
     * Single shared manager, created lazily by getInstance; the static tick handler reaches all
     * state through it.
     */
    private static CapturePointManager INSTANCE;
    /**
     * Keyed by point name; createPoint keeps it to at most three entries named A, B or C.
     */
    private final Map<String, CapturePoint> capturePoints = new HashMap<>();
    /**
     * Presence sets keyed by the CapturePoint object itself; the size of each set picks the branch
     * taken in updateCaptureProgress.
     */
    private final Map<CapturePoint, Set<UUID>> playersInPoint = new HashMap<>();
    /**
     * Serializes capturePoints for client sync; CapturePoint's transient box is left out of the
     * JSON.
     */
    private static final Gson gson = new Gson();
    
    public static CapturePointManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CapturePointManager();
        }
        return INSTANCE;
    }
    
    /**
     * Returns the map's live values view, so it reflects later creates and clears rather than a
     * snapshot.
     */
    public Collection<CapturePoint> getAllPoints() {
        return capturePoints.values();
    }
    
    
    public Map<String, CapturePoint> getCapturePoints() {
        // Copies only the map; the CapturePoint objects inside are the same instances the tick
        // loop mutates.
        return new HashMap<>(capturePoints);
    }
    
    public CapturePoint getPointByName(String name) {
        return capturePoints.get(name);
    }
    
    /**
     * Checks run in order: duplicate name, then the three-point cap, then the A/B/C whitelist; any
     * failure returns false without creating anything or syncing.
     */
    public boolean createPoint(String name, BlockPos pos1, BlockPos pos2) {
        // 检查是否已存在同名点位
        if (capturePoints.containsKey(name)) {
            return false;
        }
        
        // 检查是否已有3个点位
        if (capturePoints.size() >= 3) {
            return false;
        }
        
        // 检查点位名称是否有效（A、B、C）
        if (!name.equals("A") && !name.equals("B") && !name.equals("C")) {
            return false;
        }
        
        CapturePoint point = new CapturePoint(name, pos1, pos2);
        capturePoints.put(name, point);
        // An empty presence set up front lets getPlayerCountInPoint report 0 for the new point.
        playersInPoint.put(point, new HashSet<>());
        
        // Broadcasts at once so every client sees the new point before any tick changes it.
        syncToClients();
        
        return true;
    }
    
    /**
     * Presence is dropped together with the points, and the sync sends the JSON of an empty map so
     * clients clear theirs too.
     */
    public void clearAllPoints() {
        capturePoints.clear();
        playersInPoint.clear();
        
        syncToClients();
    }
    
    public void addPlayerToPoint(ServerPlayer player, CapturePoint point) {
        // computeIfAbsent creates the set on first use; because it is a set, adding the same
        // player twice leaves the count at 1.
        playersInPoint.computeIfAbsent(point, k -> new HashSet<>()).add(player.m_20148_());
    }
    
    public void addPlayerToPoint(ServerPlayer player, CapturePoint point, String playerName) {
        playersInPoint.computeIfAbsent(point, k -> new HashSet<>()).add(player.m_20148_());
    }
    
    /**
     * Looks the UUID up in the current server's player list; with no server or an offline player
     * it returns "Unknown Player", which is the string owner comparisons then see.
     */
    private String getPlayerNameByUUID(UUID playerUUID) {
        // 获取当前服务器实例
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            ServerPlayer player = server.m_6846_().m_11259_(playerUUID);
            if (player != null) {
                return player.m_7755_().getString();
            }
        }
        return "Unknown Player";
    }
    
    public void removePlayerFromPoint(ServerPlayer player, CapturePoint point) {
        Set<UUID> players = playersInPoint.get(point);
        if (players != null) {
            players.remove(player.m_20148_());
        }
    }
    
    /**
     * A point with no registered set counts as empty rather than failing.
     */
    private int getPlayerCountInPoint(CapturePoint point) {
        Set<UUID> players = playersInPoint.get(point);
        return players != null ? players.size() : 0;
    }
    
    /**
     * Builds a fresh UUID-to-name map on every call, resolving each name through
     * getPlayerNameByUUID.
     */
    public Map<UUID, String> getPlayersInPoint(CapturePoint point) {
        Set<UUID> playerIds = playersInPoint.getOrDefault(point, new HashSet<>());
        Map<UUID, String> playerNames = new HashMap<>();
        for (UUID playerId : playerIds) {
            String playerName = getPlayerNameByUUID(playerId);
            playerNames.put(playerId, playerName);
        }
        return playerNames;
    }
    
    /**
     * 同步玩家分数到客户端
     * 当玩家完成占领或继续站在点位上时调用
     * @param player 需要同步分数的玩家
     */
    public void syncPlayerScoreToClient(ServerPlayer player) {
        // Reads the stored score and sends it only to this player's connection, not to everyone.
        UUID playerUUID = player.m_20148_();
        int playerScore = PlayerScoreManager.getInstance().getPlayerScore(playerUUID);
        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), 
                new SyncPlayerScorePacket(playerScore));
    }
    
    public void syncToClients() {
        // The whole map is serialized on every call, with point names as JSON keys.
        String pointData = gson.toJson(capturePoints);
        
        PacketHandler.INSTANCE.send(PacketDistributor.ALL.noArg(), new SyncCapturePointsPacket(pointData));
    }
    
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Filtering on END runs the update once per tick instead of on both phases.
        if (event.phase == TickEvent.Phase.END) {
            getInstance().updateCaptureProgress();
        }
    }
    
    /**
     * Counts END-phase ticks since the manager was created; it is the timestamp handed to
     * PlayerScoreManager for capture start and continuous awards.
     */
    private long tickCounter = 0;
    
    private void updateCaptureProgress() {
        // 更新tick计数器
        tickCounter++;
        
        // Collected across all points so at most one broadcast goes out per tick.
        boolean needsSync = false;
        
        for (CapturePoint point : capturePoints.values()) {
            int playerCount = getPlayerCountInPoint(point);
            
            // An empty point loses 1 progress per tick while its state stays as it was; a CAPTURED
            // point left at 100 stays CAPTURED for 100 ticks, then drops to NEUTRAL and loses its
            // owner.
            if (playerCount == 0) {
                // 无人时，若有进度则衰减
                if (point.getCaptureProgress() > 0) {
                    point.setCaptureProgress(Math.max(0, point.getCaptureProgress() - 1));
                    if (point.getCaptureProgress() == 0) {
                        point.setState(CapturePoint.CaptureState.NEUTRAL);
                        // 移除之前占领者的占领开始时间记录
                        if (point.getOwner() != null) {
                            // 获取之前占领点位的玩家并移除其占领开始时间记录
                            Map<UUID, String> players = getPlayersInPoint(point);
                            for (Map.Entry<UUID, String> entry : players.entrySet()) {
                                if (entry.getValue().equals(point.getOwner())) {
                                    PlayerScoreManager.getInstance().removeCaptureStartTime(entry.getKey());
                                    break;
                                }
                            }
                        }
                        // Owner is cleared only once progress has reached 0, not while it is still
                        // decaying.
                        point.setOwner(null);
                    }
                    needsSync = true;
                }
                // Skips the single-player and multi-player branches for an empty point.
                continue;
            } else if (playerCount == 1) {
                // 只有一名玩家的情况
                if (point.getState() == CapturePoint.CaptureState.CONTESTED) {
                    // 争夺中时进度衰减
                    point.setCaptureProgress(Math.max(0, point.getCaptureProgress() - 1));
                    // A lone player on a CONTESTED point still drains it: from 100 that takes 100
                    // ticks to reach NEUTRAL, then another 100 ticks in the NEUTRAL branch to
                    // capture.
                    if (point.getCaptureProgress() == 0) {
                        point.setState(CapturePoint.CaptureState.NEUTRAL);
                        point.setOwner(null);
                    }
                    needsSync = true;
                } else if (point.getState() == CapturePoint.CaptureState.NEUTRAL) {
                    // 无主状态时，占领进度+1
                    point.setCaptureProgress(Math.min(100, point.getCaptureProgress() + 1));
                    // Capture completes at exactly 100; from 0 that is 100 ticks, one step per
                    // tick.
                    if (point.getCaptureProgress() == 100) {
                        point.setState(CapturePoint.CaptureState.CAPTURED);
                        Map<UUID, String> players = getPlayersInPoint(point);
                        // 设置新的所有者
                        if (!players.isEmpty()) {
                            // With exactly one player present the map has one entry, so the first
                            // key is that player.
                            UUID playerId = players.keySet().iterator().next();
                            String playerName = players.get(playerId);
                            // Owner is stored as the resolved name string, not the UUID, and later
                            // owner checks compare names.
                            point.setOwner(playerName);
                            // 奖励第一次占领分数
                            PlayerScoreManager.getInstance().awardCapturePoints(playerId);
                            // 记录占领开始时间
                            PlayerScoreManager.getInstance().recordCaptureStartTime(playerId, tickCounter);
                            // 同步玩家分数到客户端
                            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                            // The score push is skipped when there is no running server or the
                            // player is offline.
                            if (server != null) {
                                ServerPlayer player = server.m_6846_().m_11259_(playerId);
                                if (player != null) {
                                    syncPlayerScoreToClient(player);
                                }
                            }
                        }
                    }
                    // Set on every NEUTRAL tick because progress changed even if capture is not
                    // yet complete.
                    needsSync = true;
                } else if (point.getState() == CapturePoint.CaptureState.CAPTURED) {
                    // 已占领状态时，检查是否是所有者
                    Map<UUID, String> players = getPlayersInPoint(point);
                    // Guards against an empty map, though a count of 1 normally yields one entry.
                    if (!players.isEmpty()) {
                        UUID currentPlayerId = players.keySet().iterator().next();
                        String currentPlayerName = players.get(currentPlayerId);
                        // Any name different from the owner, including "Unknown Player", flips the
                        // point to CONTESTED on this tick.
                        if (!currentPlayerName.equals(point.getOwner())) {
                            // 非所有者进入，进入争夺状态
                            point.setState(CapturePoint.CaptureState.CONTESTED);
                            // 移除之前占领者的占领开始时间记录
                            if (point.getOwner() != null) {
                                for (Map.Entry<UUID, String> entry : players.entrySet()) {
                                    if (entry.getValue().equals(point.getOwner())) {
                                        PlayerScoreManager.getInstance().removeCaptureStartTime(entry.getKey());
                                        break;
                                    }
                                }
                            }
                            needsSync = true;
                        } else {
                            // 所有者站在点位上，增加占领进度
                            if (point.getCaptureProgress() < 100) {
                                point.setCaptureProgress(Math.min(100, point.getCaptureProgress() + 1));
                                needsSync = true;
                            }
                            // 检查是否可以获得持续占领分数
                            if (PlayerScoreManager.getInstance().shouldAwardContinuousPoints(currentPlayerId, tickCounter)) {
                                // 奖励持续占领分数
                                PlayerScoreManager.getInstance().awardContinuousPoints(currentPlayerId, tickCounter);
                                // 同步玩家分数到客户端
                                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                                // Same online check as on first capture before pushing the new
                                // score.
                                if (server != null) {
                                    ServerPlayer player = server.m_6846_().m_11259_(currentPlayerId);
                                    if (player != null) {
                                        syncPlayerScoreToClient(player);
                                    }
                                }
                            }
                        }
                    }
                }
                
            } else {
                // 多人共存时为爭奪状态
                if (point.getState() != CapturePoint.CaptureState.CONTESTED) {
                    // With two or more players progress neither rises nor decays; a sync is sent
                    // only on the tick the state first changes to CONTESTED.
                    point.setState(CapturePoint.CaptureState.CONTESTED);
                    needsSync = true;
                }
            }
        }
        
        // 有变化时同步客户端
        if (needsSync) {
            // One broadcast covers changes to any number of points this tick.
            syncToClients();
        }
    }
}
