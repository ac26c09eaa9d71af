/*
 * Runs an AndEngine live wallpaper: a background image twice the screen width that the user pans
 * by swiping, a particle effect that follows touches, drifting leaf particles, and a spinning
 * settings icon in the HUD that opens the preference screen. Setup follows the engine's callback
 * order: onCreateEngineOptions sizes the smooth camera from the display, onCreateResources reads
 * the preferences and loads the texture atlases, and onCreateScene builds the sprites through
 * LoadResources. Preference edits arrive in onSharedPreferenceChanged. It reloads the background
 * and leaf textures at once, but for touch and leaf-particle changes it only raises the mtouchHS
 * and m_pref_petals flags. An update handler checks those flags on each engine update, rebuilds
 * the matching entity and clears the flag, and a change in surface size rebuilds all sprites at
 * the new size.
 */
package dual.weed.rasta.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

public class LiveWallpaperService  extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Used only by the resolution policy, so they fix the aspect ratio at 480:720, that is 2:3,
	 * while the camera itself uses the real screen size in pixels.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;
	/**
	 * Static, so these values are shared by every instance of the service in the process.
	 * petalsOnOff and touchOnOff mirror the "weedpref" and "touchonoff" preferences, and
	 * m_pref_petals is the flag that asks the update handler to rebuild the leaf particles.
	 */
	public static boolean petalsOnOff=true;
	public static boolean m_pref_petals = false;
	public static boolean touchOnOff = true;

	
	
	/**
	 * Created in onCreateEngineOptions, so every later callback that reads it depends on that call
	 * having run first.
	 */
	private SmoothCamera mCamera;
	private Scene mScene;
	/**
	 * AtlasesLoad creates only atlas1, atlas9, atlas_sett and atlas_leaf; its reload path checks
	 * each of the others for null before releasing it.
	 */
	private BitmapTextureAtlas atlas1, atlas2, atlas6,atlas7, atlas9, atlas10, atlas11, atlas14, atlas15, atlas16, atlas17, atlas_sett, atlas_leaf;
	
	ITextureRegion regionTouchFlow, regionWater, regionTree,  regionStar,regionfire; 
	ITextureRegion regionMoon, regionSplash, regionSunRay;

	ITextureRegion regionTouchShine, region_sett, region_leaf;
	
	
	ITextureRegion regionBkg_back;

	
	
	Sprite spriteBkg_back;
	Sprite spriteSky;
	Sprite spriteMoon;
	Sprite sprite_sett;


	/**
	 * Pixel size of the screen, first read from DisplayMetrics and later replaced by the surface
	 * size in onSurfaceChanged. The camera size, sprite sizes, camera bounds and swipe threshold
	 * are all derived from it.
	 */
	int screenWidth, screenHeight;
	
	
	public final String SHARED_PREFS_NAME = "dual.weed.rasta.wallpapers";

	
	private static SharedPreferences mPrefs = null;


	
	/**
	 * Attached to the camera, so its children, such as the settings icon, stay fixed on screen
	 * while the camera pans over the background.
	 */
	HUD mhud = new HUD();

	Touch touchEffect;
	/**
	 * Last x and y seen on a down or move event; each move event measures its horizontal distance
	 * from mTouchX.
	 */
	float mTouchX = 0, mTouchY = 0;

	ParticlePetals particlepetals;

	// RESOURCE PREFERENCE
	int mfore = 0;
	int mtouch = 0; 
	int petals_quantity = 1;
	int leaftype = 0;
	int touchcolor=0;
	/**
	 * Set by onSharedPreferenceChanged when the touch effect is switched on or off or its image or
	 * color changes; the update handler then rebuilds the touch effect and clears the flag.
	 */
	boolean mtouchHS = false;
	boolean res = false;

		
	ITextureRegion[] regionClouds = new ITextureRegion[3];
	int index = 1;
	
	

	@Override
	public EngineOptions onCreateEngineOptions() {

		getScreenWidthHeight();

	    // The camera starts out covering exactly one screen. The two 70 arguments cap how fast
	    // setCenter moves it, in pixels per second, so each pan step glides instead of jumping;
	    // 5.0f caps how fast the zoom can change.
	    mCamera = new SmoothCamera(0, 0, screenWidth,  screenHeight, 70, 70, 5.0f);
	    mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
	    mCamera.setResizeOnSurfaceSizeChanged(true);
	    mCamera.setHUD(mhud);
	   
	    mhud.setPosition(0.0f, 0.0f);
	    
		// true asks for full screen, the orientation is locked to portrait, and the ratio policy
		// fits the surface to 2:3.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
	}


	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		
//PREFERENCE FOR WALLPAPER CHANGE/////////////////////////////////////////////////////////////////

		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
	    // Registered before the first read so that later edits from the settings screen reach
	    // onSharedPreferenceChanged. List preferences are stored as strings and parsed, so a
	    // non-numeric stored value makes Integer.parseInt throw here.
	    mPrefs.registerOnSharedPreferenceChangeListener(this);
	   
	    mfore = Integer.parseInt(mPrefs.getString("forePref", "2"));
		mtouch = Integer.parseInt(mPrefs.getString("touchPref", "0"));
		touchcolor = Integer.parseInt(mPrefs.getString("touchcolor", "0"));
		leaftype = Integer.parseInt(mPrefs.getString("leaftype", "0"));
		touchOnOff = mPrefs.getBoolean("touchonoff", true);
		
		petalsOnOff = mPrefs.getBoolean("weedpref", true);
		
		
		
		petals_quantity = Integer.parseInt(mPrefs.getString("weedquantity", "1"));

		
		
		// Each field above was just read with the same keys and defaults, so every comparison
		// inside finds equal values; this call touches no atlas and raises no flag.
		onSharedPreferenceChanged(mPrefs,"");
		
		
		
		// Must run before onCreateScene, since LoadResources builds its sprites from the regions
		// created here.
		AtlasesLoad(false);
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		

	}

	@Override
	public void _onTouch(MotionEvent pMotionEvent) {
		if (pMotionEvent != null) {
			// Horizontal scroll offset of the camera
			float cameraOffsetX = mCamera.getCenterX() - screenWidth /2 ;
			
			// Touch coordinates are relative to the screen, so adding the camera offset turns them
			// into scene x. For example, a screen width of 1080 and a camera center of 1620 give
			// an offset of 1080, so a touch at x 100 reaches the effects at scene x 1180. y needs
			// no offset because the camera bounds pin its y.
			if (touchEffect != null)
				touchEffect.touch(pMotionEvent.getX() + cameraOffsetX, pMotionEvent.getY()); 

			if (particlepetals != null) 
				particlepetals.touch(pMotionEvent.getX() + cameraOffsetX, pMotionEvent.getY());


			// A down event only records the start point; panning happens on the move events that
			// follow.
			if(pMotionEvent.getAction() == MotionEvent.ACTION_DOWN){
				mTouchX = pMotionEvent.getX();
				mTouchY = pMotionEvent.getY();
			}

			if (pMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				float newTouchX = pMotionEvent.getX();
				float newTouchY = pMotionEvent.getY();
				// Negative when the finger moves left.
				float direction = newTouchX - mTouchX;

				// Updating the reference on every move makes each step measure only the distance
				// since the previous event, not the distance since the down event.
				mTouchX = newTouchX;
				mTouchY = newTouchY;


				// A finger moving left pans the camera right, so the background follows the
				// finger. The percentage is five times the fraction of screen width moved, and it
				// is always positive.
				if (direction < 0)
					smoothMoveSprites(true, -1 * (direction / screenWidth) * 5);

				else 
					smoothMoveSprites(false, (direction / screenWidth) * 5);
			}

			super._onTouch(pMotionEvent);
		}
	}


	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


	// Pans the camera a quarter screen width in the swipe direction
	void smoothMoveSprites(boolean toRight, float percentage) 
	{
		// With percentage = |dx| / screenWidth * 5, the 0.1 cutoff ignores moves shorter than 2%
		// of the width; on a 1080 px screen a move must span at least 21.6 px.
		if (percentage < 0.1f)
			return;

		float centerX = mCamera.getCenterX();
		float centerY = mCamera.getCenterY();

		// The camera bounds clamp this target, so the center stays between screenWidth/2 and 1.5 *
		// screenWidth. On a 1080 px screen each step moves 270 px within 540..1620, and the smooth
		// camera glides toward the new center.
		mCamera.setCenter(toRight ? centerX + screenWidth / 4 : centerX - screenWidth / 4  , centerY);
	}


	void getScreenWidthHeight()
	{
		// Reads the full display metrics when the engine options are built, before any surface
		// exists.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
		.getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
	}


	//Atlases Loading
	void AtlasesLoad(boolean reload) 
	{
		// Every asset name below is resolved under the gfx/ folder of the assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		if (!reload) {
			
			// Each atlas holds a single image placed at 0,0, so an atlas must be at least as large
			// as its image. mfore values 0 to 10 each pick a background, and any other value falls
			// through to the last branch.
			atlas9 = new BitmapTextureAtlas(getTextureManager(), 540, 900, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if (mfore ==0) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound14.jpg",0,0);
			else if (mfore ==1) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound15.jpg",0,0);
			else if (mfore ==2) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "back1.jpg",0,0);
			else if (mfore ==3) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound17.jpg",0,0);
			else if (mfore ==4) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound18.jpg",0,0);
			else if (mfore ==5) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound19.jpg",0,0);
			else if (mfore ==6) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound20.jpg",0,0);
			else if (mfore ==7) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "back10.jpg",0,0);
			else if (mfore ==8) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound22.jpg",0,0);
			else if (mfore ==9) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "back2.jpg",0,0);
			else if (mfore ==10) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "back5.jpg",0,0);
			else regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "back7.jpg",0,0);
			atlas9.load();
			
			atlas1 = new BitmapTextureAtlas(getTextureManager(), 32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			// mtouch values 0 and 1 each choose their own particle image; any other value uses the
			// last one.
			if (mtouch == 0) regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "particle.png",0,0); 
			else if (mtouch == 1) regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "heart.png",0,0);
			else regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "z004.png",0,0);
			
			atlas1.load();
			
			atlas_sett = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_sett = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_sett, this, "wiodget_icon_settings.png",0,0);
			atlas_sett.load();
			
			
			
			atlas_leaf = new BitmapTextureAtlas(getTextureManager(), 50, 50, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// leaftype values 0 to 3 each pick their own leaf image; any other value falls through
			// to the last branch.
			if (leaftype == 0) region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed1.png",0,0);
			else if (leaftype == 1) region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed2.png",0,0);
			else if (leaftype == 2) region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed3.png",0,0);
			else if (leaftype == 3) region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed4.png",0,0);
			else region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed5.png",0,0);
			atlas_leaf.load();
			
			
		} else {

			// Sprites are detached from their parent before their atlases are released. The null
			// checks let this path run even when some sprites were never built.
			if (spriteBkg_back!= null) {
				spriteBkg_back.detachSelf();
				spriteBkg_back = null;
			}
			
			
			if (spriteSky!= null) {
				spriteSky.detachSelf();
				spriteSky = null;
			}
			if (spriteMoon!= null) {
				spriteMoon.detachSelf();
				spriteMoon = null;
			}
			
			if (touchEffect != null) { 
				touchEffect.detachSelf();
				touchEffect = null;
			}
			
			// unload releases the texture, clearing the sources drops its bitmap sources, and
			// nulling the field makes the null check skip it on a later call.
			if (atlas9 != null) {
				atlas9.unload();			
				atlas9.clearTextureAtlasSources();
				atlas9 = null;
			}
			
			if (atlas10 != null) {
				atlas10.unload();			
				atlas10.clearTextureAtlasSources();
				atlas10 = null;
			}
	
			if (atlas6 != null) {
				atlas6.unload();
				atlas6.clearTextureAtlasSources();
				atlas6 = null;
			}
			
			if (atlas7 != null) {
				atlas7.unload();
				atlas7.clearTextureAtlasSources();
				atlas7 = null;
			}
			
			if (atlas11 != null) {
				atlas11.unload();			
				atlas11.clearTextureAtlasSources();
				atlas11 = null;
			}
			
			 if (atlas2 != null) {
				atlas2.unload();			
				atlas2.clearTextureAtlasSources();
				atlas2 = null;
			}   
			
			
			if (atlas1 != null ) {
				atlas1.unload();			
				atlas1.clearTextureAtlasSources();
				atlas1 = null;
			}
			
			if (atlas15 != null ) {
				atlas15.unload();			
				atlas15.clearTextureAtlasSources();
				atlas15 = null;
			}
			if (atlas16 != null ) {
				atlas16.unload();			
				atlas16.clearTextureAtlasSources();
				atlas16 = null;
			}
			if (atlas17 != null ) {
				atlas17.unload();			
				atlas17.clearTextureAtlasSources();
				atlas17 = null;
			}
			
			if (atlas14 != null) {
				atlas14.unload();			
				atlas14.clearTextureAtlasSources();
				atlas14 = null;
			}
			
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	
	
	
	//Level Resources Function 
	void LoadResources(boolean isReleaseResources) 
	{
		
		// Detaches all sprites and effects from the scene
		if (isReleaseResources) {

			// Each entity is detached and its field nulled, so a following LoadResources(false)
			// starts from empty fields.
			if (spriteBkg_back!= null) {
				spriteBkg_back.detachSelf();
				spriteBkg_back = null;
			}
			
			
			if (spriteSky != null) {
				spriteSky.detachSelf();
				spriteSky = null;
			}
			
			if (spriteMoon != null) {
				spriteMoon.detachSelf();
				spriteMoon = null;
			}
			
			if (touchEffect != null) { 
				touchEffect.detachSelf();
				touchEffect = null;
			}
			
			// The settings icon is also unregistered from the HUD, so the detached sprite stops
			// receiving touches.
			if (sprite_sett != null) {
				mhud.unregisterTouchArea(sprite_sett);
				sprite_sett.detachSelf();
				sprite_sett = null;
			}
			
			if (particlepetals != null) { 
				particlepetals.detachSelf();
				particlepetals = null;
			}
			
} else {
//INSTANTIATE SPRITES AND ATTACH THEM TO SCENE//////////////////////////////// 		

	//BACKGROUND
			// The background is two screens wide and one screen tall. Its width later sets the
			// camera's x bound and the petal area.
			spriteBkg_back = new Sprite(0, 0, 2 * screenWidth, screenHeight, regionBkg_back, getVertexBufferObjectManager());
			
			// The z indices order the layers as background 50, touch effect 55 and petals 70
			// whenever the scene sorts its children.
			spriteBkg_back.setZIndex(50);
			
			mCamera.setBoundsEnabled(true);
			// The bounds span x from 0 to the background width and pin y at screenHeight/2, so
			// panning is horizontal only and never shows anything past the edges of the image.
			mCamera.setBounds(0, screenHeight / 2, spriteBkg_back.getWidth(), screenHeight / 2);
			mScene.attachChild(spriteBkg_back);
			
				
	// TOUCH EFFECT	
			if (touchOnOff == true) {
				// The branches differ only in the color index passed to TouchShine: touchcolor
				// values 0 to 6 pass their own value, and any other value passes 7.
				if (touchcolor == 0) 
				{
					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),0);
					touchEffect.setZIndex(55);
					mScene.attachChild(touchEffect);	
				} 
				else if (touchcolor == 1) 
				{
					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),1);
					touchEffect.setZIndex(55);
					mScene.attachChild(touchEffect);	
				} 
				else if (touchcolor == 2) 
				{
					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),2);
					touchEffect.setZIndex(55);
					mScene.attachChild(touchEffect);	
				} 
				else if (touchcolor == 3) 
				{
					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),3);
					touchEffect.setZIndex(55);
					mScene.attachChild(touchEffect);	
				}
				else if (touchcolor == 4) 
				{
					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),4);
					touchEffect.setZIndex(55);
					mScene.attachChild(touchEffect);	
				}
				else if (touchcolor == 5) 
				{
					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),5);
					touchEffect.setZIndex(55);
					mScene.attachChild(touchEffect);	
				}
				else if (touchcolor == 6) 
				{
					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),6);
					touchEffect.setZIndex(55);
					mScene.attachChild(touchEffect);	
				}
				
				else
				{
					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),7);
					touchEffect.setZIndex(55);
					mScene.attachChild(touchEffect);	
				}
				
			}
			
			
			// The icon is placed relative to the screen height: on a 1920 px tall screen it sits
			// at x 24, y 76.8, drawn at the region's own size.
			sprite_sett = new Sprite(screenHeight/80, screenHeight/25, region_sett.getWidth(), region_sett.getHeight(), region_sett, getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
					// Only the down event opens the settings. The intent needs
					// FLAG_ACTIVITY_NEW_TASK because it is started from the application context of
					// a service, not from an activity.
					if (pSceneTouchEvent.isActionDown()) 
					{
			
						Intent i = new Intent("android.intent.action.MAIN");
						i.setClass(getApplicationContext(), WallpaperPreference.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(i); 
					}	
					
					// Returning true on every event marks the touch as handled by this area.
					return true;
				}
				
				@Override
				protected void onManagedUpdate(final float pSecondsElapsed){ 
					super.onManagedUpdate(pSecondsElapsed);
					// The icon turns one degree per update, so its spin speed follows the frame
					// rate; the modulo keeps the angle within 0 to 359.
					setRotation((getRotation()+1)%360);
				}
			};
			// Attaching the icon only draws it; registering the touch area is what routes HUD
			// touches to onAreaTouched.
			mhud.attachChild(sprite_sett);
			mhud.registerTouchArea(sprite_sett);
			mCamera.setHUD(mhud);
			
			
	//LEAVES
			if (petalsOnOff == true) 
			{
				// The petal area uses the full background width, so leaves cover both screens the
				// camera can pan across.
				particlepetals = new ParticlePetals(screenWidth, screenHeight, spriteBkg_back.getWidth(), -10, region_leaf, getVertexBufferObjectManager(), petals_quantity);
				particlepetals.setZIndex(70);
				mScene.attachChild(particlepetals);
			}

	}
}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////// 

	
	@Override
	public void onCreateScene(
			IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		
		
	      // The override does not call super, so this body replaces the FPS logging. The handler
	      // serves as a per-update hook that applies the preference changes flagged by
	      // onSharedPreferenceChanged.
	      mEngine.registerUpdateHandler(new FPSLogger() { 
	    	  
	          @Override 
	          public void onUpdate(final float pSecondsElapsed) 
	          {

	        	  // The old touch effect is always removed first; if the effect is now switched
	        	  // off, the rebuild is skipped and the effect simply disappears.
	        	  if (mtouchHS == true) {
						if (touchEffect != null) { 
							touchEffect.detachSelf();
							touchEffect = null;
						}
							
						if (touchOnOff == true) {
							// The new image goes into the same atlas at 0,0, so the old sources
							// are cleared before the image is added and the atlas is then loaded
							// again.
							if (atlas1 != null)
								atlas1.clearTextureAtlasSources();
				
					//TOUCH EFFECT			
							if (mtouch == 0) regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, LiveWallpaperService.this, "particle.png",0,0); 
							else if (mtouch == 1) regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, LiveWallpaperService.this, "heart.png",0,0);
							else regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, LiveWallpaperService.this, "z004.png",0,0);
							atlas1.load();

							if (touchcolor == 0) 
							{
								touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),0);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);	
							} 
							else if (touchcolor == 1) 
							{
								touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),1);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);	
							} 
							else if (touchcolor == 2) 
							{
								touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),2);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);	
							} 
							else if (touchcolor == 3) 
							{
								touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),3);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);	
							}
							else if (touchcolor == 4) 
							{
								touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),4);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);	
							}
							else if (touchcolor == 5) 
							{
								touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),5);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);	
							}
							else if (touchcolor == 6) 
							{
								touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),6);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);	
							}
						
							else
							{
								touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(),7);
								touchEffect.setZIndex(55);
								mScene.attachChild(touchEffect);	
							}
							
						}
						// Cleared after the rebuild so the work runs once per change instead of on
						// every update.
						mtouchHS = false;
					}
				

				    

					
					// The leaf rebuild reads region_leaf and petals_quantity as set by the
					// preference callback, plus the width of the background sprite, so the
					// background sprite must exist at this point.
					if ( m_pref_petals == true ) {
						
						if ( particlepetals != null ) {
							particlepetals.detachSelf();
							particlepetals = null; 
						}
						
						if (petalsOnOff == true) 
						{
							particlepetals = new ParticlePetals(screenWidth, screenHeight, spriteBkg_back.getWidth(), -10, region_leaf, getVertexBufferObjectManager(), petals_quantity);
							particlepetals.setZIndex(70);
							mScene.attachChild(particlepetals);
						}
						m_pref_petals = false;
					}
	     
	          } 
	          @Override 
	          public void reset() {}  
	      });
	      
	      // The scene must exist before LoadResources runs, because that method attaches every
	      // sprite to mScene.
	      mScene = new Scene();
		
		LoadResources(false);

		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	
	}

	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
		
		// Only a real size change rebuilds the sprites, releasing the old ones first. Textures are
		// kept and stretched onto the new sprites; for example, turning a 1080x1920 surface to
		// 1920x1080 gives a background 3840 px wide.
		if (screenWidth != pWidth || screenHeight != pHeight) {
			screenWidth = pWidth;
			screenHeight = pHeight;
		

	        LoadResources(true);
	        LoadResources(false);
		}
        
		// Recentering on every call returns the view to the left edge of the background, since a
		// center x of screenWidth/2 is the lowest value the bounds allow.
		mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		mCamera.setCenter(screenWidth / 2, screenHeight/2);
		mhud.setPosition(0.0f, 0.0f);
		
		
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		
				
		// Nothing is added here because LoadResources already populated the scene in
		// onCreateScene.
		pOnPopulateSceneCallback.onPopulateSceneFinished();	
	}



	@Override
	public void onSharedPreferenceChanged(SharedPreferences pSharedPreferences, String pKey) 
	{
		
		// Every value is reread on each call, whatever pKey names, and compared with the current
		// fields, so a single callback can apply several changes.
		int fore = Integer.parseInt(pSharedPreferences.getString("forePref", "2"));
		
		
		int touchcolor1 = Integer.parseInt(pSharedPreferences.getString("touchcolor", "0"));	
		
		int touch = Integer.parseInt(pSharedPreferences.getString("touchPref", "0"));
		
		
		boolean Weed = pSharedPreferences.getBoolean("weedpref", true);
		
		
		boolean touchon = pSharedPreferences.getBoolean("touchonoff", true);
		
		
		// CHOOSE WHAT QUANTITY OF WEED TO DISPLAY
		int weedQ = Integer.parseInt(pSharedPreferences.getString("weedquantity", "1"));

		
		//CHOOSE TYPE OF LEAF
		int leaft = Integer.parseInt(pSharedPreferences.getString("leaftype", "0"));
		// The leaf image is swapped in place: the sources of atlas_leaf are cleared, the new image
		// is added at 0,0 and the atlas is reloaded. m_pref_petals then asks the update handler to
		// rebuild the petals with the new region.
		if (leaftype != leaft) {
			leaftype = leaft;
			if(atlas_leaf != null)
				atlas_leaf.clearTextureAtlasSources();

			if (leaftype == 0) region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed1.png",0,0);
			else if (leaftype == 1) region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed2.png",0,0);
			else if (leaftype == 2) region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed3.png",0,0);
			else if (leaftype == 3) region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed4.png",0,0);
			else region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this, "weed5.png",0,0);
			atlas_leaf.load();
			
			m_pref_petals =true;
		}
		
		
		
	// Touch-related changes only raise mtouchHS; the touch effect itself is rebuilt later in the
	// update handler.
	if (touchOnOff!=touchon) {
			touchOnOff = touchon;
			mtouchHS = true;
		}
		
		
	
		// The background image is swapped in atlas9 right here. No flag is raised, so the
		// background sprite is not rebuilt and keeps drawing from atlas9.
		if (mfore != fore) {
			mfore = fore;
			
			
			if(atlas9 != null)
				atlas9.clearTextureAtlasSources();

			if (mfore ==0) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound14.jpg",0,0);
			else if (mfore ==1) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound15.jpg",0,0);
			else if (mfore ==2) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "back1.jpg",0,0);
			else if (mfore ==3) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound17.jpg",0,0);
			else if (mfore ==4) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound18.jpg",0,0);
			else if (mfore ==5) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound19.jpg",0,0);
			else if (mfore ==6) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound20.jpg",0,0);
			else if (mfore ==7) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "back10.jpg",0,0);
			else if (mfore ==8) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "weed_marijuana_rasta_backgound22.jpg",0,0);
			else if (mfore ==9) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "back2.jpg",0,0);
			else if (mfore ==10) regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "back5.jpg",0,0);
			else regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas9, this, "back7.jpg",0,0);
			atlas9.load();
			
		}
		
		
		if (mtouch != touch) {
			mtouch = touch;
			mtouchHS = true;
		}
		
		if (touchcolor != touchcolor1) {
			touchcolor = touchcolor1;
			mtouchHS = true;
		}
		
		
		// Switching the leaves on or off, like a quantity change below, only raises m_pref_petals
		// for the update handler.
		if (petalsOnOff != Weed) {
			petalsOnOff = Weed;
			m_pref_petals = true;
			
		}
		
		
		
		
//QUANTITY OF WEED
		if (petals_quantity != weedQ) {
			petals_quantity = weedQ; 
			m_pref_petals =true;			
		}
	}

}
