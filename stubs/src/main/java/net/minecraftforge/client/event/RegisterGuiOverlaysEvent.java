// Stand-in for Forge's RegisterGuiOverlaysEvent: collects the HUD overlays, in drawing order.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

import java.util.List;

public class RegisterGuiOverlaysEvent extends Event {
    private final List<IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(List<IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    public void registerBelowAll(String id, IGuiOverlay overlay) {
        overlays.add(0, overlay);
    }
}
