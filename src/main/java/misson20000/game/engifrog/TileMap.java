/*
 * Builds a grid of tile types from an image, maps each type to a tile image and acts as a wall for
 * collision. loadFromImage turns each pixel's RGB into a type through colormap, with type 0
 * meaning empty. autoTile then asks each type's TileSet for a tile index from its neighbours, or
 * dontAutoTile uses the types as indices. Either must run before render, and isColliding needs the
 * rectangles that only autoTile builds.
 */
package misson20000.game.engifrog;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class TileMap implements Collidable {
	private int[][] map;
	private int[][] tmap;
	
	private int[] colormap;
	
	private TileSet[] tilesets;
	
	public int width, height;
	
	private Rectangle[][] rect;
	
	public TileMap(int[] colmap) {
		colormap = colmap;
		tilesets = new TileSet[255];
	}
	
	public TileMap() {
		// One entry per 24-bit RGB value, 0x1000000 of them.
		this(new int[0x1000000]);
	}
	
	public int[] getColorMap() {
		return colormap;
	}
	
	public void addColor(int color, int tile) {
		colormap[color] = tile;
	}
	
	public void addTileSet(int type, TileSet set) {
		tilesets[type] = set;
		set.added(type);
	}
	
	public void loadFromImage(BufferedImage img) {
		map = new int[img.getWidth()][img.getHeight()];
		width = img.getWidth();
		height = img.getHeight();
		
		for(int x = 0; x < width; x++) {
			for(int y = 0; y < height; y++) {
				int color = img.getRGB(x, y);
				
				// Only a zero alpha byte marks an empty cell; any other pixel is looked up by its
				// low 24 bits.
				if((color >> 24) == 0)
					map[x][y] = 0;
				else
					map[x][y] = colormap[color & 0xffffff];
			}
		}
	}
	
	public void autoTile() {
		AutoTiler tiler = new AutoTiler();
		
		tmap = new int[width][height];
		rect = new Rectangle[width][height];
		for(int x = 0; x < width; x++) {
			for(int y = 0; y < height; y++) {
				if(map[x][y] != 0) {
					tmap[x][y] = tilesets[map[x][y]].autoTile(tiler, x, y);
				} else {
					tmap[x][y] = 0;
				}
				rect[x][y] = new Rectangle(x * 16, y * 16, 16, 16);
			}
		}
	}
	
	public void dontAutoTile() {
		tmap = map;
	}
	
	public void render(RenderEngine r) {
		for(int x = 0; x < width; x++) {
			for(int y = 0; y < height; y++) {
				if(map[x][y] != 0) {
					r.drawImage(tilesets[map[x][y]].getTile(tmap[x][y]), x * 16, y * 16, null);
				}
			}
		}
	}

	public class AutoTiler {
		public boolean neighborExists(Direction dir, int x, int y) {
			if(map[dir.applyX(x)][dir.applyY(y)] != 0)
				return true;
			return false;
		}
		
		public int neighborType(Direction dir, int x, int y) {
			int fx = dir.applyX(x);
			int fy = dir.applyY(y);
			
			// Off-map neighbours report type 0, so map edges look foreign to a TilingRule.
			if(fx >= width || fx < 0 || fy >= height || fy < 0)
				return 0;
			return map[dir.applyX(x)][dir.applyY(y)];
		}
	}

	@Override
	public boolean isColliding(Rectangle bounds) {
		// Anything reaching past the map edges counts as a hit.
		if(bounds.x < 0 || bounds.y < 0 || bounds.x + bounds.width - 1 >= width * 16 || bounds.y + bounds.height - 1 >= height * 16)
			return true;
		int ox = bounds.x / 16;
		int oy = bounds.y / 16;
		// A box up to 16 px wide spans at most two tiles per axis: bounds (20,5,16,16) covers x 20
		// to 35, so tiles (1,0), (2,0), (1,1) and (2,1) are checked.
		for(int x = ox; x < ox + 2 && x < width; x++) {
			for(int y = oy; y < oy + 2 && y < height; y++) {
				if(map[x][y] == 0)
					continue;
				if(rect[x][y].intersects(bounds))
					return true;
			}
		}
		return false;
	}
}
