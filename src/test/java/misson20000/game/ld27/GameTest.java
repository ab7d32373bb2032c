/*
 * Tests build a real Game, step its tick through reflection, and feed it key and mouse events as
 * the running loop would, then check the current state, the sprite list and GameStatePlay's
 * statics. Overworld sprites are picked by index: init adds the player first and parseLine does
 * not add a player line again, so index 0 is the player and later indexes follow the sprite lines
 * of overworld.txt in order. Reordering that file changes which sprite each test gets.
 */
package misson20000.game.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

import misson20000.game.engifrog.Entity;
import misson20000.game.engifrog.Game;
import misson20000.game.engifrog.GameStateSplash;
import misson20000.game.engifrog.InventoryGui;
import misson20000.game.engifrog.Item;
import misson20000.game.engifrog.PlayerInventoryGUI;
import misson20000.game.engifrog.Sprite;
import misson20000.game.engifrog.TileMap;

/**
 * Drives a Game as its loop does: key and mouse events, then Game's own tick. Needs a display.
 */
public class GameTest {
	private Game game;
	private Method tick;
	
	@Before
	public void start() throws Exception {
		// Both are static and outlive any one state, so without this a kill or second from an
		// earlier test would carry into the next.
		GameStatePlay.wealth = 0;
		GameStatePlay.seconds = 0;
		game = new Game();
		game.init();
		// Stepping one frame at a time through this reflected method, rather than a loop, lets
		// each test say exactly how many ticks pass.
		tick = Game.class.getDeclaredMethod("tick");
		tick.setAccessible(true);
	}
	
	private void tick(int n) throws Exception {
		for(int i = 0; i < n; i++)
			tick.invoke(game);
	}
	
	private KeyEvent key(int id, int code) {
		return new KeyEvent(game, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	}
	
	/**
	 * The tick after each event lets both keyDown handlers, such as menu movement, and keyUp
	 * handlers, such as the menu's Z pick, take effect before the next press.
	 */
	private void press(int code) throws Exception {
		game.keyPressed(key(KeyEvent.KEY_PRESSED, code));
		tick(1);
		game.keyReleased(key(KeyEvent.KEY_RELEASED, code));
		tick(1);
	}
	
	private void click(int x, int y) {
		// mx and my take the given point while the event carries it doubled, so tests name points
		// in the game's own coordinates.
		game.mx = x;
		game.my = y;
		game.mouseReleased(new MouseEvent(game, MouseEvent.MOUSE_RELEASED, 0, 0, x * 2, y * 2, 1, false));
	}
	
	private GameStatePlay play() {
		// A parentless state makes a fresh player with 10 hp, so each test starts from full
		// health.
		game.switchState(new GameStatePlay("overworld", null));
		return (GameStatePlay) game.getState();
	}
	
	/** Puts the player just below a sprite, facing it. */
	private void faceFromBelow(GameStatePlay play, Sprite s) throws Exception {
		play.player.x = s.x;
		play.player.y = s.y + 16;
		press(KeyEvent.VK_UP);
	}
	
	/** Drops an item on the use slot of the player's inventory (I). */
	private void use(GameStatePlay play, Item item) throws Exception {
		play.player.inventory.items[0] = item;
		press(KeyEvent.VK_I);
		assertTrue(play.gui instanceof PlayerInventoryGUI);
		click(40, 40);
		click(130, 160);
	}
	
	@Test
	public void splashPassesToMenu() throws Exception {
		assertTrue(game.getState() instanceof GameStateSplash);
		game.keyReleased(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_SPACE));
		tick(11);
		assertTrue(game.getState() instanceof GameStateMenu);
	}
	
	@Test
	public void menuOptionsOpenTheirStatesAndZComesBack() throws Exception {
		GameStateMenu menu = new GameStateMenu();
		game.switchState(menu);
		press(KeyEvent.VK_DOWN);
		press(KeyEvent.VK_Z);
		assertTrue(game.getState() instanceof GameStateStory);
		press(KeyEvent.VK_Z);
		assertSame(menu, game.getState());
		// Traced: DOWN took selected from 0 to 1 (Story), and the same menu object comes back
		// still on 1. UP gives (1+3-1)%3 = 0, then (0+3-1)%3 = 2, which is Help. DOWN later wraps
		// (2+1)%3 to 0, which is Play.
		press(KeyEvent.VK_UP);
		press(KeyEvent.VK_UP);
		press(KeyEvent.VK_Z);
		assertTrue(game.getState() instanceof GameStateHelp);
		press(KeyEvent.VK_Z);
		assertSame(menu, game.getState());
		press(KeyEvent.VK_DOWN);
		press(KeyEvent.VK_Z);
		assertTrue(game.getState() instanceof GameStatePlay);
	}
	
	@Test
	public void heldArrowWalksUntilAWall() throws Exception {
		GameStatePlay play = play();
		int x = play.player.x;
		game.keyPressed(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT));
		tick(5);
		assertEquals(x + 10, play.player.x);
		game.keyReleased(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT));
		// Moving 10 pixels in 5 ticks is 2 a tick, so from 20 a free walk would reach 10; the
		// expected 16 means the cells below x 16 stop the player.
		play.player.x = 20;
		game.keyPressed(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT));
		tick(5);
		assertEquals(16, play.player.x);
	}
	
	@Test
	public void badLineRaisesParseErrorNamingIt() throws Exception {
		GameStatePlay play = play();
		int count = play.sprites.size();
		// Each fails a different check: no such kind, fewer than three words, a non-numeric x, and
		// a word without '='. All throw before sprites.add, so the count is unchanged.
		String[] bad = {"dragon 1 2", "slime 1", "slime a 2", "chest 1 2 item"};
		for(int i = 0; i < bad.length; i++) {
			try {
				play.parseLine("/maps/test.txt", 7, bad[i]);
				fail(bad[i]);
			} catch(ParseError e) {
				assertTrue(e.getStr().contains("/maps/test.txt line 7"));
			}
		}
		assertEquals(count, play.sprites.size());
	}
	
	@Test
	public void whiteIsFloorAndOnlyOutsideTheMapCollides() throws Exception {
		BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(1, 1, 0xffffffff);
		TileMap map = new TileMap();
		map.loadFromImage(img);
		map.autoTile();
		// The cell at (16, 16) is free, but shifting it one pixel right or down reaches past the
		// 32-pixel map, which counts as colliding.
		assertTrue(!map.isColliding(new Rectangle(16, 16, 16, 16)));
		assertTrue(map.isColliding(new Rectangle(17, 16, 16, 16)));
		assertTrue(map.isColliding(new Rectangle(16, 17, 16, 16)));
	}
	
	@Test
	public void xHurtsTheMobInFrontAndItsDeathPays() throws Exception {
		GameStatePlay play = play();
		Sprite slime = play.sprites.get(4);
		slime.x = play.player.x;
		slime.y = play.player.y + 16;
		press(KeyEvent.VK_X);
		// A slime is made with 2 hp and an empty hand deals 1, so two hits kill it.
		assertEquals(1, slime.hp);
		press(KeyEvent.VK_X);
		assertTrue(!play.sprites.contains(slime));
		assertEquals(100, GameStatePlay.wealth);
	}
	
	@Test
	public void equippedSwordRaisesDamage() throws Exception {
		GameStatePlay play = play();
		Sprite slime = play.sprites.get(4);
		slime.x = play.player.x;
		slime.y = play.player.y + 16;
		play.player.equipped = play.makeItem("sword");
		press(KeyEvent.VK_X);
		// The expected -1 is the slime's 2 hp less the sword's 3 damage.
		assertEquals(2 - 3, slime.hp);
	}
	
	@Test
	public void mobContactHurtsThePlayer() throws Exception {
		GameStatePlay play = play();
		Sprite slime = play.sprites.get(4);
		// Contact damage may take a while, so the slime is put back beside the player each tick,
		// for at most 5000 ticks, until hp drops.
		for(int i = 0; i < 5000 && play.player.hp == 10; i++) {
			slime.x = play.player.x + 16;
			slime.y = play.player.y;
			tick(1);
		}
		assertEquals(9, play.player.hp);
	}
	
	@Test
	public void deathLeadsToFailAndZRetries() throws Exception {
		GameStatePlay play = play();
		GameStatePlay.seconds = 3;
		play.player.hurt(10);
		tick(1);
		assertTrue(game.getState() instanceof GameStateFail);
		press(KeyEvent.VK_Z);
		assertTrue(game.getState() instanceof GameStatePlay);
		assertEquals(0, GameStatePlay.seconds);
		assertEquals(0, GameStatePlay.wealth);
	}
	
	@Test
	public void zOnChestOpensGridsAndClickMovesItem() throws Exception {
		GameStatePlay play = play();
		faceFromBelow(play, play.sprites.get(1));
		press(KeyEvent.VK_Z);
		assertTrue(play.gui instanceof InventoryGui);
		click(40, 40);
		click(40, 154);
		assertEquals("Sword", play.player.inventory.items[0].getName());
		press(KeyEvent.VK_Z);
		assertNull(play.gui);
	}
	
	@Test
	public void potionHealsUpToMaxhp() throws Exception {
		GameStatePlay play = play();
		// 7 + 5 = 12 is capped at maxhp, giving 10.
		play.player.hp = 7;
		use(play, play.makeItem("potion"));
		assertEquals(10, play.player.hp);
	}
	
	@Test
	public void doorLeadsIntoDungeonAndBackToTheSameSpot() throws Exception {
		GameStatePlay overworld = play();
		Entity player = overworld.player;
		Item sword = overworld.makeItem("sword");
		player.inventory.items[0] = sword;
		faceFromBelow(overworld, overworld.sprites.get(2));
		int x = player.x, y = player.y;
		press(KeyEvent.VK_Z);
		GameStatePlay dungeon = (GameStatePlay) game.getState();
		assertTrue(dungeon != overworld);
		assertSame(player, dungeon.player);
		assertSame(sword, player.inventory.items[0]);
		// The dungeon's door has no map key, so it returns to the parent without init; reattach
		// restores the saved place and follow makes the scroll follow the player again.
		press(KeyEvent.VK_Z);
		assertSame(overworld, game.getState());
		assertEquals(x, player.x);
		assertEquals(y, player.y);
		assertSame(player, game.getScrollFollow());
	}
	
	@Test
	public void tenthSecondWins() throws Exception {
		GameStatePlay play = play();
		// Using a second raises seconds from 9 to 10, which switches to GameStateWin.
		GameStatePlay.seconds = 9;
		use(play, play.makeItem("second"));
		assertTrue(game.getState() instanceof GameStateWin);
	}
}
