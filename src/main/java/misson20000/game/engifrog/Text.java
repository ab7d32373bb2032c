package misson20000.game.engifrog;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A colored string whose x and y are world coordinates, drawn through the render engine so it
 * scrolls with the map.
 */
public class Text {
	private String text;
	private Color color;
	public int x, y;
	
	public Text(String string) {
		color = Color.black;
		text = string;
	}
	
	public Text(Color col, String string) {
		color = col;
		text = string;
	}
	
	public void render(RenderEngine r, Graphics g) {
		g.setColor(color);
		r.drawString(text, x, y);
	}
}
