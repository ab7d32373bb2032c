package misson20000.game.engifrog;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class GameState {
	public Gui gui;
	
	public void init() {}
	
	protected Game game;

	/**
	 * gui is cleared after init(), so a gui opened inside init() does not survive.
	 */
	public void init(Game g) {
		this.game = g;
		this.init();
		this.gui = null;
	}
	
	public void render(RenderEngine r, Graphics2D g) {}
	
	public void tick() {}
	
	public void keyDown(KeyEvent e) {
		if(this.gui!=null) {
			// A key that goes to the gui is not seen again by the next tick, so the key that
			// closes a gui does not act on the world, or open the gui again, as well.
			if(e.getKeyCode() < game.justPressed.length)
				game.justPressed[e.getKeyCode()] = false;
			this.gui.keyDown(e);
		}
	}
	
	public void keyUp(KeyEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		if(this.gui!=null) {
			this.gui.mouseReleased(e);
		}		
	}

	public void reattach() {}

	public void removeSprite(Sprite sprite) {}

	public void addSprite(Sprite sprite) {}
}
