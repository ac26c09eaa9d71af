/* Plain stand-in for AndEngine, which no registry serves: only what the wallpaper calls; nothing is drawn. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * AndEngine has further orientations.
	 */
	PORTRAIT_FIXED
}
