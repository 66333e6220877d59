/*
 * Builds point A around Op with /hcr create, advances time with tick lines, then compares A's line
 * from /hcr list, the top pointsall line and the HUD strings. The cases pin a 100-tick lone
 * capture, 2 points every 40 ticks for an owner who stays, a 1% per tick fall to an ownerless
 * neutral point, and pos2 + 1 as the box's edge.
 */
package com.example.hcrpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 8: capturing, and the rules of updateCaptureProgress and CapturePoint.isInside. */
class CaptureTest extends HostTest {
    private String pointA() {
        // orElseThrow fails the test when the list has no line for A, e.g. after a clear.
        return list().lines().filter(line -> line.contains("据点 A")).findFirst().orElseThrow();
    }

    private String score() {
        // Skips the ranking header; with no scores the reply is a single line, so this gives an
        // empty string.
        return run("chat Op /hcr pointsall").lines().skip(1).findFirst().orElse("");
    }

    @Test
    void aLonePlayerCapturesANeutralPointIn100Ticks() {
        run("chat Op /hcr create A 0 63 0 4 66 4", "tick 99");
        assertEquals("[Op] 据点 A - 状态: 中立 - 进度: 99% - 无占领者", pointA());
        // After 99 ticks A is at 99%; the hundredth tick captures it and credits Op the 100 points
        // at once.
        run("tick 1");
        assertEquals("[Op] 据点 A - 状态: 已占领 - 进度: 100% - 占领者: Op", pointA());
        assertEquals("[Op] 1. Op: 100", score());
        assertTrue(frame().contains("积分: 100"));
    }

    @Test
    void theOwnerWhoStaysGetsTwoEvery40TicksAfterTheFirst100() {
        captureA();
        // The capture tick starts the count: nothing for the next 99 ticks, 2 on the hundredth,
        // then 2 every 40, so 102 at 100 ticks and 104 at 140.
        run("tick 99");
        assertEquals("[Op] 1. Op: 100", score());
        run("tick 1");
        assertEquals("[Op] 1. Op: 102", score());
        run("tick 39");
        assertEquals("[Op] 1. Op: 102", score());
        run("tick 1");
        assertEquals("[Op] 1. Op: 104", score());
        assertTrue(frame().contains("积分: 104"));
    }

    @Test
    void aContestedOrEmptyPointDecaysToNeutralWithoutOwner() {
        captureA();
        run("join Rival 0", "tp Rival 2 64 2", "tick 50");
        assertEquals("[Op] 据点 A - 状态: 争夺中 - 进度: 100% - 占领者: Op", pointA());
        // With Rival gone A still reads contested and loses 1% per tick, 100 to 1 in 99 ticks; the
        // next tick makes it neutral and drops Op as owner.
        run("tp Rival 50 64 50", "tick 99");
        assertEquals("[Op] 据点 A - 状态: 争夺中 - 进度: 1% - 占领者: Op", pointA());
        run("tick 1");
        assertEquals("[Op] 据点 A - 状态: 中立 - 进度: 0% - 无占领者", pointA());
        // 100 ticks recapture A for Op; leaving it empty runs the same 1% fall, with the captured
        // state kept until 0%.
        run("tick 100", "tp Op 50 64 50", "tick 99");
        assertEquals("[Op] 据点 A - 状态: 已占领 - 进度: 1% - 占领者: Op", pointA());
        run("tick 1");
        assertEquals("[Op] 据点 A - 状态: 中立 - 进度: 0% - 无占领者", pointA());
    }

    @Test
    void aPlayerWhoLogsOutIsNoLongerCounted() {
        run("chat Op /hcr create A 0 63 0 4 66 4", "join Rival 0", "tick 5");
        assertEquals("[Op] 据点 A - 状态: 争夺中 - 进度: 0% - 无占领者", pointA());
        run("leave Rival", "tick 3");
        assertEquals("[Op] 据点 A - 状态: 中立 - 进度: 2% - 无占领者", pointA());
    }

    @Test
    void isInsideTakesPos2AndStopsOnePastIt() {
        run("chat Op /hcr create A 0 63 0 4 66 4", "join Rival 0", "tp Op 4.9 66.9 4.9", "tp Rival 4.9 66.9 4.9", "tick 1");
        assertEquals("[Op] 据点 A - 状态: 争夺中 - 进度: 0% - 无占领者", pointA());
        // the client's point, rebuilt from the synced JSON, holds the local player too
        assertTrue(frame().contains("A:【据点争夺进度：0%】"));
        for (String onePast : new String[] {"5 66.9 4.9", "4.9 67 4.9", "4.9 66.9 5"}) {
            run("tp Op " + onePast, "tick 1");
            assertFalse(frame().contains("A:【据点争夺进度：0%】"), onePast);
        }
        // Rival alone: the contest ended at once, then two ticks of capture
        assertEquals("[Op] 据点 A - 状态: 中立 - 进度: 2% - 无占领者", pointA());
    }
}
