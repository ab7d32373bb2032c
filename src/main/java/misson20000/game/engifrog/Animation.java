/*
 * Steps through a list of frame numbers in a loop, driven by tick calls, and wraps back to the
 * first entry after the last.
 */
package misson20000.game.engifrog;

public class Animation {
	
	private int frameIndex;
	private int ticks;
	private int[] frames;
	private int ticksPerFrame;
	
	public Animation(int[] frames, int ticksPerFrame) {
		this.frames = frames;
		this.ticksPerFrame = ticksPerFrame;
		this.ticks = 0;
	}
	
	public int nextFrame() {
		this.frameIndex++;
		if(this.frameIndex >= this.frames.length) {
			this.frameIndex = 0;
		}
		return this.frames[this.frameIndex];
	}
	
	public int tick() {
		ticks++;
		// Strict greater-than means each frame lasts ticksPerFrame+1 calls: with 3, the frame
		// changes on every fourth call.
		if(ticks > ticksPerFrame) {
			ticks = 0;
			return nextFrame();
		}
		else {
			return frames[frameIndex];
		}
	}
}
