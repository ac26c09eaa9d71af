/*
 * Drives LiveWallpaperService under Robolectric as Android would: settings are written first, then
 * the service and its engine are created, given a 480x800 surface and shown, and the main looper
 * is advanced so the stubbed engine runs frames. Tests then send MotionEvents or change settings
 * and inspect the scene, camera, sprites and started activities. The asset paths kept by the stub
 * atlases tell which image each sprite shows.
 */
package dual.weed.rasta.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LiveWallpaperServiceTest {

	private LiveWallpaperService service;
	private WallpaperService.Engine engine;
	private SurfaceHolder holder;

	/**
	 * The file name must match the one WallpaperPreference writes; values committed before start()
	 * are the ones the scene is built from.
	 */
	private SharedPreferences.Editor settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("dual.weed.rasta.wallpapers", Context.MODE_PRIVATE).edit();
	}

	/** The host's part: Android creates the service and hands its engine a surface, then shows it. */
	private void start() {
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = service.onCreateEngine();
		holder = new SurfaceView(service).getHolder();
		// Created, then sized, then shown: the stub engine posts its frame loop only once visible.
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
	}

	private void frames(long millis) {
		// Advances the paused main looper by the given time, running each 16 ms frame the stub
		// engine posted, so 1000 ms is about 62 frames.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		engine.onTouchEvent(event);
		event.recycle();
	}

	private SmoothCamera camera() {
		return service.getEngine().getCamera();
	}

	private static Object[] sources(Sprite sprite) {
		// The stub atlas lists the asset paths placed in it.
		return sprite.getTextureRegion().getTexture().getTextureAtlasSources().toArray();
	}

	@Test
	public void startBuildsTheSceneFromTheSettings() {
		settings().putString("forePref", "9").commit();
		start();

		Scene scene = service.getEngine().getScene();
		assertNotNull(scene);
		assertEquals(3, scene.getChildCount());
		assertSame(scene, service.spriteBkg_back.getParent());
		assertArrayEquals(new Object[] {"gfx/back2.jpg"}, sources(service.spriteBkg_back));
		// Twice the 480 px width, at full height.
		assertEquals(960, service.spriteBkg_back.getWidth(), 0);
		assertEquals(800, service.spriteBkg_back.getHeight(), 0);
		assertSame(scene, service.touchEffect.getParent());
		assertSame(scene, service.particlepetals.getParent());
		assertSame(camera().getHUD(), service.sprite_sett.getParent());
		// Centre 240 puts the view at the background's left edge.
		assertEquals(240, camera().getCenterX(), 0);
	}

	@Test
	public void startWithEffectsOffHasNoTouchEffectNorLeaves() {
		settings().putBoolean("touchonoff", false).putBoolean("weedpref", false).commit();
		start();
		touch(MotionEvent.ACTION_DOWN, 100, 300);

		assertNull(service.touchEffect);
		assertNull(service.particlepetals);
		// The touch above must pass without a touch effect; only the background remains in the
		// scene.
		assertEquals(1, service.getEngine().getScene().getChildCount());
	}

	@Test
	public void touchShowsAShineAtTheScenePointThatFades() {
		settings().putString("touchcolor", "3").commit();
		start();
		// Moving the view 120 px right means screen x 100 is scene x 220; y stays, as centre 400
		// is half of 800.
		camera().setCenterDirect(360, 400);
		touch(MotionEvent.ACTION_DOWN, 100, 300);

		assertEquals(1, service.touchEffect.getChildCount());
		Sprite shine = (Sprite) service.touchEffect.getChildByIndex(0);
		assertEquals(220, shine.getX() + shine.getWidth() / 2, 0.01);
		assertEquals(300, shine.getY() + shine.getHeight() / 2, 0.01);
		assertArrayEquals(TouchShine.COLORS[3], new float[] {shine.getRed(), shine.getGreen(), shine.getBlue()}, 0);
		assertArrayEquals(new Object[] {"gfx/particle.png"}, sources(shine));

		// One second of frames outlasts the 0.8 s fade.
		frames(1000);
		assertEquals(0, service.touchEffect.getChildCount());
	}

	@Test
	public void swipeOfTwoPercentPansAQuarterScreen() {
		start();
		touch(MotionEvent.ACTION_DOWN, 200, 400);
		// A 10 px step left, over 2% of 480 (9.6 px), must pan the centre a quarter screen, 120
		// px, to 360.
		touch(MotionEvent.ACTION_MOVE, 190, 400);
		assertEquals(360, camera().getCenterX(), 0);

		// A 9 px step is under 9.6 and must not pan.
		touch(MotionEvent.ACTION_MOVE, 181, 400);
		assertEquals(360, camera().getCenterX(), 0);

		// 10 px back from 181 pans again, so each step is measured from the previous event, not
		// from the first touch.
		touch(MotionEvent.ACTION_MOVE, 191, 400);
		assertEquals(240, camera().getCenterX(), 0);
	}

	@Test
	public void leavesFallAndArePushedAwayByATouch() {
		start();
		assertEquals(6, service.particlepetals.getChildCount());
		Sprite leaf = (Sprite) service.particlepetals.getChildByIndex(0);
		assertArrayEquals(new Object[] {"gfx/weed1.png"}, sources(leaf));

		frames(500);
		for (int i = 0; i < service.particlepetals.getChildCount(); i++)
			assertTrue(service.particlepetals.getChildByIndex(i).getY() > 0);

		float x = leaf.getX();
		// Touch 10 px left of the leaf's centre: with a 96 px reach the push is (96 - 10) * 4 =
		// 344 px/s rightwards, about 5.5 px in one 16 ms frame, well over the sway's 0.4 px.
		touch(MotionEvent.ACTION_DOWN, x + leaf.getWidth() / 2 - 10, leaf.getY() + leaf.getHeight() / 2);
		frames(16);
		assertTrue(leaf.getX() > x + 3);
	}

	@Test
	public void settingsIconTurnsAndATapOnItOpensTheSettings() {
		start();
		frames(100);
		assertTrue(service.sprite_sett.getRotation() > 0);

		touch(MotionEvent.ACTION_DOWN, 300, 600);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		touch(MotionEvent.ACTION_DOWN, 20, 40);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WallpaperPreference.class.getName(), intent.getComponent().getClassName());
		// A service has no task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void savedSettingsReachTheRunningWallpaper() {
		start();
		Touch touchEffect = service.touchEffect;
		ParticlePetals petals = service.particlepetals;

		settings().putString("forePref", "12").putString("leaftype", "3").putString("touchcolor", "9").putString("weedquantity", "3").commit();
		// The background changes as soon as the commit is made, while the touch effect stays until
		// a frame runs.
		assertArrayEquals(new Object[] {"gfx/back7.jpg"}, sources(service.spriteBkg_back));
		assertSame(touchEffect, service.touchEffect);

		frames(16);
		// After one frame the touch effect and leaves are new objects, and the old ones are
		// detached.
		assertNotSame(touchEffect, service.touchEffect);
		assertNull(touchEffect.getParent());
		service.touchEffect.touch(10, 10);
		Entity shine = service.touchEffect.getChildByIndex(0);
		// Colour index 9 falls back to row 7.
		assertArrayEquals(TouchShine.COLORS[7], new float[] {shine.getRed(), shine.getGreen(), shine.getBlue()}, 0);
		assertNull(petals.getParent());
		// Quantity 3 gives 3 times 6 leaves.
		assertEquals(18, service.particlepetals.getChildCount());
		assertArrayEquals(new Object[] {"gfx/weed4.png"}, sources((Sprite) service.particlepetals.getChildByIndex(0)));

		settings().putBoolean("touchonoff", false).commit();
		frames(16);
		assertNull(service.touchEffect);
		assertEquals(2, service.getEngine().getScene().getChildCount());
	}

	@Test
	public void anotherSurfaceSizeRebuildsTheSceneAndRecentres() {
		start();
		Sprite background = service.spriteBkg_back;
		touch(MotionEvent.ACTION_DOWN, 200, 400);
		touch(MotionEvent.ACTION_MOVE, 100, 400);

		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 800, 480);
		assertNull(background.getParent());
		assertEquals(1600, service.spriteBkg_back.getWidth(), 0);
		assertEquals(480, service.spriteBkg_back.getHeight(), 0);
		assertEquals(3, service.getEngine().getScene().getChildCount());
		assertEquals(1, camera().getHUD().getChildCount());
		// The new scene is centred at the background's left edge again, 400 by 240, whatever the
		// earlier swipe did.
		assertEquals(400, camera().getCenterX(), 0);
		assertEquals(240, camera().getCenterY(), 0);
	}
}
