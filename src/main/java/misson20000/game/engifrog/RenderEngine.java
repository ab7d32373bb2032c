/*
 * Renders each frame of the current game state into a 320x240 image, then scales it two times over
 * to 640x480. Before drawing, doScrolling sets a camera offset from the followed sprite, and the
 * draw methods add that offset so callers pass world coordinates. The g field points at the frame
 * only while draw runs the state's render, so the draw methods belong inside that call.
 */
package misson20000.game.engifrog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

public class RenderEngine {
	private Game game;
	private Graphics2D g;
	private int scrollX, scrollY;
	
	public void init(Game game) {
		this.game = game;
	}
	
	public Image draw() {
		doScrolling();
		
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
		
		g = image.createGraphics();
		g.setColor(Color.black);
		g.fillRect(0, 0, 320, 240);
		
		Font mono = new Font("Monospaced", Font.PLAIN, 10);
		g.setFont(mono);
		
		game.getState().render(this, g);
		
		g.dispose();
		
		BufferedImage scaledImage = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		
		g = scaledImage.createGraphics();
		
		AffineTransform scale = AffineTransform.getScaleInstance(2, 2);
		
		g.drawRenderedImage(image, scale);
		
		g.dispose();
		
		return scaledImage;
	}
	
	private void doScrolling() {
		if(game.getScrollFollow() == null || game.getScrollBounds() == null) {
			scrollX = 0;
			scrollY = 0;
		} else {
			Rectangle bounds = game.getScrollBounds();
			int x = game.getScrollFollow().x;
			int y = game.getScrollFollow().y;
			
			// Centers the followed sprite and clamps to the map: with x = 500 and a bounds width
			// of 640, 500 - 160 = 340 is cut to 640 - 320 = 320, giving scrollX = -320.
			x = Math.max(0, x - 160);
			x = Math.min(x, bounds.width - 320);
			y = Math.max(0, y - 120);
			y = Math.min(y, bounds.height - 240);
			
			scrollX = -x;
			scrollY = -y;
		}
	}
	
	public void drawImage(Image img, int x, int y, int width, int height, ImageObserver obs) {
		g.drawImage(img, x + scrollX, y + scrollY, width, height, obs);
	}
	
	public void drawString(String string, int x, int y) {
		g.drawString(string, x + scrollX, y + scrollY);
	}
	
	public void drawImage(Image img, int x, int y, ImageObserver obs) {
		g.drawImage(img, x + scrollX, y + scrollY, obs);
	}
	
	public void renderSprite(Sprite s) {
		// The followed sprite is pinned at screen 160 or 120 once it passes the left or top half
		// screen, and uses its scrolled position near the far edge.
		if(s == game.getScrollFollow()) {
			int x = s.x;
			int y = s.y;
			
			if(s.x > 160) {
				x = 160;
				if(s.x > game.getScrollBounds().width - 160) {
					x = s.x + scrollX;
				}
			}
			if(s.y > 120) {
				y = 120;
				if(s.y > game.getScrollBounds().height - 160) {
					y = s.y + scrollY;
				}
			}
			
			renderSpriteReal(s, x, y);
		} else {
			renderSpriteReal(s, s.x + scrollX, s.y + scrollY);
		}
	}
	
	private void renderSpriteReal(Sprite s, int x, int y) {
		g.drawImage(s.getGraphic(), x, y, null);
	}
}
