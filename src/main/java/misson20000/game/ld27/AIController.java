/*
 * Drives one enemy entity, which must be set by attach before tick runs. Each tick it moves the
 * mob one pixel in its current direction unless a wall blocks it, and deals contact damage to the
 * player. For the skeleton type it then steers by the player's distance: approach within 100, flee
 * within 50, and fire an arrow at the player's current position whenever the cooldown has run out.
 * Slimes are never marked as sighted, so they always wander at random. One cooldown counter gates
 * both contact damage and arrows.
 */
package misson20000.game.ld27;

import java.util.Random;

import misson20000.game.engifrog.Direction;
import misson20000.game.engifrog.Entity;
import misson20000.game.engifrog.EntityController;
import misson20000.game.engifrog.Sprite;
import misson20000.game.engifrog.Ticker;
import misson20000.game.engifrog.Vector;

public class AIController extends EntityController {
	protected static final int TYPE_SLIME = 1;
	protected static final int TYPE_SKELLY = 2;
	private Entity mob;
	private Random rng;
	private boolean moving;
	// 0 = up, 1 = left, 2 = down, 3 = right
	private int dir;
	private Sprite player;
	private int hurtCooldown;
	private int type;
	/**
	 * True only while a skeleton is tracking the player; while set, random wandering is skipped.
	 */
	private boolean sighted;
	public AIController(int type, Sprite player) {
		this.player = player;
		rng = new Random();
		moving = false;
		this.type = type;
	}
	@Override
	public void attach(Entity ent) {
		mob = ent;
	}

	@Override
	public void tick() {
		if(hurtCooldown>0) hurtCooldown--;
		// The idle animation is set every tick; walkAnim replaces it while walking, but slimes keep it
		// because walkAnim returns early for them.
		mob.play(Entity.ANIMATION_IDLE);
		if(moving) {
			switch(dir) {
			case 0:
				walkAnim(Direction.UP);
				if(!mob.wouldCollide(Direction.UP)) {
						mob.y--;
				}
				if(mob.wouldCollide(Direction.UP,player)) tryHurt();
				break;
			case 1:
				walkAnim(Direction.LEFT);
				if(!mob.wouldCollide(new Vector(Direction.LEFT, 1))) {
						mob.x--;
				}
				if(mob.wouldCollide(Direction.LEFT,player)) tryHurt();
				break;
			case 2:
				walkAnim(Direction.DOWN);
				if(!mob.wouldCollide(new Vector(Direction.DOWN, 1))) {
						mob.y++;
				}
				if(mob.wouldCollide(Direction.DOWN,player)) tryHurt();
				break;
			case 3:
				walkAnim(Direction.RIGHT);
				if(!mob.wouldCollide(new Vector(Direction.RIGHT, 1))) {
						mob.x++;
				}
				if(mob.wouldCollide(Direction.RIGHT,player)) tryHurt();
			}
		}
		if(type==TYPE_SKELLY&&this.hurtCooldown<1) fireArrow(player.x, player.y);
		// Sighting is cleared only beyond 125 but set within 100. Between those distances the mob
		// keeps its last direction instead of wandering.
		if(this.playerDistanceSqrd()>125*125&&this.type==TYPE_SKELLY) this.sighted = false;
		if(this.playerDistanceSqrd()<100*100&&this.type==TYPE_SKELLY) {
			moving = true;
			sighted = true;
			// The mob chases along the axis with the larger gap, for example dx=30 and dy=10 moves
			// it horizontally. Ties go vertical.
			if(this.playerDistanceX()>this.playerDistanceY()) {
				if(this.playerToRight()) {
					dir = 3;
				} else {
					dir = 1;
				}
			} else {
				if(this.playerAbove()) {
					dir = 0;
				} else {
					dir = 2;
				}
			}
		}
		// Inside 50 this overrides the chase above and points the skeleton away from the player.
		if(this.playerDistanceSqrd()<50*50&&this.type==TYPE_SKELLY) {
			moving = true;
			if(this.playerDistanceX()>this.playerDistanceY()) {
				if(this.playerToRight()) {
					if(this.type==TYPE_SKELLY) {
						dir = 1;
					} else {
						dir = 3;
					}
				} else {
					if(this.type==TYPE_SKELLY) {
						dir = 3;
					} else {
						dir = 1;
					}
				}
			} else {
				if(this.playerAbove()) {
					if(this.type==TYPE_SKELLY) {
						dir = 2;
					} else {
						dir = 0;
					}
				} else {
					if(this.type==TYPE_SKELLY) {
						dir = 0;
					} else {
						dir = 2;
					}
				}
			}
		}
		// This applies to every type: at a squared distance strictly between 2500 and 2809 (for
		// example 51*51=2601) the mob halts. The wander roll below can still restart an unsighted
		// mob.
		if(this.playerDistanceSqrd()>50*50&&this.playerDistanceSqrd()<53*53) {
			moving = false;
		}
		if(!sighted) {
			// One chance in 40 per tick, split evenly between stopping and picking a random
			// direction 0 to 3.
			if(rng.nextInt(40)==0) {
				if(rng.nextBoolean()) {
					moving = false;
				} else {
					moving = true;
					dir = rng.nextInt(4);
				}
			}
		}
	}
	/**
	 * The target x and y are captured when the arrow is fired, so the arrow flies to where the
	 * player was, not where the player goes.
	 */
	private void fireArrow(final int x, int y) {
		hurtCooldown = 50;
		final Sprite arrow = new Sprite(mob.getSheet(), 37, mob.owner);
		arrow.x = mob.x;
		arrow.y = mob.y;
		arrow.setWalls(mob.getWalls());
		arrow.setTicker(new Ticker() {

			@Override
			public void tick(Sprite spr) {
				if(arrow.wouldCollide(Direction.DOWN, AIController.this.player)) {
					AIController.this.mob.owner.removeSprite(arrow);
					AIController.this.player.hurt(1);
				}
				if(arrow.x==x&&arrow.y==y)
					AIController.this.mob.owner.removeSprite(spr);
				// Each tick the arrow steps one pixel along the axis with more distance left, x on
				// ties. It is removed on hitting a wall, the player or the target point.
				if(this.getDistanceY(spr)>this.getDistanceX(spr)) {
					if(spr.y>y) 				
						if(!arrow.wouldCollide(Direction.UP)) {
							spr.y--;
						} else {
							AIController.this.mob.owner.removeSprite(arrow);
						}
					else
						if(!arrow.wouldCollide(Direction.DOWN)) {
							spr.y++;
						} else {
							AIController.this.mob.owner.removeSprite(arrow);
						}
				} else {
					if(spr.x>x) 				
						if(!arrow.wouldCollide(Direction.LEFT)) {
							spr.x--;
						} else {
							AIController.this.mob.owner.removeSprite(arrow);
						}
					else
						if(!arrow.wouldCollide(Direction.RIGHT)) {
							spr.x++;
						} else {
							AIController.this.mob.owner.removeSprite(arrow);
						}
				}
			}

			private int getDistanceX(Sprite spr) {
				// The absolute difference is computed as max minus min.
				return Math.max(x, spr.x) - Math.min(x, spr.x);
			}

			private int getDistanceY(Sprite spr) {
				return Math.max(y, spr.y) - Math.min(y, spr.y);
			}

		});
		mob.owner.addSprite(arrow);
	}
	private void walkAnim(Direction direction) {
		// Slimes keep the idle animation that tick set.
		if(type==TYPE_SLIME) return;
		switch(direction) {
		case UP:
			mob.play(Entity.ANIMATION_WALK_UP);
			break;
		case DOWN:
			mob.play(Entity.ANIMATION_WALK_DOWN);
			break;
		case LEFT:
			mob.play(Entity.ANIMATION_WALK_LEFT);
			break;
		case RIGHT:
			mob.play(Entity.ANIMATION_WALK_RIGHT);
			break;
		default:
			break;
		}
	}
	private void tryHurt() {
		if(hurtCooldown<1) {
			player.hurt(1);
			hurtCooldown = 10;
		}
	}
	private boolean playerAbove() {
		if(player.y<mob.y) {
			return true;
		} else {
			return false;
		}
	}
	private int playerDistanceY() {
		return Math.max(player.y, mob.y) - Math.min(player.y, mob.y);
	}
	private boolean playerToRight() {
		if(player.x>mob.x) {
			return true;
		} else {
			return false;
		}
	}
	private int playerDistanceX() {
		return Math.max(player.x, mob.x) - Math.min(player.x, mob.x);
	}
	/**
	 * Compared against squared thresholds to avoid a square root. For example dx=60 and dy=80
	 * gives 10000, which is not under 100*100.
	 */
	private int playerDistanceSqrd() {
		return this.playerDistanceX()*this.playerDistanceX()+this.playerDistanceY()*playerDistanceY();
	}

}
