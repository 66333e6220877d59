/*
 * Renders frames through screenshot lines, then checks the HUD by pixel colours and drawn strings,
 * and the point outlines by the world vertices collected in the client's buffer source.
 */
package com.example.hcrpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Jobs 9 and 10: the HUD overlay and the points' outlines in the world. */
class ClientTest extends HostTest {
    // the squares stand at x 158, 198 and 238, y 50 to 80, in the order A, B, C
    private int square(int index) {
        // Reads 3 pixels in from each square's corner, e.g. index 1 samples x 201, y 53.
        return host.lastFrame.image.getRGB(161 + index * 40, 53);
    }

    @Test
    void hudShowsSquaresScoreNoteBannerAndPanel() {
        run("chat Op /hcr create A 0 63 0 4 66 4", "chat Op /hcr create B 20 63 20 24 66 24",
            "chat Op /hcr create C 40 63 40 44 66 44", "chat Op /hcr pointnote 守住 B 点");
        frame();
        assertEquals(0xFF808080, square(0));
        run("tp Op 22 64 22", "tick 100", "join Rival 0", "tp Op 2 64 2", "tp Rival 2 64 2", "tick 1");
        List<String> hud = frame();
        // A, contested by Op and Rival, reads 0xFFFF4500; B, captured by Op during the 100 ticks,
        // reads 0xFFFFD700.
        assertEquals(0xFFFF4500, square(0));
        assertEquals(0xFFFFD700, square(1));
        assertEquals(List.of("A:【据点争夺进度：0%】", "守住 B 点", "A", "B", "C", "积分: 100", "据点信息",
            "A", "争夺中 (0%)", "B", "Op", "C", "中立"), hud);
    }

    @Test
    void eachPointIsOutlinedBy12EdgesRelativeToTheCamera() {
        run("chat Op /hcr create A 0 63 0 4 66 4");
        // 96 vertices is 8 for each of the 12 edges; three points make the 288 below.
        assertEquals("screenshot target/frame.png: 96 world vertices\n", run("screenshot target/frame.png"));
        // the camera is at the eyes, 0 65.62 0; the box runs 0 63 0 to 5 67 5, the lines 0.05 thick
        assertBounds(-0.05F, 63 - 65.62F - 0.05F, -0.05F, 5.05F, 67 - 65.62F + 0.05F, 5.05F);
        run("tp Op 10 64 10");
        // A new frame is drawn so the outline uses the camera at 10 65.62 10, which shifts both
        // corners by -10 in x and z.
        frame();
        assertBounds(-10.05F, 63 - 65.62F - 0.05F, -10.05F, -4.95F, 67 - 65.62F + 0.05F, -4.95F);
        run("chat Op /hcr create B 20 63 20 24 66 24", "chat Op /hcr create C 40 63 40 44 66 44");
        assertEquals("screenshot target/frame.png: 288 world vertices\n", run("screenshot target/frame.png"));
    }

    private void assertBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        Vector3f min = new Vector3f(Float.MAX_VALUE);
        // -Float.MAX_VALUE, not Float.MIN_VALUE, which is the smallest positive float.
        Vector3f max = new Vector3f(-Float.MAX_VALUE);
        for (Vector3f vertex : host.minecraft.m_91269_().m_110104_().frameVertices) {
            min.min(vertex);
            max.max(vertex);
        }
        // Compared within 1e-3, and the actual corner is printed on failure.
        assertTrue(min.equals(new Vector3f(minX, minY, minZ), 1e-3F), min.toString());
        assertTrue(max.equals(new Vector3f(maxX, maxY, maxZ), 1e-3F), max.toString());
    }
}
