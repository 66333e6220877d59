// Stand-in for Minecraft's GuiGraphics: draws with Java2D onto a BufferedImage and keeps the strings it
// drew, in order.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> strings = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    // fill
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    // drawString: a colour with no alpha byte is drawn opaque
    public int m_280488_(Font font, String text, int x, int y, int color) {
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        graphics.setColor(new Color(color, true));
        graphics.setFont(font.awtFont);
        // No drop shadow is drawn, unlike Minecraft's drawString, which draws text with a shadow
        // by default.
        graphics.drawString(text, x, y + font.metrics.getAscent() - 1);
        strings.add(text);
        return x + font.m_92895_(text);
    }

    // drawCenteredString
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    // drawCenteredString
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }
}
