// Stand-in for Minecraft's DamageSource: the kind of damage and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSource {
    public final String type;
    public final Player attacker;

    public DamageSource(String type, Player attacker) {
        this.type = type;
        this.attacker = attacker;
    }
}
