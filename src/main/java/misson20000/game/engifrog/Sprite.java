/*
 * Base game object drawn as one 16x16 cell of a sprite sheet. Each tick the active animation picks
 * the image index, then an optional Ticker runs, then particles update. A sprite whose hp has
 * reached 0 adds 100 to the play state's wealth and removes itself from its owning state.
 * Collision checks test a 16x16 box at a probe position against a shared list of walls, and
 * metadata writes fire an optional trigger.
 */
package misson20000.game.engifrog;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import misson20000.game.ld27.GameStatePlay;
import misson20000.game.ld27.MetaDataTrigger;

public class Sprite implements Collidable, Interactable {
	public int x, y;
	protected BufferedImage sheet;
	public int image;
	public Animation anim;
	/**
	 * Animation slots indexed by id, 0 to 254; play with an id that has nothing stored stops
	 * animation, as stop does.
	 */
	private Animation[] anims = new Animation[255];
	private Interaction ihandler;
	public int counter;
	private Ticker ticker;
	private HashMap<String, String> metadata;
	private MetaDataTrigger metatrig;
	public int hp = 1;
	private ArrayList<Particle> particles;
	public GameState owner;
	protected ArrayList<Collidable> walls;
	
	public Sprite(BufferedImage sh, int imageIndex, GameState p) {
		owner = p;
		sheet = sh;
		image = imageIndex;
		ihandler = null;
		ticker = null;
		metadata = new HashMap<String, String>();
		particles = new ArrayList<Particle>();
		walls = new ArrayList<Collidable>();
	}
	
	public void setInteraction(Interaction handler) {
		ihandler = handler;
	}
	
	public void setTicker(Ticker tick) {
		ticker = tick;
	}
	
	public void render(RenderEngine r, Graphics g) {
		r.renderSprite(this);
		for(int i = 0; i < particles.size(); i++) {
			particles.get(i).render(r, g);
		}
	}
	
	public Image getGraphic() {
		// Frames run left to right, then wrap to the next row: with a 64 px wide sheet, image 5
		// gives x = 80 % 64 = 16 and y = 80 / 64 * 16 = 16.
		return sheet.getSubimage(image * 16 % sheet.getWidth(), image * 16 / sheet.getWidth() * 16, 16, 16);
	}
	
	public void play(int animID) {
		anim = anims[animID];
	}
	
	public void stop() {
		anim = null;
	}
	
	public void tick() {
		if(anim != null)
			image = anim.tick();
		if(ticker != null)
			ticker.tick(this);
		
		for(int i = 0; i < particles.size(); i++)
			particles.get(i).tick();
		
		if(hp <= 0)
			die();
	}
	
	private void die() {
		GameStatePlay.wealth += 100;
		owner.removeSprite(this);
	}
	
	public void addAnimation(int id, Animation anim) {
		anims[id] = anim;
	}
	
	@Override
	public boolean isColliding(Rectangle bounds) {
		// Sprites with hp at or below 0 never block, so a dying sprite stops colliding at once.
		if(hp > 0 && bounds.intersects(new Rectangle(x, y, 16, 16)))
			return true;
		return false;
	}
	
	@Override
	public void interact(Sprite interactor) {
		if(ihandler != null) {
			ihandler.interact(interactor, this);
		}
	}
	
	public String getMetaData(String key) {
		return metadata.get(key);
	}
	
	public void addMetaData(String key, String data) {
		// Stored before the trigger fires, so the trigger can read the new value with getMetaData.
		metadata.put(key, data);
		if(metatrig != null)
			metatrig.trigger(key, data);
	}
	
	public void setMetadataTrigger(MetaDataTrigger trigger) {
		metatrig = trigger;
	}
	
	public void hurt(int damage) {
		hp -= damage;
		addParticle(new DamageIndicator(damage, this));
		owner.game.playSound(Game.class.getResourceAsStream("/sfx/hurt.wav"));
	}
	
	private void addParticle(Particle p) {
		particles.add(p);
	}
	
	public void removeParticle(Particle p) {
		particles.remove(p);
	}

	public BufferedImage getSheet() {
		return sheet;
	}
	/**
	 * Tests only the end position after magnitude steps, not the positions passed on the way.
	 */
	public boolean wouldCollide(Vector vector) {
		int fx = vector.applyX(x);
		int fy = vector.applyY(y);
		
		for(int i = 0; i < walls.size(); i++) {
			if(walls.get(i).isColliding(new Rectangle(fx, fy, 16, 16)))
					return true;
		}
		
		return false;
	}
	
	public boolean wouldCollide(Direction dir) {
		int fx = dir.applyX(x);
		int fy = dir.applyY(y);
		
		for(int i = 0; i < walls.size(); i++) {
			if(walls.get(i).isColliding(new Rectangle(fx, fy, 16, 16)))
					return true;
		}
		
		return false;
	}
	
	public boolean wouldCollide(Direction dir, Sprite spr) {
		int fx = dir.applyX(x);
		int fy = dir.applyY(y);
		return spr.isColliding(new Rectangle(fx, fy, 16, 16));
	}
	
	public ArrayList<Collidable> getWalls() {
		return walls;
	}

	public void setWalls(ArrayList<Collidable> walls) {
		// Keeps the given list itself, so later changes to that list change what this sprite
		// collides with.
		this.walls = walls;
	}
	
	public void addWall(Collidable col) {
		walls.add(col);
	}
}
