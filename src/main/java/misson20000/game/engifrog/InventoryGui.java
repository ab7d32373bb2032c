/*
 * A gui showing one or two inventories as slot grids, letting the player pick up, drop and swap
 * items with the mouse. Each grid is 13 columns by 3 rows, covering slots 0 to 38, and the lower
 * grid is skipped when lower is null. render, mouseReleased and renderTooltips each repeat the
 * same layout, so a change to the grid has to be made in all three. While an item is being moved
 * it lives only in heldItem.
 */
package misson20000.game.engifrog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class InventoryGui extends Gui {
	
	protected Inventory upper, lower;
	protected Item heldItem;
	
	public InventoryGui(GameState state) {
		super(state);
	}
	
	
	public void mouseReleased(MouseEvent e) {
		// Inner width 248 over an 18-pixel pitch gives 13 columns (248/18 = 13.7, truncated); each
		// 16-pixel cell leaves a 2-pixel gap.
		int width = 260-12;
		
		int slot = 0;
		
		int x = 30 + 6;
		int y = 30 + 6;
		for(int row=0;row<3;row++) {
			for(int i=0;i<width/18;i++) {
				// Hits use the game's halved mouse coordinates; cells never overlap, so at most
				// one slot reacts per click.
				if(new Rectangle(x+i*18, y, 16, 16).contains(this.state.game.mx, this.state.game.my)) {
					// An empty hand takes the slot's contents; a full hand swaps with the slot,
					// which simply places the item when the slot is empty.
					if(heldItem==null) {
						heldItem = upper.items[slot];
						upper.items[slot] = null;
					}else{
						Item tmp = upper.items[slot];
						upper.items[slot] = heldItem;
						heldItem = tmp;
					}
				}
				slot++;
			}
			y += 18;
		}
		if(lower == null) return;
		// The lower grid starts at y 150, below the three upper rows that end at y 88.
		y = 120+30;
		slot = 0;
		for(int row=0;row<3;row++) {
			for(int i=0;i<width/18;i++) {
				if(new Rectangle(x+i*18, y, 16, 16).contains(this.state.game.mx, this.state.game.my)) {
					if(heldItem==null) {
						heldItem = lower.items[slot];
						lower.items[slot] = null;
					}else{
						Item tmp = lower.items[slot];
						lower.items[slot] = heldItem;
						heldItem = tmp;
					}
				}
				slot++;
			}
			y += 18;
		}
	}


	public void open(Inventory upper, Inventory lower) {
		// Setting state.gui makes GameState route keys and mouse releases here.
		this.state.gui = this;
		this.upper = upper;
		this.lower = lower;
	}

	@Override
	public void render(RenderEngine r, Graphics g) {
		g.setColor(new Color(107, 107, 107));
		g.fillRect(30, 30, 260, 180);
		g.setColor(new Color(168, 168, 168));
		g.fillRect(31, 31, 258, 178);
		
		g.setColor(new Color(107, 107, 107));

		int width = 260-12;
		int x = 30 + 6;
		int y = 30 + 6;
		int slot = 0;
		
		for(int row=0;row<3;row++) {
			for(int i=0;i<width/18;i++) {
				// The slot under the mouse is drawn in a lighter grey.
				if(new Rectangle(x+i*18, y, 16, 16).contains(this.state.game.mx, this.state.game.my)) {
					g.setColor(new Color(144, 144, 144));
				}
				else {
					g.setColor(new Color(107, 107, 107));
				}
				g.fillRect(x+i*18, y, 16, 16);
				if(upper.items[slot]!=null) {
					renderItem(g, upper.items[slot], x+i*18, y);
				}
				slot++;
			}
			y += 18;
		}
		if(lower != null) {
			y = 120+30;
			slot = 0;
			for(int row=0;row<3;row++) {
				for(int i=0;i<width/18;i++) {
					if(new Rectangle(x+i*18, y, 16, 16).contains(this.state.game.mx, this.state.game.my)) {
						g.setColor(new Color(144, 144, 144));
					}
					else {
						g.setColor(new Color(107, 107, 107));
					}
					g.fillRect(x+i*18, y, 16, 16);
					if(lower.items[slot]!=null) {
						renderItem(g, lower.items[slot], x+i*18, y);
					}
					slot++;
				}
				y += 18;
			}
		}
		
		// The held item follows the mouse and is drawn after both grids, with tooltips last, so it
		// stays on top.
		if(heldItem!=null) {
			renderItem(g, heldItem, this.state.game.mx, this.state.game.my);
		}
		
		renderTooltips(g);
	}


	@Override
	public void keyDown(KeyEvent e) {
		// Closing is refused while an item is held, since that item is in no inventory slot.
		if(heldItem==null) {
			close();
		}
	}
	
	protected void renderTooltips(Graphics g) {
		int width = 260-12;
		
		int slot = 0;
		
		int x = 30 + 6;
		int y = 30 + 6;
		for(int row=0;row<3;row++) {
			for(int i=0;i<width/18;i++) {
				if(upper.items[slot]!=null && new Rectangle(x+i*18, y, 16, 16).contains(this.state.game.mx, this.state.game.my)) {
					renderTooltip(g, upper.items[slot]);
				}
				slot++;
			}
			y += 18;
		}
		if(lower == null) return;
		y = 120+30;
		slot = 0;
		for(int row=0;row<3;row++) {
			for(int i=0;i<width/18;i++) {
				if(lower.items[slot]!=null && new Rectangle(x+i*18, y, 16, 16).contains(this.state.game.mx, this.state.game.my)) {
					renderTooltip(g, lower.items[slot]);
				}
				slot++;
			}
			y += 18;
		}
	}

	protected void renderTooltip(Graphics g, Item item) {
		// Tooltips appear only with an empty hand. A second line shows the use text if there is
		// one, else the attack when damage is not the default 1; e.g. damage 5 with no use text
		// gives a 28-pixel box reading Attack: 5.
		if(heldItem == null) {
			int namewidth = g.getFontMetrics().stringWidth(item.getName());
			int attackwidth = g.getFontMetrics().stringWidth("Attack: "+item.getDamage());
			
			boolean renderUsage = (item.getUseText() != null);
			boolean renderAttack = (!renderUsage) && (item.getDamage()!=1);
			
			if(renderUsage) {
				attackwidth = g.getFontMetrics().stringWidth(item.getUseText());
			}
			
			g.setColor(Color.blue);
			g.fillRoundRect(this.state.game.mx, this.state.game.my, Math.max(namewidth, attackwidth)+6, ((renderAttack||renderUsage)?28:16), 2, 2);
			g.setColor(Color.black);
			g.fillRoundRect(this.state.game.mx+1, this.state.game.my+1, Math.max(namewidth, attackwidth)+4, ((renderAttack||renderUsage)?26:14), 2, 2);
			g.setColor(Color.white);
			g.drawString(item.getName(), this.state.game.mx+3, this.state.game.my + 13);
			g.setColor(Color.blue);
			if(renderAttack || renderUsage) {
				g.drawString(renderUsage?item.getUseText():("Attack: "+item.getDamage()), this.state.game.mx+3, this.state.game.my + 25);
			}
		}
	}
}
