/*
 * Points the preference manager at a named file before inflating the settings XML, so chosen
 * values are written where the wallpaper reads them.
 */
package dual.weed.rasta.wallpapers;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen. It saves in the shared preferences that LiveWallpaperService reads and
 * listens to, named as its SHARED_PREFS_NAME.
 */
public class WallpaperPreference extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("dual.weed.rasta.wallpapers");
		addPreferencesFromResource(R.xml.settings);
	}
}
