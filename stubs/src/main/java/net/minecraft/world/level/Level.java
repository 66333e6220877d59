// Stand-in for Minecraft's Level: the players in the world, found by their boxes.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.List;

public class Level {
    public final List<Player> players = new ArrayList<>();

    // getEntitiesOfClass: the entities of that class whose box intersects the given one
    public <T> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Player player : players) {
            if (type.isInstance(player) && player.m_20191_().m_82381_(box)) {
                found.add(type.cast(player));
            }
        }
        return found;
    }
}
