/* Plain stand-in for AndEngine, which no registry serves: only what the wallpaper calls; nothing is drawn. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.ITextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Reads the image's size from the assets and places it in the atlas at x, y, where it must fit. */
	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("No asset " + path, e);
		}
		final int width = options.outWidth, height = options.outHeight;
		if (width <= 0 || height <= 0 || pTextureX + width > pBitmapTextureAtlas.getWidth() || pTextureY + height > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException(path + " (" + width + "x" + height + ") does not fit its atlas at " + pTextureX + "," + pTextureY);
		}
		pBitmapTextureAtlas.addTextureAtlasSource(path);
		// The region keeps only its size and atlas; AndEngine's texture region also keeps its x
		// and y in the atlas and its texture coordinates.
		return new ITextureRegion() {
			@Override
			public float getWidth() {
				return width;
			}

			@Override
			public float getHeight() {
				return height;
			}

			@Override
			public BitmapTextureAtlas getTexture() {
				return pBitmapTextureAtlas;
			}
		};
	}
}
