/*
 * A sprite with a controller, an inventory, an equipped item and hit points, plus lists of things
 * it can interact with or hurt. findInteractable and findHurtable probe a 16-pixel square one step
 * in a direction and return the first overlapping entry. pushState and popState save and restore,
 * under a name, the interactable, wall and hurt lists and the position, so the entity can leave an
 * area and later return to it.
 */
package misson20000.game.engifrog;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

public class Entity extends Sprite {
	
	public static final int ANIMATION_IDLE = 0;
	public static final int ANIMATION_WALK_LEFT = 1;
	public static final int ANIMATION_WALK_RIGHT = 2;
	public static final int ANIMATION_WALK_UP = 3;
	public static final int ANIMATION_WALK_DOWN = 4;
	
	private EntityController controller = new EntityController();
	
	private ArrayList<Interactable> interactables;
	public Inventory inventory;
	private HashMap<String, ArrayList<Interactable>> savedInteractables;
	private HashMap<String, ArrayList<Collidable>> savedWalls;
	private HashMap<String, Integer> savedX, savedY;
	public Item equipped;
	public int maxhp;
	private HashMap<String, ArrayList<Sprite>> savedHurts;
	private ArrayList<Sprite> hurts;

	public Entity(BufferedImage sheet, int imageIndex, GameState gameState) {
		super(sheet, imageIndex, gameState);
		this.hurts = new ArrayList<Sprite>();
		this.interactables = new ArrayList<Interactable>();
		this.inventory = new Inventory();
		this.savedInteractables = new HashMap<String, ArrayList<Interactable>>();
		this.savedWalls = new HashMap<String, ArrayList<Collidable>>();
		this.savedHurts = new HashMap<String, ArrayList<Sprite>>();
		this.savedX = new HashMap<String, Integer>();
		this.savedY = new HashMap<String, Integer>();
	}
	
	/**
	 * Detaching first lets the outgoing controller release the entity before the incoming one is
	 * attached.
	 */
	public void setController(EntityController controller) {
		this.controller.detach(this);
		this.controller = controller;
		this.controller.attach(this);
	}
	
	public EntityController getController() {
		return this.controller;
	}
	
	public void tick() {
		super.tick();
		this.controller.tick();
	}

	public Interactable findInteractable(Direction dir) {
		// The probe square is offset 16 pixels in dir from the entity's own position, one tile
		// ahead; list order decides which match wins when several overlap.
		Vector v = new Vector(dir, 16);
		int fx = v.applyX(x);
		int fy = v.applyY(y);
		
		Rectangle r = new Rectangle(fx, fy, 16, 16);
		for(int i=0;i<interactables.size();i++) {
			if(interactables.get(i).isColliding(r)) {
				return interactables.get(i);
			}
		}
		
		return null;
	}
	
	public void addInteractable(Sprite interactable) {
		this.interactables.add(interactable);
	}
	
	public void setInteractables(ArrayList<Interactable> arrayList) {
		this.interactables = arrayList;
	}
	
	public void setHurtables(ArrayList<Sprite> arrayList) {
		this.hurts = arrayList;
	}
	
	/**
	 * Stores the list references themselves, so changes made to those same list objects still show
	 * in the saved state; a second push under the same name overwrites the first.
	 */
	public void pushState(String name) {
		this.savedInteractables.put(name, this.interactables);
		this.savedWalls.put(name, this.walls);
		this.savedHurts.put(name, this.hurts);
		this.savedX.put(name, this.x);
		this.savedY.put(name, this.y);
	}
	
	/**
	 * Each name can be restored once, since remove drops it; a name never pushed yields null lists
	 * and a NullPointerException when unboxing the saved x.
	 */
	public void popState(String name) {
		this.interactables = this.savedInteractables.remove(name);
		this.walls = this.savedWalls.remove(name);
		this.hurts = this.savedHurts.remove(name);
		this.x = this.savedX.remove(name);
		this.y = this.savedY.remove(name);
	}
	
	public void addHurtable(Sprite hurtable) {
		this.hurts.add(hurtable);
	}
	
	public Sprite findHurtable(Direction dir) {
		Vector v = new Vector(dir, 16);
		int fx = v.applyX(x);
		int fy = v.applyY(y);
		
		Rectangle r = new Rectangle(fx, fy, 16, 16);
		for(int i=0;i<hurts.size();i++) {
			if(hurts.get(i).isColliding(r)) {
				return hurts.get(i);
			}
		}
		
		return null;
	}
}
