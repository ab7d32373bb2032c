package misson20000.game.ld27;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import misson20000.game.engifrog.Animation;
import misson20000.game.engifrog.Collidable;
import misson20000.game.engifrog.Entity;
import misson20000.game.engifrog.Game;
import misson20000.game.engifrog.GameState;
import misson20000.game.engifrog.Interactable;
import misson20000.game.engifrog.Interaction;
import misson20000.game.engifrog.Inventory;
import misson20000.game.engifrog.InventoryGui;
import misson20000.game.engifrog.Item;
import misson20000.game.engifrog.PlayerController;
import misson20000.game.engifrog.RenderEngine;
import misson20000.game.engifrog.Sprite;
import misson20000.game.engifrog.TileMap;
import misson20000.game.engifrog.TileSet;

/**
 * One map of the world with its sprites and the player. The overworld has no parent; a dungeon
 * keeps the state whose door led into it, and its door out goes back there.
 */
public class GameStatePlay extends GameState {
	public static int wealth;
	public static int seconds;
	
	// Map pixels: black is wall, blue is water, any other colour is floor.
	private static final int WALL = 0x000000, WATER = 0x0000ff;
	
	private String mapName;
	private GameStatePlay parent;
	TileMap map;
	private TileSetWater water;
	ArrayList<Sprite> sprites = new ArrayList<Sprite>();
	Entity player;
	private BufferedImage mobs, items, chests, doors;
	
	/**
	 * X hurts a mob by the damage of the attacker's equipped item, or 1 with nothing equipped.
	 */
	private Interaction attack = new Interaction() {
		@Override
		public void interact(Sprite attacker, Sprite mob) {
			Item weapon = ((Entity) attacker).equipped;
			mob.hurt(weapon == null ? 1 : weapon.getDamage());
		}
	};
	
	public GameStatePlay(String map, GameStatePlay parent) {
		this.mapName = map;
		this.parent = parent;
	}
	
	static BufferedImage loadImage(String path) {
		try {
			return ImageIO.read(Game.class.getResourceAsStream(path));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Loads /maps/NAME.png, one pixel for each 16x16 cell: wall is type 1, water type 2 and floor
	 * type 0.
	 */
	static TileMap loadMap(String name, TileSetWater water) {
		TileMap map = new TileMap();
		map.addColor(WALL, 1);
		map.addColor(WATER, 2);
		TileSet wall = new TileSet(loadImage("/sprites/wall.png"));
		// A wall with no wall below it shows its face, tile 1; any other wall is tile 2.
		wall.addRule(wall.new TilingRule(new byte[] {2, 2, 2, 2, 2, 2, 0, 2}, 1));
		map.addTileSet(1, wall);
		map.addTileSet(2, water);
		map.loadFromImage(loadImage("/maps/" + name + ".png"));
		map.autoTile();
		return map;
	}
	
	/**
	 * Gives an entity the five Entity.ANIMATION_* animations, laid out from image on its sheet: a
	 * row of 16 cells for each facing, down, right, left and up.
	 */
	private static void animate(Entity e, int image) {
		e.addAnimation(Entity.ANIMATION_IDLE, new Animation(new int[] {image}, 4));
		e.addAnimation(Entity.ANIMATION_WALK_LEFT, new Animation(new int[] {image + 32, image + 33}, 4));
		e.addAnimation(Entity.ANIMATION_WALK_RIGHT, new Animation(new int[] {image + 16, image + 17}, 4));
		e.addAnimation(Entity.ANIMATION_WALK_UP, new Animation(new int[] {image + 48, image + 49}, 4));
		e.addAnimation(Entity.ANIMATION_WALK_DOWN, new Animation(new int[] {image, image + 1}, 4));
	}
	
	@Override
	public void init() {
		water = new TileSetWater(loadImage("/sprites/water.png"));
		map = loadMap(mapName, water);
		mobs = loadImage("/sprites/mobs.png");
		items = loadImage("/sprites/items.png");
		chests = loadImage("/sprites/chest.png");
		doors = loadImage("/sprites/door.png");
		if(parent == null) {
			player = new Entity(loadImage("/sprites/player.png"), 0, this);
			animate(player, 0);
			player.setController(new PlayerController(game));
			player.hp = player.maxhp = 10;
		} else {
			// The parent's player comes along; its place and lists there are saved for reattach.
			player = parent.player;
			player.pushState(parent.mapName);
			player.setWalls(new ArrayList<Collidable>());
			player.setInteractables(new ArrayList<Interactable>());
			player.setHurtables(new ArrayList<Sprite>());
		}
		player.addWall(map);
		sprites.add(player);
		try {
			loadSprites(mapName);
		} catch(ParseError e) {
			System.err.println(e.getStr());
		}
		follow();
	}
	
	@Override
	public void reattach() {
		player.popState(mapName);
		follow();
	}
	
	private void follow() {
		player.owner = this;
		game.scrollBounds(map.width * 16, map.height * 16);
		game.scrollFollow(player);
	}
	
	/**
	 * Reads /maps/NAME.txt, one sprite a line.
	 */
	void loadSprites(String name) throws ParseError {
		String file = "/maps/" + name + ".txt";
		BufferedReader in = new BufferedReader(new InputStreamReader(Game.class.getResourceAsStream(file)));
		try {
			String line;
			for(int number = 1; (line = in.readLine()) != null; number++) {
				if(!line.trim().isEmpty())
					parseLine(file, number, line);
			}
			in.close();
		} catch(IOException e) {
			throw new ParseError(file + ": " + e.getMessage());
		}
	}
	
	/**
	 * Places the sprite of one line, KIND X Y in cells, then key=value words for addMetaData.
	 */
	Sprite parseLine(String file, int number, String line) throws ParseError {
		String[] words = line.trim().split("\\s+");
		ParseError error = new ParseError(file + " line " + number + ": " + line);
		int x, y;
		if(words.length < 3)
			throw error;
		try {
			x = Integer.parseInt(words[1]) * 16;
			y = Integer.parseInt(words[2]) * 16;
		} catch(NumberFormatException e) {
			throw error;
		}
		for(int i = 3; i < words.length; i++) {
			if(!words[i].contains("="))
				throw error;
		}
		Sprite s = makeSprite(words[0]);
		if(s == null)
			throw error;
		for(int i = 3; i < words.length; i++) {
			int eq = words[i].indexOf('=');
			s.addMetaData(words[i].substring(0, eq), words[i].substring(eq + 1));
		}
		s.x = x;
		s.y = y;
		if(s != player) {
			sprites.add(s);
			player.addWall(s);
			if(s instanceof Entity)
				player.addHurtable(s);
			else
				player.addInteractable(s);
		}
		return s;
	}
	
	private Sprite makeSprite(String kind) {
		if(kind.equals("player"))
			return player;
		if(kind.equals("slime"))
			return makeMob(AIController.TYPE_SLIME, 4, 2);
		if(kind.equals("skelly"))
			return makeMob(AIController.TYPE_SKELLY, 2, 4);
		if(kind.equals("chest"))
			return makeChest();
		if(kind.equals("door"))
			return makeDoor();
		return null;
	}
	
	private Entity makeMob(int type, int image, int hp) {
		Entity mob = new Entity(mobs, image, this);
		animate(mob, image);
		mob.hp = hp;
		mob.addWall(map);
		mob.addWall(player);
		mob.setController(new AIController(type, player));
		mob.setInteraction(attack);
		return mob;
	}
	
	private Sprite makeChest() {
		Sprite chest = new Sprite(chests, 0, this);
		final Inventory inventory = new Inventory();
		chest.setMetadataTrigger(new MetaDataTrigger() {
			@Override
			public void trigger(String type, String data) {
				// Each item=NAME fills the next free slot.
				if(type.equals("item")) {
					int slot = 0;
					while(inventory.items[slot] != null)
						slot++;
					inventory.items[slot] = makeItem(data);
				}
			}
		});
		chest.setInteraction(new Interaction() {
			@Override
			public void interact(Sprite opener, Sprite other) {
				new InventoryGui(GameStatePlay.this).open(inventory, player.inventory);
			}
		});
		return chest;
	}
	
	private Sprite makeDoor() {
		Sprite door = new Sprite(doors, 0, this);
		door.setInteraction(new Interaction() {
			@Override
			public void interact(Sprite opener, Sprite other) {
				// A door with map=NAME leads into that map, one without back to the parent.
				String target = other.getMetaData("map");
				if(target != null)
					game.switchState(new GameStatePlay(target, GameStatePlay.this));
				else
					game.switchStateWithoutInit(parent);
			}
		});
		return door;
	}
	
	Item makeItem(String name) {
		if(name.equals("sword"))
			return new Item(items, 0, "Sword", 3, 5);
		if(name.equals("potion"))
			return new Item(items, 1, "Potion", new Runnable() {
				@Override
				public void run() {
					player.hp = Math.min(player.maxhp, player.hp + 5);
				}
			}, "Heals 5 hp");
		if(name.equals("second"))
			return new Item(items, 2, "Second", new Runnable() {
				@Override
				public void run() {
					seconds++;
					if(seconds == 10)
						game.switchState(new GameStateWin());
				}
			}, "Wins back a second");
		return null;
	}
	
	@Override
	public void tick() {
		// While a gui is open the world stands still.
		if(gui != null)
			return;
		water.tick();
		// Over a copy, since sprites add and remove others while they tick.
		for(Sprite s : new ArrayList<Sprite>(sprites))
			s.tick();
	}
	
	@Override
	public void render(RenderEngine r, Graphics2D g) {
		map.render(r);
		for(Sprite s : new ArrayList<Sprite>(sprites))
			s.render(r, g);
		g.setColor(Color.white);
		g.drawString("HP " + player.hp + "/" + player.maxhp + "  Seconds " + seconds + "/10  Wealth " + wealth, 2, 236);
		if(gui != null)
			gui.render(r, g);
	}
	
	@Override
	public void addSprite(Sprite sprite) {
		sprites.add(sprite);
	}
	
	@Override
	public void removeSprite(Sprite sprite) {
		sprites.remove(sprite);
		if(sprite == player)
			game.switchState(new GameStateFail());
	}
}
