/*
 * Defines one key mapping and registers it on the mod bus. A nested Forge-bus handler checks the
 * mapping at the end of every client tick. It creates and opens a new HCRGuiScreen when
 * HCR_GUI_KEY.m_90859_() returns true while a player is present.
 */
package com.example.hcrpoints.client;

import com.example.hcrpoints.gui.HCRGuiScreen;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hcrpoints", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBindings {

    /**
     * Category and name strings passed to the KeyMapping below.
     */
    public static final String KEY_CATEGORY_HCR = "key.category.hcrpoints.hcr";
    public static final String KEY_HCR_GUI = "key.hcrpoints.gui";


    // 默认按键为B键（GLFW键码66）
    public static KeyMapping HCR_GUI_KEY = new KeyMapping(KEY_HCR_GUI, InputConstants.Type.KEYSYM,
            66, KEY_CATEGORY_HCR);


    @SubscribeEvent
    public static void registerKeyBindings(RegisterKeyMappingsEvent e) {
        // Registration happens once, when the mod bus fires RegisterKeyMappingsEvent.
        e.register(HCR_GUI_KEY);
    }


    // Event bus for receiving Forge events
    @Mod.EventBusSubscriber(modid = "hcrpoints", value = Dist.CLIENT)
    public static class ClientTickHandler {


        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase is handled, so the key is checked once per tick instead of twice.
            if (event.phase == TickEvent.Phase.END) {
                // 安全检查 - 确保玩家不为空
                if (Minecraft.m_91087_().f_91074_ != null) {
                    // A fresh screen object is created on each detected press.
                    if (HCR_GUI_KEY.m_90859_()) {
                        Minecraft.m_91087_().m_91152_(new HCRGuiScreen());
                    }
                }
            }
        }
    }
}
