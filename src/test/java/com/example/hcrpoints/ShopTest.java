/*
 * Opens the shop with key B and a tick, clicks at GUI coordinates, and reads the outcome from
 * drawn strings, a pixel scan of the balance, each player's show line and pointsall. The iron door
 * costs 300 and the support 1200; captures supply the points, and a client balance left stale by
 * /hcr clear lets purchases reach the server, which refuses them.
 */
package com.example.hcrpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hcrpoints.network.PacketHandler;
import com.example.hcrpoints.network.PurchaseItemPacket;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.Test;

/**
 * Jobs 11-14: the shop, and the rules of its clicks and of handlePurchaseItem. In the 427 x 240 GUI the
 * items are at y 65-95 (铁门) and 95-125 (阵地支援), x 123-303; Purchase at x 308-358, y 170-190.
 */
class ShopTest extends HostTest {
    /**
     * Each click lands inside its target: y 70 in the iron door row, y 100 in the support row, 330
     * 180 on Purchase.
     */
    private static final String IRON_DOOR = "click 200 70";
    private static final String SUPPORT = "click 200 100";
    private static final String PURCHASE = "click 330 180";

    private void captureThree() {
        captureA();
        // Op moves off A before taking B and C, so A pays nothing more and three captures leave
        // exactly 300.
        run("chat Op /hcr create B 20 63 20 24 66 24", "tp Op 22 64 22", "tick 100");
        run("chat Op /hcr create C 40 63 40 44 66 44", "tp Op 42 64 42", "tick 100");
    }

    private String score() {
        return run("chat Op /hcr pointsall");
    }

    private boolean balanceIsRed() {
        frame();
        // Scans x 70-115, y 78-91 for pure red 0xFFFF0000; any one pixel counts.
        for (int x = 70; x < 116; x++) {
            for (int y = 78; y < 92; y++) {
                if (host.lastFrame.image.getRGB(x, y) == 0xFFFF0000) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void keyBOpensTheShopWithBalanceItemsAndPrice() {
        captureA();
        run("key B");
        assertFalse(frame().contains("Points Shop"));
        // The key press alone draws no shop; it opens on the next tick.
        run("tick 1");
        List<String> drawn = frame();
        assertEquals(List.of("Points Shop", "Balance", "100", "Items", "铁门", "可以放在木板上的铁门", "阵地支援",
            "清除您周边的敌人，大概不会炸到你(?)", "Price", "Purchase"), drawn.subList(drawn.size() - 10, drawn.size()));
    }

    @Test
    void selectingShowsThePriceAndTooFewPointsFlashRedAndSendNothing() {
        captureA();
        run("key B", "tick 1", IRON_DOOR);
        assertTrue(frame().contains("300"));
        assertFalse(balanceIsRed());
        run(PURCHASE);
        // With 100 points against 300 the balance turns red, and the inventory and score stay as
        // they were.
        assertTrue(balanceIsRed());
        assertEquals("Op: pos 0.0 64.0 0.0, health 20.0, items []\n", run("show Op"));
        assertTrue(score().contains("1. Op: 100"));
    }

    @Test
    void buyingTheIronDoorTakes300AndGivesTheDoor() {
        captureThree();
        // a full inventory takes no door, and the points stay
        Inventory inventory = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().get(0).m_150109_();
        // 36 stacks, one per main inventory slot, leave no room for the door.
        for (int i = 0; i < 36; i++) {
            inventory.m_36054_(new ItemStack(Items.f_42388_));
        }
        run("key B", "tick 1", IRON_DOOR, PURCHASE);
        assertTrue(score().contains("1. Op: 300"));
        inventory.items.clear();
        // The shop is still open, so these clicks need no new key B.
        run(IRON_DOOR, PURCHASE);
        assertEquals("Op: pos 42.0 64.0 42.0, health 20.0, items [iron_door{CanPlaceOn:[\"oak_planks\"]}]\n", run("show Op"));
        assertTrue(score().contains("1. Op: 0"));
        assertTrue(frame().contains("积分: 0"));
    }

    @Test
    void buyingSupportTakes1200AndHurtsOthersWithin10Blocks() {
        run("join Near 0", "tp Near 9 64 0", "join Far 0", "tp Far 20 64 0");
        captureA();
        // 22060 ticks bring exactly 1200: 100 for the capture plus 2 at 100 ticks after it and
        // every 40 after that, 550 payments in all.
        run("tick 22060", "key B", "tick 1", SUPPORT, PURCHASE);
        assertTrue(run("show Near").contains("health 0.0"));
        assertTrue(run("show Far").contains("health 20.0"));
        // Near at 9 blocks dies, while Far at 20 and the buyer Op keep full health.
        assertTrue(run("show Op").contains("health 20.0"));
        assertTrue(score().contains("1. Op: 0"));
        assertTrue(frame().contains("积分: 0"));
    }

    @Test
    void onlyAClickOnAnItemSelectsItAndEnablesPurchase() {
        captureThree();
        // Purchase with nothing selected, then clicks at y 50 and y 150, above and below the item
        // rows; none of them selects an item.
        run("key B", "tick 1", PURCHASE, "click 200 50", PURCHASE, "click 200 150", PURCHASE);
        List<String> drawn = frame();
        assertEquals(List.of("Price", "Purchase"), drawn.subList(drawn.size() - 2, drawn.size()));
        assertTrue(run("show Op").contains("items []"));
        assertTrue(score().contains("1. Op: 300"));
    }

    @Test
    void theServerGivesNothingForTooFewPointsOrAnUnknownItem() {
        run("join Near 0", "tp Near 9 64 0");
        captureA();
        run("tick 22060", "tp Op 50 64 50", "tick 1");
        // The packet goes straight to the server with a name the shop does not offer.
        PacketHandler.INSTANCE.sendToServer(new PurchaseItemPacket("钻石"));
        assertTrue(score().contains("1. Op: 1200"));
        // /hcr clear leaves the client's balance at 1200, so the shop sends what the server must refuse
        run("chat Op /hcr clear", "key B", "tick 1", IRON_DOOR, PURCHASE, SUPPORT, PURCHASE);
        assertEquals("Op: pos 50.0 64.0 50.0, health 20.0, items []\n", run("show Op"));
        assertTrue(run("show Near").contains("health 20.0"));
        assertEquals("[Op] 当前没有玩家积分记录\n", score());
    }
}
