/*
 * Draws help text over the menu's map. Releasing Z returns to the stored menu without re-running
 * its init, so the menu's state is kept.
 */
package misson20000.game.ld27;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import misson20000.game.engifrog.GameState;
import misson20000.game.engifrog.RenderEngine;

public class GameStateHelp extends GameState {

	private GameStateMenu state;
	public GameStateHelp(GameStateMenu s) {
		state = s;
	}
	@Override
	public void render(RenderEngine r, Graphics2D g) {
		state.map.render(r);
		g.setColor(Color.white);
		g.drawString("Move with the arrow keys.", 0, 12);
		g.drawString("Use z to open chests and doors.", 0, 24);
		g.drawString("Use x to attack enemies.", 0, 36);
		g.drawString("Hit i to open your inventory.", 0, 48);
		g.drawString("To move an intem in your inventory,", 0, 60);
		g.drawString("click it and click somewhere else", 0, 72);
		g.drawString("Press Z to return to menu", 0, 220);
	}
	@Override
	public void keyUp(KeyEvent evt) {
		if(evt.getKeyCode()==KeyEvent.VK_Z) {
			// Switching without init keeps the menu and its map exactly as they were left.
			game.switchStateWithoutInit(state);
		}
	}

}
