/*
 * Registers the mod's command tree by passing the dispatcher from each RegisterCommandsEvent to
 * HCRCommand.register, through a static subscriber under the hcrpoints mod id.
 */
package com.example.hcrpoints.event;

import com.example.hcrpoints.command.HCRCommand;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hcrpoints")
public class CommandEventHandler {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        HCRCommand.register(event.getDispatcher());
    }
}
