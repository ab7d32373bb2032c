/*
 * Final screen that draws "You win!" centred on x=160 and takes no input.
 */
package misson20000.game.ld27;

import java.awt.Color;
import java.awt.Graphics2D;

import misson20000.game.engifrog.GameState;
import misson20000.game.engifrog.RenderEngine;

public class GameStateWin extends GameState {

	@Override
	public void render(RenderEngine r, Graphics2D g) {
		g.setColor(Color.white);
		g.drawString("You win!", 160-g.getFontMetrics().stringWidth("You win!")/2, 115);
	}

}
