/*
 * Tracks on every server player's tick which capture point the player stands in, and tells
 * CapturePointManager when that changes. playerLastPoint holds the last point recorded for each
 * player UUID. Moving from one point to another removes the player from the old point before
 * adding them to the new one. Leaving all points only removes them. On logout the player is
 * removed from every point and their record is dropped.
 */
package com.example.hcrpoints.event;

import com.example.hcrpoints.manager.CapturePointManager;
import com.example.hcrpoints.model.CapturePoint;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hcrpoints")
public class PlayerEventHandler {
    /**
     * A missing entry means the player was in no point at the last tick. Entries stay until the
     * player leaves all points or logs out.
     */
    private static final Map<UUID, CapturePoint> playerLastPoint = new HashMap<>();
    private static final Map<UUID, String> playerNames = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each tick is processed once, and only for server-side
        // players.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer serverPlayer)) return;

        BlockPos playerPos = serverPlayer.m_20183_();
        CapturePointManager manager = CapturePointManager.getInstance();

        // Check if player is inside any capture point
        CapturePoint currentPoint = null;
        // The first point in getAllPoints order whose isInside accepts the position wins, so
        // overlapping points resolve to the earliest one.
        for (CapturePoint point : manager.getAllPoints()) {
            if (point.isInside(playerPos)) {
                currentPoint = point;
                break;
            }
        }

        // Get player name and UUID
        UUID playerUUID = serverPlayer.m_20148_();
        String playerName = serverPlayer.m_7755_().getString();
        
        // Store player name
        playerNames.put(playerUUID, playerName);

        CapturePoint lastPoint = playerLastPoint.get(playerUUID);

        // This is an identity comparison, so staying in the same point does nothing and
        // addPlayerToPoint is called only on a change.
        if (currentPoint != null && currentPoint != lastPoint) {
            // Player entered a new point
            if (lastPoint != null) {
                manager.removePlayerFromPoint(serverPlayer, lastPoint);
            }
            manager.addPlayerToPoint(serverPlayer, currentPoint);
            playerLastPoint.put(playerUUID, currentPoint);
        } else if (currentPoint == null && lastPoint != null) {
            // Player exited the area
            manager.removePlayerFromPoint(serverPlayer, lastPoint);
            playerLastPoint.remove(playerUUID);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            CapturePointManager manager = CapturePointManager.getInstance();
            UUID playerUUID = serverPlayer.m_20148_();

            // Remove player from all capture points
            for (CapturePoint point : manager.getAllPoints()) {
                manager.removePlayerFromPoint(serverPlayer, point);
            }
            playerLastPoint.remove(playerUUID);
        }
    }
}
