// Stand-in for Forge's PacketDistributor: ALL reaches the one client of this machine; PLAYER reaches it
// only when the player is the local one.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class PacketDistributor<T> {
    /**
     * Forge's PLAYER sends to the given player's own connection, on any machine.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        return local != null && local.serverPlayer == player.get();
    });
    /**
     * Forge's ALL sends to every connected player.
     */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(nothing -> true);

    private final Predicate<Supplier<T>> reachesLocalClient;

    private PacketDistributor(Predicate<Supplier<T>> reachesLocalClient) {
        this.reachesLocalClient = reachesLocalClient;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> reachesLocalClient.test(input));
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    public static class PacketTarget {
        public final Supplier<Boolean> reachesLocalClient;

        PacketTarget(Supplier<Boolean> reachesLocalClient) {
            this.reachesLocalClient = reachesLocalClient;
        }
    }
}
