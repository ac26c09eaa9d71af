/* Plain stand-in for AndEngine, which no registry serves: only what the wallpaper calls; nothing is drawn. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

public class Entity {
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private float mX, mY, mRotation;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.setPosition(pX, pY);
	}

	public void attachChild(final Entity pEntity) {
		// An entity that already has a parent is moved here; AndEngine's attachChild throws
		// instead.
		pEntity.detachSelf();
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachSelf() {
		if (this.mParent == null) {
			return false;
		}
		this.mParent.mChildren.remove(this);
		this.mParent = null;
		return true;
	}

	public Entity getParent() {
		return this.mParent;
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	/** Nothing is drawn here, so the drawing order is not kept. */
	public void setZIndex(final int pZIndex) {
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	/** Nothing is drawn here, so the scale is not kept. */
	public void setScale(final float pScale) {
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public final void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Updates the children; a child may detach itself meanwhile. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
