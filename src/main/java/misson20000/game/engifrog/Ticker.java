/*
 * Per-tick callback that Sprite.tick calls with the sprite itself, after its animation.
 */
package misson20000.game.engifrog;

public interface Ticker {
	public void tick(Sprite owner);
}
