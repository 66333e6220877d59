/*
 * Drives each /hcr subcommand by chat lines and checks the exact feedback, where the sender is
 * bracketed and refusals carry FAILED:, plus the client's side through HUD strings and
 * ClientPlayerScoreManager.
 */
package com.example.hcrpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hcrpoints.client.ClientPlayerScoreManager;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Jobs 1-7: the start and the /hcr commands. */
class CommandsTest extends HostTest {
    @Test
    void startRegistersThePacketsAndTheSubscribers() {
        // pointsall sends a packet, which only a registered channel message can carry
        assertEquals("[Op] 当前没有玩家积分记录\n", run("chat Op /hcr pointsall"));
        assertEquals("", run("tick 1"));
    }

    @Test
    void hcrNeedsPermissionLevelTwo() {
        run("join Low 1", "join Mid 2");
        // Level 1 sees no /hcr node at all, not even the help, while level 2 gets the help text.
        assertTrue(run("chat Low /hcr").startsWith("[Low] FAILED: Unknown or incomplete command"));
        assertTrue(run("chat Low /hcr list").startsWith("[Low] FAILED: Unknown or incomplete command"));
        assertTrue(run("chat Low /hcr pointsall").startsWith("[Low] FAILED: Unknown or incomplete command"));
        assertTrue(run("chat Mid /hcr").startsWith("[Mid] === HCR Points 命令帮助 ===\n[Mid] /hcr - 显示此帮助信息\n"));
    }

    @Test
    void createAcceptsABAndCOnceEachAndSyncsTheClient() {
        String refused = "[Op] FAILED: 创建据点失败！原因可能是：名称重复、超过最大数量限制或名称无效\n";
        assertEquals("[Op] 成功创建据点 A\n", run("chat Op /hcr create A 0 63 0 4 66 4"));
        // Only A, B and C are accepted: D is refused, and so is a second A.
        assertEquals(refused, run("chat Op /hcr create D 10 63 10 14 66 14"));
        assertEquals(refused, run("chat Op /hcr create A 10 63 10 14 66 14"));
        run("chat Op /hcr create B 10 63 10 14 66 14", "chat Op /hcr create C 20 63 20 24 66 24");
        // The string argument reads the quoted name as A, and with all three points in place it is
        // refused.
        assertEquals(refused, run("chat Op /hcr create \"A\" 30 63 30 34 66 34"));
        // Two coordinates leave BlockPosArgument without its next space, so it fails with
        // Incomplete.
        assertTrue(run("chat Op /hcr create B 1 2").contains("FAILED: Incomplete"));
        assertTrue(frame().containsAll(List.of("A", "B", "C", "据点信息")));
    }

    @Test
    void listShowsEachPointWithStateProgressAndOwner() {
        assertEquals("[Op] 当前没有据点\n", list());
        run("chat Op /hcr create A 0 63 0 4 66 4", "tick 30");
        // Op stands inside A, so 30 ticks bring it to 30% while it is still neutral.
        assertEquals("[Op] === 当前据点列表 ===\n[Op] 据点 A - 状态: 中立 - 进度: 30% - 无占领者\n", list());
    }

    @Test
    void clearRemovesPointsNoteAndScores() {
        captureA();
        run("chat Op /hcr pointnote 守住", "chat Op /hcr clear");
        assertEquals("[Op] 当前没有据点\n", list());
        assertEquals("[Op] 当前没有玩家积分记录\n", run("chat Op /hcr pointsall"));
        // After clear and a new point, the drawn frame no longer holds the note, so clear also
        // reset it on the client.
        run("chat Op /hcr create B 10 63 10 14 66 14");
        assertFalse(frame().contains("守住"));
    }

    @Test
    void pointnoteShowsTheWholeTextOnTheHud() {
        run("chat Op /hcr create A 10 63 10 14 66 14");
        assertEquals("[Op] 已设置自定义文本: 守住 B 点!\n", run("chat Op /hcr pointnote 守住 B 点!"));
        assertTrue(frame().contains("守住 B 点!"));
    }

    @Test
    void pointsallRanksHighestFirstAndSendsTheScoresToTheClient() {
        run("join Two 0", "tp Two 100 64 100");
        captureA();
        // Op leaves A before Two captures B, so Op ends on the 100 from A while Two gains 100 from
        // B and 100 from C.
        run("tp Op 50 64 50", "chat Op /hcr create B 100 63 100 104 66 104", "tick 100");
        run("chat Op /hcr create C 200 63 200 204 66 204", "tp Two 202 64 202", "tick 100");
        assertEquals("[Op] === 玩家积分排行榜 ===\n[Op] 1. Two: 200\n[Op] 2. Op: 100\n", run("chat Op /hcr pointsall"));
        // pointsall also sent the scores, which the client now holds as a name-to-score map.
        assertEquals(Map.of("Op", 100, "Two", 200), ClientPlayerScoreManager.getPlayerScores());
    }
}
