/*
 * A direction repeated a number of times: applyX and applyY step a coordinate magnitude times,
 * leaving it unchanged when magnitude is 0 or less.
 */
package misson20000.game.engifrog;

public class Vector {
	public Direction direction;
	public int magnitude;
	
	public Vector(Direction direction, int magnitude) {
		this.direction = direction;
		this.magnitude = magnitude;
	}
	
	public int applyX(int x) {
		for(int i = 0; i < magnitude; i++) {
			x = direction.applyX(x);
		}
		return x;
	}
	
	public int applyY(int y) {
		for(int i = 0; i < magnitude; i++) {
			y = direction.applyY(y);
		}
		return y;
	}
}
