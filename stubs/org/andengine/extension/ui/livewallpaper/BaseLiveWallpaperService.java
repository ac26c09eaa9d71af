/* Plain stand-in for AndEngine's live-wallpaper extension, which no registry serves: it runs the game's
 * lifecycle and its update loop from the wallpaper engine that Android drives; nothing is drawn. */
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	private static final long FRAME_MILLISECONDS = 1000 / 60;

	protected org.andengine.engine.Engine mEngine;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = new org.andengine.engine.Engine(this.onCreateEngineOptions());
	}

	public org.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
	}

	public void _onTouch(final MotionEvent pMotionEvent) {
		this.mEngine.onTouch(pMotionEvent);
	}

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	/** isPreview() and getDesiredMinimumWidth() are not called: they need an attached engine. */
	protected class LiveWallpaperEngine extends Engine {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private final Runnable mFrame = new Runnable() {
			@Override
			public void run() {
				// Each frame reports a fixed 16 ms (1000 / 60 in integer division), where
				// AndEngine measures the real time since the last frame.
				mEngine.onUpdate(FRAME_MILLISECONDS / 1000f);
				mHandler.postDelayed(this, FRAME_MILLISECONDS);
			}
		};

		@Override
		public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
			try {
				onCreateResources(() -> onCreateScene((final Scene pScene) -> {
					mEngine.setScene(pScene);
					onPopulateScene(pScene, () -> { });
				}));
			} catch (final Exception e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth, final int pHeight) {
			BaseLiveWallpaperService.this.onSurfaceChanged(new GLState(), pWidth, pHeight);
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			_onTouch(pMotionEvent);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			this.mHandler.removeCallbacks(this.mFrame);
			if (pVisible) {
				this.mHandler.post(this.mFrame);
			}
		}
	}
}
