/*
 * Registers one HUDRenderer instance as the client-only overlay named capture_points_hud, placed
 * below all other overlays, during the mod-bus overlay registration event.
 */
package com.example.hcrpoints.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hcrpoints", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEventHandler {
    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerBelowAll(
            "capture_points_hud",
            new HUDRenderer()
        );
    }
}
