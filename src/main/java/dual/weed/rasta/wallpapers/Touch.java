/*
 * TouchShine implements it, and the wallpaper's touchEffect is held as this type.
 */
package dual.weed.rasta.wallpapers;

import org.andengine.entity.Entity;

/**
 * A touch effect: an entity on the scene that answers a touch at a point in scene coordinates.
 */
public abstract class Touch extends Entity {

	public abstract void touch(float pX, float pY);
}
