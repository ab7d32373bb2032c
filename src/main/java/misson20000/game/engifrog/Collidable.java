/*
 * Lets an object answer whether it overlaps a given rectangle.
 */
package misson20000.game.engifrog;

import java.awt.Rectangle;

public interface Collidable {
	public boolean isColliding(Rectangle r);
}
