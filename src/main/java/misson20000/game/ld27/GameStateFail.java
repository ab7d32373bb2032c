/*
 * Shows a centred death message. Pressing z resets the static wealth and seconds in GameStatePlay
 * and starts a fresh play state on the overworld map.
 */
package misson20000.game.ld27;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import misson20000.game.engifrog.GameState;
import misson20000.game.engifrog.RenderEngine;

public class GameStateFail extends GameState {

	@Override
	public void init() {
	}

	@Override
	public void render(RenderEngine r, Graphics2D g) {
		g.setColor(Color.white);
		// Centred on x=160 by subtracting half the string's pixel width.
		g.drawString("You died...", 160-g.getFontMetrics().stringWidth("You died...")/2, 80);
		g.drawString("Hit 'z' to retry", 160-g.getFontMetrics().stringWidth("Hit 'z' to retry")/2, 90);
	}
	@Override
	public void keyDown(KeyEvent evt) {
		if(evt.getKeyCode()==KeyEvent.VK_Z) {
			GameStatePlay.wealth = 0;
			GameStatePlay.seconds = 0;
			game.switchState(new GameStatePlay("overworld",null));
		}
	}

}
