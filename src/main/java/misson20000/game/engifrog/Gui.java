/*
 * Base overlay drawn over a GameState; opening one means setting state.gui, and close runs the
 * optional callback before clearing it.
 */
package misson20000.game.engifrog;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class Gui {
	
	protected GameState state;
	private Runnable onClose;

	public Gui(GameState state) {
		this.state = state;
		setOnClose(null);
	}
	
	protected void renderItem(Graphics g, Item i, int x, int y) {
		g.drawImage(i.getGraphic(), x, y, null);
	}
	
	public void render(RenderEngine r, Graphics g) {
		
	}
	
	/**
	 * By default any key closes the gui.
	 */
	public void keyDown(KeyEvent e) {
		close();
	}
	
	public void keyUp(KeyEvent e) {
		
	}
	
	public void close() {
		if(getOnClose()!=null) {
			getOnClose().run();
		}
		state.gui = null;
	}

	public Runnable getOnClose() {
		return onClose;
	}

	public void setOnClose(Runnable onClose) {
		this.onClose = onClose;
	}

	public void mouseReleased(MouseEvent e) {
		
	}
}
