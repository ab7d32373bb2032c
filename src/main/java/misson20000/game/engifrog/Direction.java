package misson20000.game.engifrog;

/**
 * The eight single steps on the grid. Y grows downwards, so UP is y - 1.
 */
public enum Direction {
	UP(0, -1), DOWN(0, 1), LEFT(-1, 0), RIGHT(1, 0), UPLEFT(-1, -1), UPRIGHT(1, -1), BOTLEFT(-1, 1), BOTRIGHT(1, 1);
	
	private int dx, dy;
	
	private Direction(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
	}
	
	public int applyX(int x) {
		return x + dx;
	}
	
	public int applyY(int y) {
		return y + dy;
	}
}
