/*
 * A callback for an interaction between a player sprite and another sprite.
 */
package misson20000.game.engifrog;

public interface Interaction {
	public void interact(Sprite player, Sprite other);
}
