/*
 * Shows a logo and caption on white while the intro music plays, then fades to black and switches
 * to the menu with looping dungeon music. The fade starts after 90 ticks, or at once when a key is
 * released.
 */
package misson20000.game.engifrog;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.imageio.ImageIO;

import misson20000.game.ld27.GameStateMenu;

public class GameStateSplash extends GameState {

	public static Image misson20000;
	
	private int tickCount = 0;
	private int opacity = 0;
	private boolean cancelled;
	
	@Override
	public void init() {			
		try {
			misson20000 = ImageIO.read(Game.class.getResourceAsStream("/misson20000.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.game.playSound(Game.class.getResourceAsStream("/music/intro.wav"));
	}
	
	@Override
	public void tick() {
		tickCount += 1;
		
		// At 20 ticks per second the logo holds for 4.5 seconds; the fade then takes 11 ticks, and
		// the switch happens when opacity passes 10.
		if(tickCount>90 || cancelled) {
			opacity += 1;
		}
		
		if(opacity > 10) {
			this.game.switchState(new GameStateMenu());
			this.game.playSound(Game.class.getResourceAsStream("/music/dungeon1.wav"), true);
		}
	}
	
	@Override
	public void render(RenderEngine r, Graphics2D g) {
		g.setColor(Color.white);
		g.fillRect(0, 0, 320, 240);
		
		r.drawImage(misson20000, 96, 53-g.getFont().getSize(), 128, 128, null);
		
		String madeby = "misson20000 presents...";
		
		FontMetrics metrics = g.getFontMetrics();
		
		g.setColor(Color.black);
		r.drawString(madeby, 160-metrics.stringWidth(madeby)/2, 184);
		
		// opacity/10 turns the 0 to 10 count into an alpha of 0.0 to 1.0.
		g.setColor(new Color(0, 0, 0, opacity/10f));
		g.fillRect(0, 0, 320, 240);
	}
	
	@Override
	public void keyUp(KeyEvent e) {
		cancelled = true;
	}
}
