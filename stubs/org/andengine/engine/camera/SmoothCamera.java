/* Plain stand-in for AndEngine, which no registry serves: only what the wallpaper calls; nothing is drawn. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/**
 * Keeps its centre inside its bounds, when they are on; setCenter moves it at once, as no animation
 * runs here. With resizing on, a new surface size becomes the camera's size.
 */
public class SmoothCamera {
	private float mCenterX, mCenterY, mWidth, mHeight;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
	private boolean mBoundsEnabled, mResizeOnSurfaceSizeChanged;
	private HUD mHUD;

	/**
	 * The three limit arguments are ignored; in AndEngine they cap how fast the centre and zoom
	 * change.
	 */
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setCenterDirect(pX + pWidth / 2, pY + pHeight / 2);
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.setCenterDirect(pCenterX, pCenterY);
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		this.mCenterX = this.mBoundsEnabled ? inBounds(pCenterX, this.mBoundsXMin, this.mBoundsXMax, this.mWidth) : pCenterX;
		this.mCenterY = this.mBoundsEnabled ? inBounds(pCenterY, this.mBoundsYMin, this.mBoundsYMax, this.mHeight) : pCenterY;
	}

	// Bounds narrower than the camera hold it at their middle.
	private static float inBounds(final float pCenter, final float pMin, final float pMax, final float pSize) {
		if (pMax - pMin < pSize) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	public void setResizeOnSurfaceSizeChanged(final boolean pResizeOnSurfaceSizeChanged) {
		this.mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
		this.mBoundsXMin = pXMin;
		this.mBoundsYMin = pYMin;
		this.mBoundsXMax = pXMax;
		this.mBoundsYMax = pYMax;
	}

	public void setSurfaceSize(final int pSurfaceX, final int pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		if (this.mResizeOnSurfaceSizeChanged) {
			this.mWidth = pSurfaceWidth;
			this.mHeight = pSurfaceHeight;
		}
	}
}
