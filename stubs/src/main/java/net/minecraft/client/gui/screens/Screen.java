// Stand-in for Minecraft's Screen: its title, size, font and widgets, which it draws and passes clicks to.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class Screen {
    protected final Component f_96539_; // title
    protected int f_96543_; // width
    protected int f_96544_; // height
    protected Font f_96547_; // font
    private final List<Button> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    // init(Minecraft, width, height): sets the size and font, then calls init()
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        m_7856_();
    }

    // init
    protected void m_7856_() {
    }

    // render
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : renderables) {
            widget.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    // renderBackground
    public void m_280273_(GuiGraphics guiGraphics) {
        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    // isPauseScreen
    public boolean m_7043_() {
        return true;
    }

    // mouseClicked
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Button widget : renderables) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    // addRenderableWidget
    protected <T extends Button> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }
}
