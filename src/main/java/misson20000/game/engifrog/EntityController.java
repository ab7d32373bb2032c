/*
 * Base controller with empty hooks; Entity calls detach, attach and tick on it.
 */
package misson20000.game.engifrog;

public class EntityController {

	public void detach(Entity entity) {}

	public void attach(Entity entity) {}
	
	public void tick() {}
}
