// Stand-in for Minecraft's DamageSources: makes damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    // playerAttack
    public DamageSource m_269075_(Player attacker) {
        return new DamageSource("player", attacker);
    }
}
