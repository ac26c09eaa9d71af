/* Plain stand-in for AndEngine, which no registry serves: only what the wallpaper calls; nothing is drawn. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	/**
	 * AndEngine declares ITexture here, not BitmapTextureAtlas.
	 */
	BitmapTextureAtlas getTexture();
}
