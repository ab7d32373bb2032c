package misson20000.game.ld27;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import misson20000.game.engifrog.GameState;
import misson20000.game.engifrog.RenderEngine;
import misson20000.game.engifrog.Text;
import misson20000.game.engifrog.TileMap;

/**
 * Play, Story and Help over the overworld's map, which Story and Help draw behind their text too.
 */
public class GameStateMenu extends GameState {
	public TileMap map;
	private TileSetWater water;
	private Text[] options = {new Text(Color.white, "Play"), new Text(Color.white, "Story"), new Text(Color.white, "Help")};
	private int selected;
	
	@Override
	public void init() {
		water = new TileSetWater(GameStatePlay.loadImage("/sprites/water.png"));
		map = GameStatePlay.loadMap("overworld", water);
		for(int i = 0; i < options.length; i++) {
			options[i].x = 150;
			options[i].y = 110 + i * 14;
		}
	}
	
	@Override
	public void tick() {
		water.tick();
	}
	
	@Override
	public void render(RenderEngine r, Graphics2D g) {
		map.render(r);
		for(int i = 0; i < options.length; i++)
			options[i].render(r, g);
		g.setColor(Color.yellow);
		r.drawString(">", 140, options[selected].y);
	}
	
	@Override
	public void keyDown(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_UP)
			selected = (selected + options.length - 1) % options.length;
		if(e.getKeyCode() == KeyEvent.VK_DOWN)
			selected = (selected + 1) % options.length;
	}
	
	@Override
	public void keyUp(KeyEvent e) {
		// Picks on release, as Help and Story return on release, so one press does not come back.
		if(e.getKeyCode() != KeyEvent.VK_Z)
			return;
		if(selected == 0)
			game.switchState(new GameStatePlay("overworld", null));
		if(selected == 1)
			game.switchState(new GameStateStory(this));
		if(selected == 2)
			game.switchState(new GameStateHelp(this));
	}
}
