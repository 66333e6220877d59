// Stand-in for Minecraft's Player (with what it has of Entity and LivingEntity): position, box, UUID,
// name, health and inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import java.util.UUID;

public class Player {
    private final Level level;
    private final UUID uuid;
    private final Component name;
    private final Inventory inventory = new Inventory();
    private double x;
    private double y;
    private double z;
    private float health = 20.0F;

    public Player(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = Component.m_237113_(name);
    }

    // getUUID
    public UUID m_20148_() {
        return uuid;
    }

    // getName
    public Component m_7755_() {
        return name;
    }

    // level
    public Level m_9236_() {
        return level;
    }

    // setPos
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // getX
    public double m_20185_() {
        return x;
    }

    // getY
    public double m_20186_() {
        return y;
    }

    // getZ
    public double m_20189_() {
        return z;
    }

    // blockPosition
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    // getBoundingBox: 0.6 wide and 1.8 high, standing on the position
    public AABB m_20191_() {
        // Fixed standing size here; Minecraft's box shrinks when crouching, swimming or sleeping.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    // getHealth
    public float m_21223_() {
        return health;
    }

    // hurt
    public boolean m_6469_(DamageSource source, float amount) {
        // Always subtracts and returns true; Minecraft's hurt can refuse damage and return false,
        // for example for an invulnerable or dead player.
        health = Math.max(0.0F, health - amount);
        return true;
    }

    // damageSources
    public DamageSources m_269291_() {
        return new DamageSources();
    }

    // getInventory
    public Inventory m_150109_() {
        return inventory;
    }
}
