/*
 * Callback that receives a type string and a data string.
 */
package misson20000.game.ld27;

public interface MetaDataTrigger {
	public void trigger(String type, String data);
}
