/*
 * A fixed array of 128 item slots; empty slots hold null.
 */
package misson20000.game.engifrog;

public class Inventory {
	public Item items[] = new Item[128];
}
