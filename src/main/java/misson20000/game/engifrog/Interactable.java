/*
 * A collidable thing that reacts when a player sprite interacts with it.
 */
package misson20000.game.engifrog;

public interface Interactable extends Collidable {
	public void interact(Sprite player);
}
