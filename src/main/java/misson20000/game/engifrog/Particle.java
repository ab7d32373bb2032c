/*
 * A short effect starting at its owner's position that rises a pixel per tick, fades 0.1 per tick
 * after ten ticks, and removes itself from the owner once opacity drops below zero.
 */
package misson20000.game.engifrog;

import java.awt.Graphics;

public class Particle {
	
	protected float opacity=1;
	
	private int counter;
	private Sprite owner;
	protected int x,y;

	
	public Particle(Sprite owner) {
		this.owner = owner;
		this.x = owner.x;
		this.y = owner.y;
	}

	public void tick() {
		counter++;
		
		if(counter>10) {
			opacity -= 0.1f;
		}
		
		if(opacity<0) {
			this.owner.removeParticle(this);
		}
		
		
		y-=1;
	}

	public void render(RenderEngine r, Graphics g) {
		
	}
}
