/*
 * Draws the story text over the menu's map. Releasing Z goes back to the same menu instance
 * without reinitialising it, so the menu keeps its state.
 */
package misson20000.game.ld27;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import misson20000.game.engifrog.GameState;
import misson20000.game.engifrog.RenderEngine;

public class GameStateStory extends GameState {

	private GameStateMenu state;
	public GameStateStory(GameStateMenu s) {
		state = s;
	}
	@Override
	public void render(RenderEngine r, Graphics2D g) {
		state.map.render(r);
		g.setColor(Color.white);
		g.drawString("There are 10 seconds that make up time,", 0, 12);
		g.drawString("but...", 0, 24);
		g.drawString("Evil Dr. Pickle stole them.", 0, 36);
		g.drawString("You need to fight your way through dungeons", 0, 48);
		g.drawString("to find and retreive these seconds", 0, 60);
		g.drawString("Press Z to return to menu", 0, 220);
	}
	@Override
	public void keyUp(KeyEvent evt) {
		if(evt.getKeyCode()==KeyEvent.VK_Z) {
			game.switchStateWithoutInit(state);
		}
	}

}
