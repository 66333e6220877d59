// Stand-in for Forge's ForgeGui: the in-game HUD that overlays are drawn for.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
