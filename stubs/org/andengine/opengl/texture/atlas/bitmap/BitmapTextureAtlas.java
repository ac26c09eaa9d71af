/* Plain stand-in for AndEngine, which no registry serves: only what the wallpaper calls; nothing is drawn. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** Holds its size and the asset paths placed in it; nothing is uploaded. */
public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private final List<String> mTextureAtlasSources = new ArrayList<String>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public List<String> getTextureAtlasSources() {
		return this.mTextureAtlasSources;
	}

	void addTextureAtlasSource(final String pAssetPath) {
		this.mTextureAtlasSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	/**
	 * Empty here; AndEngine's load hands the atlas to its TextureManager for upload, and unload
	 * takes it back.
	 */
	public void load() {
	}

	public void unload() {
	}
}
