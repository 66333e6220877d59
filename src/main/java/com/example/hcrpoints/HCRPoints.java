/*
 * Entry class for mod id hcrpoints; its constructor only calls PacketHandler.register.
 */
package com.example.hcrpoints;

import com.example.hcrpoints.network.PacketHandler;

import net.minecraftforge.fml.common.Mod;

@Mod("hcrpoints")
public class HCRPoints {
    public HCRPoints() {
        // 注册网络数据包
        PacketHandler.register();
    }
}
