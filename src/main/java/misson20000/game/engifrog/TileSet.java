/*
 * Picks a tile image for each map cell of one type from rules about its eight neighbours, and cuts
 * that tile out of a sheet of 16x16 cells. The TileMap calls added with the type this set is
 * registered under, and matchDir compares neighbours against that type, so matching depends on
 * addTileSet having run.
 */
package misson20000.game.engifrog;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class TileSet {
	private int stile;
	private ArrayList<TilingRule> rules;
	protected BufferedImage sheet;
	
	public TileSet(BufferedImage sheet) {
		rules = new ArrayList<TilingRule>();
		this.sheet = sheet;
	}
	
	public void added(int type) {
		stile = type;
	}
	
	public int autoTile(TileMap.AutoTiler tiler, int x, int y) {
		// The first matching rule in insertion order wins; if none matches, tile 2 is used.
		for(int i = 0; i < rules.size(); i++) {
			if(rules.get(i).matches(tiler, x, y))
				return rules.get(i).getTile();
		}
		return 2;
	}
	
	public void addRule(TilingRule rule) {
		rules.add(rule);
	}
	
	public class TilingRule {		
		private byte u, b, l, r, ul, ur, bl, br;
		private int tile;
		
		/**
		 * The eight bytes run row by row around the cell: up-left, up, up-right, left, right,
		 * bottom-left, bottom, bottom-right.
		 */
		public TilingRule(byte[] rule, int tile) {
			ul = rule[0];
			u =  rule[1];
			ur = rule[2];
			l =  rule[3];
			r =  rule[4];
			bl = rule[5];
			b =  rule[6];
			br = rule[7];
			this.tile = tile;
		}
		
		public int getTile() {
			return tile;
		}
		
		public boolean matches(TileMap.AutoTiler t, int x, int y) {
			if(matchDir(t, x, y, Direction.UPLEFT) && matchDir(t, x, y, Direction.UP) && matchDir(t, x, y, Direction.UPRIGHT)
				&& matchDir(t, x, y, Direction.LEFT) && matchDir(t, x, y, Direction.RIGHT)
				&& matchDir(t, x, y, Direction.BOTLEFT) && matchDir(t, x, y, Direction.DOWN) && matchDir(t, x, y, Direction.BOTRIGHT)) {
				return true;
			}
			return false;
		}
		
		public boolean matchDir(TileMap.AutoTiler t, int x, int y, Direction dir) {
			boolean isForeign = t.neighborType(dir, x, y) != stile;
			
			byte rule = 0;
			
			switch(dir) {
				case UPLEFT:
					rule = ul;
					break;
				case UP:
					rule = u;
					break;
				case UPRIGHT:
					rule = ur;
					break;
				case RIGHT:
					rule = r;
					break;
				case BOTRIGHT:
					rule = br;
					break;
				case DOWN:
					rule = b;
					break;
				case BOTLEFT:
					rule = bl;
					break;
				case LEFT:
					rule = l;
					break;
			}
			// 0 requires a neighbour of another type, off-map included, 1 requires the same type,
			// and any other value accepts either.
			if(rule == 0)
				return isForeign;
			else if(rule == 1)
				return !isForeign;
			else
				return true;
		}
	}
	
	public Image getTile(int index) {
		int x = index * 16 % sheet.getWidth();
		int y = index * 16 / sheet.getWidth() * 16;
		return sheet.getSubimage(x, y, 16, 16);
	}
}
