/*
 * Client-side shop screen drawn as a fixed 300x200 box centred in the window, split into a balance
 * panel, an item list and a price panel. A click on a list row sets selectedShopItem and enables
 * the purchase button. Pressing the button compares the score cached by ClientPlayerScoreManager
 * with the item price. It then either sends a PurchaseItemPacket carrying the item name or starts
 * a red flash of the balance. The render methods read the same selection and flash stamp every
 * frame, and the click handler recomputes the renderer's layout, so both must use the same
 * offsets.
 */
package com.example.hcrpoints.gui;

import com.example.hcrpoints.client.ClientPlayerScoreManager;
import com.example.hcrpoints.network.PacketHandler;
import com.example.hcrpoints.network.PurchaseItemPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HCRGuiScreen extends Screen {
    // GUI dimensions and layout constants
    private static final int GUI_WIDTH = 300;
    private static final int GUI_HEIGHT = 200;
    
    // Panel widths (1:3:1 ratio)
    private static final int BALANCE_PANEL_WIDTH = 60;  // 1/5
    /**
     * The panels sit side by side: balance at 0..60, items at 60..240 and price at 240..300, which
     * fills GUI_WIDTH exactly. Changing one width shifts the X of every panel to its right.
     */
    private static final int ITEMS_PANEL_X = BALANCE_PANEL_WIDTH;
    private static final int ITEMS_PANEL_WIDTH = 180;   // 3/5
    private static final int PRICE_PANEL_X = ITEMS_PANEL_X + ITEMS_PANEL_WIDTH;
    private static final int PRICE_PANEL_WIDTH = 60;    // 1/5
    
    private static final int PANEL_Y = 20;
    /**
     * 200 - 2*20 = 160, which leaves a 20-pixel strip above the panels for the title and one below
     * them.
     */
    private static final int PANEL_HEIGHT = GUI_HEIGHT - PANEL_Y * 2;

    // Shop item data structure
    public static class ShopItem {
        /**
         * The name is both the label drawn in the list and the only item data put into
         * PurchaseItemPacket.
         */
        private final String name;
        private final int price;
        private final String description;
        private final ItemStack itemStack;

        public ShopItem(String name, int price, String description, ItemStack itemStack) {
            this.name = name;
            this.price = price;
            this.description = description;
            this.itemStack = itemStack;
        }

        public String getName() { return name; }
        public int getPrice() { return price; }
        public String getDescription() { return description; }
        public ItemStack getItemStack() { return itemStack; }
    }

    private List<ShopItem> shopItems = new ArrayList<>();
    /**
     * -1 means nothing is selected. The purchase handler and the price panel both check the index
     * against shopItems' bounds before using it.
     */
    private int selectedShopItem = -1;
    private Button purchaseButton;
    /**
     * Zero means no flash. Otherwise this holds a System.currentTimeMillis stamp, set when a
     * purchase is refused for lack of points.
     */
    private long balanceFlashStartTime = 0;
    private static final long BALANCE_FLASH_DURATION = 1000; // 1 second

    public HCRGuiScreen() {
        super(Component.m_237115_("gui.hcrpoints.shop.title"));
        // The list is filled once per screen instance, and its order is both the display order and
        // the index a click maps to.
        initializeShopItems();
    }

    private void initializeShopItems() {
        // Special iron door that can be placed on oak planks
        ItemStack specialIronDoor = new ItemStack(Items.f_42341_);
        // The stack's tag gets a CanPlaceOn list with a single oak_planks entry, and the tag is
        // then set back on the stack.
        CompoundTag nbt = specialIronDoor.m_41784_();
        ListTag canPlaceOnList = new ListTag();
        canPlaceOnList.add(StringTag.m_129297_("oak_planks"));
        nbt.m_128365_("CanPlaceOn", canPlaceOnList);
        specialIronDoor.m_41751_(nbt);
        
        shopItems.add(new ShopItem(
            "铁门", 
            300, 
            "可以放在木板上的铁门", 
            specialIronDoor
        ));

        // Counter Support - 1200 points
        ItemStack supportItem = new ItemStack(Items.f_42388_);
        shopItems.add(new ShopItem(
            "阵地支援", 
            1200, 
            "清除您周边的敌人，大概不会炸到你(?)", 
            supportItem
        ));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // Position GUI in the center of the screen
        int guiLeft = (f_96543_ - GUI_WIDTH) / 2;
        int guiTop = (f_96544_ - GUI_HEIGHT) / 2;
        
        // Add purchase button
        purchaseButton = Button.m_253074_(
            Component.m_237115_("gui.hcrpoints.shop.purchase"),
            button -> {
                // This bounds check covers the initial -1 value.
                if (selectedShopItem >= 0 && selectedShopItem < shopItems.size()) {
                    ShopItem item = shopItems.get(selectedShopItem);
                    int playerScore = ClientPlayerScoreManager.getPlayerScore();
                    
                    // The check uses only the client's cached score; the packet carries the name
                    // and no price.
                    if (playerScore >= item.getPrice()) {
                        // Send purchase packet to server
                        PacketHandler.INSTANCE.sendToServer(new PurchaseItemPacket(item.getName()));
                        // Don't trigger flash animation for successful purchases
                        purchaseButton.f_93623_ = false; // Disabled until an item is selected again
                    } else {
                        // Trigger balance flash animation for insufficient balance
                        balanceFlashStartTime = System.currentTimeMillis();
                    }
                }
            }
        ).m_252987_(guiLeft + PRICE_PANEL_X + 5, guiTop + PANEL_Y + PANEL_HEIGHT - 30, PRICE_PANEL_WIDTH - 10, 20)
        .m_253136_();
        
        purchaseButton.f_93623_ = false; // Disabled until item is selected
        this.m_142416_(purchaseButton);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Render background
        this.m_280273_(guiGraphics);
        
        // This is recomputed every frame from the current f_96543_ and f_96544_ rather than
        // stored.
        int guiLeft = (f_96543_ - GUI_WIDTH) / 2;
        int guiTop = (f_96544_ - GUI_HEIGHT) / 2;
        
        // Draw main GUI background with border
        guiGraphics.m_280509_(guiLeft, guiTop, guiLeft + GUI_WIDTH, guiTop + GUI_HEIGHT, 0xFFFFFFFF);
        guiGraphics.m_280509_(guiLeft + 1, guiTop + 1, guiLeft + GUI_WIDTH - 1, guiTop + GUI_HEIGHT - 1, 0xFF000000);
        
        // Draw title
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, f_96543_ / 2, guiTop + 5, 0xFFFFFF);
        
        // Draw balance panel (left - 1/5)
        renderBalancePanel(guiGraphics, guiLeft, guiTop);
        
        // Draw items panel (center - 3/5)
        renderItemsPanel(guiGraphics, guiLeft, guiTop, mouseX, mouseY);
        
        // Draw price panel (right - 1/5)
        renderPricePanel(guiGraphics, guiLeft, guiTop);
        
        // Call super.render to handle widgets, drawn over the panels
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * The balance is read from ClientPlayerScoreManager every frame, so changes to the cached
     * score show without reopening the screen.
     */
    private void renderBalancePanel(GuiGraphics guiGraphics, int guiLeft, int guiTop) {
        // Background
        guiGraphics.m_280509_(guiLeft, guiTop + PANEL_Y, guiLeft + BALANCE_PANEL_WIDTH, guiTop + PANEL_Y + PANEL_HEIGHT, 0xFFCCCCCC);
        
        // Balance label
        guiGraphics.m_280653_(this.f_96547_, 
            Component.m_237115_("gui.hcrpoints.shop.balance"), 
            guiLeft + BALANCE_PANEL_WIDTH / 2, 
            guiTop + PANEL_Y + 5, 
            0xFFA500);
        
        // Balance value - handle flash animation
        int playerScore = ClientPlayerScoreManager.getPlayerScore();
        // The flash runs while less than BALANCE_FLASH_DURATION has passed since the stamp. The >
        // 0 test keeps the reset value from ever flashing.
        boolean shouldFlash = balanceFlashStartTime > 0 && 
                             System.currentTimeMillis() - balanceFlashStartTime < BALANCE_FLASH_DURATION;
        
        int balanceColor = 0x000000; // Default black
        if (shouldFlash) {
            long timeInFlash = System.currentTimeMillis() - balanceFlashStartTime;
            // Flash red every 200ms
            if ((timeInFlash / 200) % 2 == 0) {
                balanceColor = 0xFF0000; // Red
            }
        }
        
        // Simple Arabic numeral text for points display
        String balanceText = String.valueOf(playerScore);
        guiGraphics.m_280137_(this.f_96547_, 
            balanceText, 
            guiLeft + BALANCE_PANEL_WIDTH / 2, 
            guiTop + PANEL_Y + 40,
            balanceColor);
    }

    private void renderItemsPanel(GuiGraphics guiGraphics, int guiLeft, int guiTop, int mouseX, int mouseY) {
        // Background
        guiGraphics.m_280509_(guiLeft + ITEMS_PANEL_X, guiTop + PANEL_Y, guiLeft + ITEMS_PANEL_X + ITEMS_PANEL_WIDTH, guiTop + PANEL_Y + PANEL_HEIGHT, 0xFFEEEEEE);
        
        // Items label
        guiGraphics.m_280653_(this.f_96547_, 
            Component.m_237115_("gui.hcrpoints.shop.items"), 
            guiLeft + ITEMS_PANEL_X + ITEMS_PANEL_WIDTH / 2, 
            guiTop + PANEL_Y + 5, 
            0xFFA500);
        
        // Draw shop items
        int itemHeight = 30;
        // The 25-pixel offset leaves room for the label. Rows are 30 pixels tall, so row i spans
        // startY+30i to startY+30i+30. m_6375_ uses the same numbers to map clicks back to rows.
        int startY = guiTop + PANEL_Y + 25;
        
        for (int i = 0; i < shopItems.size(); i++) {
            ShopItem item = shopItems.get(i);
            int itemY = startY + i * itemHeight;
            
            // Item background (highlight on hover or selection)
            boolean isHovered = mouseX >= guiLeft + ITEMS_PANEL_X && mouseX <= guiLeft + ITEMS_PANEL_X + ITEMS_PANEL_WIDTH &&
                               mouseY >= itemY && mouseY <= itemY + itemHeight;
            
            // Selection takes priority over hover, so a selected row keeps the darker highlight
            // even under the mouse.
            if (i == selectedShopItem) {
                guiGraphics.m_280509_(guiLeft + ITEMS_PANEL_X + 2, itemY, guiLeft + ITEMS_PANEL_X + ITEMS_PANEL_WIDTH - 2, itemY + itemHeight, 0xFFAAAAAA);
            } else if (isHovered) {
                guiGraphics.m_280509_(guiLeft + ITEMS_PANEL_X + 2, itemY, guiLeft + ITEMS_PANEL_X + ITEMS_PANEL_WIDTH - 2, itemY + itemHeight, 0xFFCCCCCC);
            }
            
            // Item name (without price)
            guiGraphics.m_280488_(this.f_96547_, 
                item.getName(), 
                guiLeft + ITEMS_PANEL_X + 10, 
                itemY + 5, 
                0);
            
            // Item description
            guiGraphics.m_280488_(this.f_96547_, 
                item.getDescription(), 
                guiLeft + ITEMS_PANEL_X + 10, 
                itemY + 17,
                0x666666);
        }
    }

    private void renderPricePanel(GuiGraphics guiGraphics, int guiLeft, int guiTop) {
        // Background
        guiGraphics.m_280509_(guiLeft + PRICE_PANEL_X, guiTop + PANEL_Y, guiLeft + PRICE_PANEL_X + PRICE_PANEL_WIDTH, guiTop + PANEL_Y + PANEL_HEIGHT, 0xFFDDDDDD);
        
        // Price label
        guiGraphics.m_280653_(this.f_96547_, 
            Component.m_237115_("gui.hcrpoints.shop.price"), 
            guiLeft + PRICE_PANEL_X + PRICE_PANEL_WIDTH / 2, 
            guiTop + PANEL_Y + 5, 
            0xFFA500);
        
        // Show selected item price
        if (selectedShopItem >= 0 && selectedShopItem < shopItems.size()) {
            // Nothing is drawn below the price label until a valid item is selected.
            ShopItem item = shopItems.get(selectedShopItem);
            
            // Simple Arabic numeral text for price display
            String priceText = String.valueOf(item.getPrice());
            guiGraphics.m_280137_(this.f_96547_, 
                priceText, 
                guiLeft + PRICE_PANEL_X + PRICE_PANEL_WIDTH / 2, 
                guiTop + PANEL_Y + 40,
                0);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Handle item selection
        int guiLeft = (f_96543_ - GUI_WIDTH) / 2;
        int guiTop = (f_96544_ - GUI_HEIGHT) / 2;
        
        // The hit test first covers the whole items panel, including its label strip, and only
        // then narrows to rows.
        if (mouseX >= guiLeft + ITEMS_PANEL_X && mouseX <= guiLeft + ITEMS_PANEL_X + ITEMS_PANEL_WIDTH &&
            mouseY >= guiTop + PANEL_Y && mouseY <= guiTop + PANEL_Y + PANEL_HEIGHT) {
            
            int itemHeight = 30;
            int startY = guiTop + PANEL_Y + 25;
            int relativeY = (int)(mouseY - startY);
            // With startY at 242, a click at y 275.9 casts to relativeY 33, and 33/30 = 1, the
            // second item. Rows past shopItems.size() fall through.
            int itemIndex = relativeY / itemHeight;
            
            // Clicks above the first item give a negative offset that truncates to index 0
            if (relativeY >= 0 && itemIndex >= 0 && itemIndex < shopItems.size()) {
                selectedShopItem = itemIndex;
                // A valid row click enables purchasing and consumes the event. The purchase button
                // lies in the price panel, outside this X range, so clicks on it fall through to
                // super.m_6375_.
                purchaseButton.f_93623_ = true;
                return true;
            }
        }
        
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    /**
     * Resets the balance flash animation.
     */
    public void resetBalanceFlash() {
        // Setting zero stops any running flash from the next frame on, since renderBalancePanel
        // requires a positive stamp.
        balanceFlashStartTime = 0;
    }
}
