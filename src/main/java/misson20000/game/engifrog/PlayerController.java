package misson20000.game.engifrog;

import java.awt.event.KeyEvent;

public class PlayerController extends EntityController {
	private static final int WALK_SPEED = 2;
	
	private Game game;
	private Entity player;
	
	/**
	 * Last facing direction, kept between ticks so Z and X act toward it even when no arrow key is
	 * held.
	 */
	private Direction dir;
	
	public PlayerController(Game game) {
		this.game = game;
		this.dir = Direction.DOWN;
	}
	
	@Override
	public void attach(Entity player) {
		this.player = player;
	}
	
	@Override
	public void tick() {
		// Clearing the animation first leaves the player still unless an arrow key below picks a
		// walk animation this tick.
		player.stop();
		// Keys are checked independently, so two held arrows move on both axes; the later check
		// (right over left over up over down) wins the facing and animation.
		if(game.keys[KeyEvent.VK_DOWN]) {
			dir = Direction.DOWN;
			player.play(Entity.ANIMATION_WALK_DOWN);
			if(!player.wouldCollide(new Vector(Direction.DOWN, WALK_SPEED)))
				player.y += WALK_SPEED;
		}
		if(game.keys[KeyEvent.VK_UP]) {
			dir = Direction.UP;
			player.play(Entity.ANIMATION_WALK_UP);
			if(!player.wouldCollide(new Vector(Direction.UP, WALK_SPEED)))
				player.y -= WALK_SPEED;
		}
		if(game.keys[KeyEvent.VK_LEFT]) {
			dir = Direction.LEFT;
			player.play(Entity.ANIMATION_WALK_LEFT);
			if(!player.wouldCollide(new Vector(Direction.LEFT, WALK_SPEED)))
				player.x -= WALK_SPEED;
		}
		if(game.keys[KeyEvent.VK_RIGHT]) {
			dir = Direction.RIGHT;
			player.play(Entity.ANIMATION_WALK_RIGHT);
			if(!player.wouldCollide(new Vector(Direction.RIGHT, WALK_SPEED)))
				player.x += WALK_SPEED;
		}
		
		if(game.justPressed[KeyEvent.VK_Z]) {
			Interactable inter = player.findInteractable(dir);
			if(inter != null)
				inter.interact(player);
		}
		
		if(game.justReleased[KeyEvent.VK_X]) {
			switch(dir) {
				case UP:
					player.play(Entity.ANIMATION_WALK_UP);
					break;
				case DOWN:
					player.play(Entity.ANIMATION_WALK_DOWN);
					break;
				case LEFT:
					player.play(Entity.ANIMATION_WALK_LEFT);
					break;
				case RIGHT:
					player.play(Entity.ANIMATION_WALK_RIGHT);
					break;
			default:
				break;
			}
		}
		
		if(game.justPressed[KeyEvent.VK_X]) {
			
			Sprite s = player.findHurtable(dir);
			if(s != null){
				s.interact(player);
			}
			// Frame 0 counts as no attack graphic; otherwise the facing adds 0, 16, 32 or 48 to
			// the item's frame index.
			if(player.equipped != null && player.equipped.getFrame() != 0) {
				switch(dir) {
					case UP:
						player.image = player.equipped.getFrame() + 48;
						break;
					case DOWN:
						player.image = player.equipped.getFrame();
						break;
					case LEFT:
						player.image = player.equipped.getFrame() + 32;
						break;
					case RIGHT:
						player.image = player.equipped.getFrame() + 16;
						break;
					default:
						break;
				}
			}
		}
		
		if(game.justPressed[KeyEvent.VK_I]) {
			new PlayerInventoryGUI(game.getState()).open(player);
		}
	}
}
