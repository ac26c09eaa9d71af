/*
 * Builds quantity times six Leaf sprites as children of this entity; every leaf reads the outer
 * instance's sizes and shares its one Random. On each engine update a leaf moves by its fall
 * speed, a sine sway and its current push, turns, lets the push decay, and goes back to the top
 * once it passes the bottom. touch only adds to the push of near leaves, so its effect shows over
 * the following updates.
 */
package dual.weed.rasta.wallpapers;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Falling leaves. Each starts at a random x across the given width at the start y, falls, sways and
 * turns in the engine's updates, and starts again at the top once it is below the screen. A touch
 * pushes the leaves near it away.
 */
public class ParticlePetals extends Entity {

	// Leaves for each step of the weedquantity setting (1 to 3).
	private static final int LEAVES_PER_QUANTITY = 6;

	private final Random random = new Random();
	private final int screenWidth, screenHeight;
	private final float width, startY;

	public ParticlePetals(int screenWidth, int screenHeight, float width, float startY, ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager, int quantity) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.width = width;
		this.startY = startY;
		// Quantity 3 gives 18 leaves; zero or less gives none.
		for (int i = 0; i < quantity * LEAVES_PER_QUANTITY; i++)
			attachChild(new Leaf(region, vertexBufferObjectManager));
	}

	// Leaves within a fifth of the screen width of the point are pushed, the nearer the harder.
	public void touch(float pX, float pY) {
		float reach = screenWidth / 5f;
		// The cast needs every child to be a Leaf, as the constructor attaches; reach is 96 px on
		// a 480-pixel screen.
		for (int i = 0; i < getChildCount(); i++)
			((Leaf) getChildByIndex(i)).push(pX, pY, reach);
	}

	private class Leaf extends Sprite {

		float fallSpeed, swayPhase, spin, pushX, pushY;

		Leaf(ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
			super(0, startY, region.getWidth(), region.getHeight(), region, vertexBufferObjectManager);
			restart();
		}

		void restart() {
			// The x range keeps the whole leaf inside width.
			setPosition(random.nextFloat() * (width - getWidth()), startY);
			// From a tenth to a quarter of the screen height per second.
			fallSpeed = screenHeight * (0.1f + 0.15f * random.nextFloat());
			swayPhase = random.nextFloat() * 2 * (float) Math.PI;
			spin = 180 * random.nextFloat() - 90;
			pushX = pushY = 0;
		}

		void push(float pX, float pY, float reach) {
			float dx = getX() + getWidth() / 2 - pX;
			float dy = getY() + getHeight() / 2 - pY;
			float distance = (float) Math.sqrt(dx * dx + dy * dy);
			// A zero distance is skipped, so a touch exactly on a leaf's centre pushes nothing
			// rather than dividing by zero.
			if (distance > 0 && distance < reach) {
				// Example: reach 96 and distance 10 give 344 px/s, added along the line from the
				// touch to the leaf's centre.
				float strength = (reach - distance) * 4;
				pushX += dx / distance * strength;
				pushY += dy / distance * strength;
			}
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			swayPhase += pSecondsElapsed;
			// The sway is a speed, up to 24 px/s either way on a 480-pixel screen; its phase gains
			// one radian a second.
			float sway = (float) Math.sin(swayPhase) * screenWidth / 20;
			setPosition(getX() + (sway + pushX) * pSecondsElapsed, getY() + (fallSpeed + pushY) * pSecondsElapsed);
			setRotation((getRotation() + spin * pSecondsElapsed) % 360);
			// A push dies away within about half a second.
			float decay = Math.max(0, 1 - 2 * pSecondsElapsed);
			pushX *= decay;
			pushY *= decay;
			if (getY() > screenHeight)
				restart();
		}
	}
}
