/*
 * Animates water by ignoring the tile index and cutting a 16x16 tile at x 48, with the y offset
 * dropping one pixel every three ticks and wrapping from below zero to 16.
 */
package misson20000.game.ld27;

import java.awt.Image;
import java.awt.image.BufferedImage;

import misson20000.game.engifrog.TileSet;

public class TileSetWater extends TileSet {
	private int counter = 0;
	private int frame;
	public TileSetWater(BufferedImage sheet) {
		super(sheet);
	}

	public void tick() {
		counter++;
		if(counter>2) {
			counter = 0;
			frame--;
		}
		if(frame<0)
			frame = 16;
	}
	@Override
	public Image getTile(int index) {
		return sheet.getSubimage(48, frame , 16, 16);
	}
}
