/*
 * Draws the player's inventory as a panel and lets the mouse move items between slots through the
 * inherited heldItem. The slot grid is 3 rows of 248 / 18 = 13 cells, each 16 px wide on an 18 px
 * pitch from (36,36), plus an equipped cell at (128,128) and a use cell at (128,156).
 * mouseReleased, render and renderTooltips each recompute this same layout, so a change must be
 * made in all three. open must be called first, because inv and player stay null until then.
 */
package misson20000.game.engifrog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class PlayerInventoryGUI extends InventoryGui {
	
	private Inventory inv;
	private Entity player;
	
	public PlayerInventoryGUI(GameState parent) {
		super(parent);
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		// Slot index grows row by row, so slot = row * 13 + j; the cursor at (60,60) falls in row
		// 1, column 1, which is slot 14. The 2 px gaps between cells hit no slot.
		int width = 248, slot = 0, x = 36, y = 36;
		
		for(int row = 0; row < 3; row++) {
			for(int j = 0; j < width / 18; j++) {
				if (new Rectangle(x + j * 18, y, 16, 16).contains(state.game.mx, state.game.my)) {
					// An empty hand picks the item up and a full hand swaps with the slot, so
					// dropping into an empty slot leaves the hand empty.
					if(heldItem == null) {
						heldItem = inv.items[slot];
						inv.items[slot] = null;
					} else {
						Item tmp = inv.items[slot];
						inv.items[slot] = heldItem;
						heldItem = tmp;
					}
				}
				slot++;
			}
			y += 18;
		}
		
		if(new Rectangle(128, 128, 16, 16).contains(state.game.mx, state.game.my)) {
			if(heldItem == null) {
				heldItem = player.equipped;
				player.equipped = null;
			} else {
				Item tmp = player.equipped;
				player.equipped = heldItem;
				heldItem = tmp;
			}
		}
		
		
		if(new Rectangle(128, 156, 16, 16).contains(state.game.mx, state.game.my) && heldItem != null) {
			// Only usable items are consumed and cleared from the hand; anything else stays held.
			if(heldItem.isUsable()) {
				heldItem.use();
				heldItem = null;
			}
		}
	}
	
	public void open(Entity player) {
		this.player = player;
		this.inv = player.inventory;
		super.open(null, null);
	}
	
	@Override
	public void render(RenderEngine r, Graphics g) {
		g.setColor(new Color(107, 107, 107));
		g.fillRect(30, 30, 260, 180);
		g.setColor(new Color(168,168,168));
		g.fillRect(31, 31, 258, 178);
		g.setColor(new Color(107, 107, 107));
		
		int width = 248, x = 36, y = 36, slot = 0;
		
		for(int row = 0; row < 3; row++) {
			for(int j = 0; j < width / 18; j++) {
				if (new Rectangle(x + j * 18, y, 16, 16).contains(state.game.mx, state.game.my)) {
					g.setColor(new Color(144, 144, 144));
				} else {
					g.setColor(new Color(107, 107, 107));
				}
				g.fillRect(x + j * 18, y, 16, 16);
				
				if(inv.items[slot] != null)
					renderItem(g, inv.items[slot], x + j * 18, y);
				
				slot++;
			}
			y += 18;
		}
		
		if (new Rectangle(128, 128, 16, 16).contains(state.game.mx, state.game.my)) {
			g.setColor(new Color(144, 144, 144));
		} else {
			g.setColor(new Color(107, 107, 107));
		}
		g.fillRect(128, 128, 16, 16);
		g.setColor(new Color(107, 107, 107));
		g.drawString("Equipped:", 128, 128);
		if(player.equipped != null)
			renderItem(g, player.equipped, 128, 128);
		
		if (new Rectangle(128, 156, 16, 16).contains(state.game.mx, state.game.my)) {
			g.setColor(new Color(144, 144, 144));
		} else {
			g.setColor(new Color(107, 107, 107));
		}
		g.fillRect(128, 156, 16, 16);
		g.setColor(new Color(107, 107, 107));
		g.drawString("Use:", 128, 156);
		
		// Drawn after the panel and slots so the held item follows the cursor on top of them.
		if(heldItem != null)
			renderItem(g, heldItem, state.game.mx, state.game.my);
		renderTooltips(g);
	}

	@Override
	protected void renderTooltips(Graphics g) {
		int slot = 0, width = 248, x = 36, y = 36;
		
		for(int row = 0; row < 3; row++) {
			for(int j = 0; j < width / 18; j++) {
				if(inv.items[slot] != null) {
					if (new Rectangle(x + j * 18, y, 16, 16).contains(state.game.mx, state.game.my)) {
						
						this.renderTooltip(g, inv.items[slot]);
					}
				}
				slot++;
			}
			y += 18;
		}
		
		if(player.equipped != null) {
			if (new Rectangle(128, 128, 16, 16).contains(state.game.mx, state.game.my)) {
				this.renderTooltip(g, player.equipped);
			}
		}
	}
}
