/*
 * Each touch call attaches a new square sprite tinted with the colour row picked once in the
 * constructor. The per-frame update walks the children, lowers each alpha by elapsed time over
 * FADE_SECONDS and sets the scale to 2 minus alpha, so a shine grows from 1 to 2 times its size as
 * it fades and is detached at zero.
 */
package dual.weed.rasta.wallpapers;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shows the touch image centred on each touch point, tinted with the chosen colour. Each shine grows
 * while it fades over the engine's updates and is removed once it is gone.
 */
public class TouchShine extends Touch {

	// Red, green and blue of each colour index: 0 to 6 as in the touchcolor list, 7 the fallback.
	static final float[][] COLORS = {
		{1f, 1f, 1f},        // white
		{1f, 0.2f, 0.2f},    // red
		{1f, 0.9f, 0.1f},    // yellow
		{0.2f, 0.9f, 0.2f},  // green
		{0.3f, 0.5f, 1f},    // blue
		{1f, 0.3f, 1f},      // magenta
		{0.2f, 1f, 1f},      // cyan
		{1f, 0.6f, 0.1f}     // orange
	};

	private static final float FADE_SECONDS = 0.8f;

	private final float size;
	private final ITextureRegion region;
	private final VertexBufferObjectManager vertexBufferObjectManager;
	private final float[] color;

	public TouchShine(int screenWidth, ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager, int colorIndex) {
		// An eighth of the screen width, 60 px on a 480-pixel screen.
		this.size = screenWidth / 8f;
		this.region = region;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
		// An index outside 0 to 7 throws ArrayIndexOutOfBoundsException here.
		this.color = COLORS[colorIndex];
	}

	@Override
	public void touch(float pX, float pY) {
		// Half the size off each axis puts the square's centre on the touch point.
		Sprite shine = new Sprite(pX - size / 2, pY - size / 2, size, size, region, vertexBufferObjectManager);
		shine.setColor(color[0], color[1], color[2]);
		attachChild(shine);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Walking backwards lets a shine detach itself without shifting the ones not yet visited.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			Entity shine = getChildByIndex(i);
			// At 16 ms frames alpha drops 0.02 a frame, so a shine lasts about 50 frames.
			float alpha = shine.getAlpha() - pSecondsElapsed / FADE_SECONDS;
			if (alpha <= 0) {
				shine.detachSelf();
			} else {
				shine.setAlpha(alpha);
				shine.setScale(2 - alpha);
			}
		}
	}
}
