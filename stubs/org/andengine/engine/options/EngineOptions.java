/* Plain stand-in for AndEngine, which no registry serves: only what the wallpaper calls; nothing is drawn. */
package org.andengine.engine.options;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final SmoothCamera mCamera;

	/**
	 * Only the camera is kept; AndEngine also keeps the other three.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final SmoothCamera pCamera) {
		this.mCamera = pCamera;
	}

	public SmoothCamera getCamera() {
		return this.mCamera;
	}
}
