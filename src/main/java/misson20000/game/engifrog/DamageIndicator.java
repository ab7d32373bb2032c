/*
 * A particle that shows the damage taken as a minus-prefixed number, drawn in red whose alpha
 * follows the inherited fading opacity.
 */
package misson20000.game.engifrog;

import java.awt.Color;
import java.awt.Graphics;

public class DamageIndicator extends Particle {

	private int dmg;
	
	public DamageIndicator(int damage, Sprite owner) {
		super(owner);
		this.dmg = damage;
	}

	@Override
	public void render(RenderEngine r, Graphics g) {
		g.setColor(new Color(1, 0, 0, opacity));
		r.drawString("-"+dmg, this.x, this.y);
	}
}
