// Stand-in for Minecraft's Camera: at the local player's eyes, 1.62 above the feet.
package net.minecraft.client;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class Camera {
    // getPosition
    public Vec3 m_90583_() {
        ServerPlayer player = Minecraft.m_91087_().f_91074_.serverPlayer;
        return new Vec3(player.m_20185_(), player.m_20186_() + 1.62, player.m_20189_());
    }
}
