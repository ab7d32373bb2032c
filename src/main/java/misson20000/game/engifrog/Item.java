/*
 * An inventory item: a 16-pixel tile from a sprite sheet, a name, a damage value defaulting to 1,
 * and optionally a use action with its label or a frame number.
 */
package misson20000.game.engifrog;

import java.awt.image.BufferedImage;

public class Item {
	public BufferedImage sheet;
	public int image;
	private String name;
	private int damage;
	private Runnable useAction;
	private int frame;
	private String useString;
	
	public Item(BufferedImage sheet, int image, String name) {
		this.sheet = sheet;
		this.image = image;
		this.name = name;
		this.damage = 1;
	}
	
	public Item(BufferedImage sheet, int image, String name, int damage) {
		this(sheet, image, name);
		this.damage = damage;
	}
	
	public Item(BufferedImage sheet, int image, String name, Runnable action, String useText) {
		this(sheet, image, name);
		this.useAction = action;
		this.useString = useText;
	}

	public Item(BufferedImage sheet, int image, String name, int damage, int frame) {
		this(sheet, image, name, damage);
		this.frame = frame;
	}
	
	public int getFrame() {
		return this.frame;
	}
	
	public String getName() {
		return name;
	}

	public String getUseText() {
		return this.useString;
	}

	public BufferedImage getGraphic() {
		// Tiles run left to right, then wrap to the next row: on a 128-pixel sheet, image 10 gives
		// x 160%128 = 32 and y 160/128*16 = 16.
		return sheet.getSubimage(image*16%sheet.getWidth(), image*16/sheet.getWidth()*16, 16, 16);
	}

	public int getDamage() {
		return this.damage;
	}

	public void use() {
		// With no action set this throws NullPointerException; isUsable reports whether one is
		// set.
		this.useAction.run();
	}

	public boolean isUsable() {
		if(this.useAction!=null) return true;
		return false;
	}
}
