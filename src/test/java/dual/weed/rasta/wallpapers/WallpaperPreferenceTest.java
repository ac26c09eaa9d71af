/*
 * Checks the settings screen from both ends under Robolectric: the manifest's wallpaper metadata
 * must name it as the service's settings activity, and picking a background in its list must store
 * the value in the named preferences file.
 */
package dual.weed.rasta.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreferenceTest {

	@Test
	public void theWallpaperPickerFindsTheSettingsScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// SERVICE_INTERFACE, limited to this package, finds the wallpaper service with its
		// metadata.
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
		ResolveInfo service = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0);
		assertEquals(LiveWallpaperService.class.getName(), service.serviceInfo.name);
		// WallpaperInfo reads the service's wallpaper XML and can throw if it is missing or
		// malformed, hence throws Exception.
		assertEquals(WallpaperPreference.class.getName(), new WallpaperInfo(context, service).getSettingsActivity());
	}

	@Test
	public void aBackgroundChosenInTheListIsSaved() {
		WallpaperPreference activity = Robolectric.buildActivity(WallpaperPreference.class).setup().get();
		ListPreference fore = (ListPreference) activity.findPreference("forePref");
		assertEquals(12, fore.getEntries().length);

		// Clicking position 0 opens the first preference's dialog, so forePref must come first on
		// the screen.
		activity.getPreferenceScreen().onItemClick(null, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The tenth entry, index 9, is expected to save "9".
		shadowOf(dialog).clickOnItem(9);
		// The list posts its own dismiss to the dialog's window, which is never attached here.
		dialog.dismiss();
		ShadowLooper.idleMainLooper();

		assertEquals("9", activity.getSharedPreferences("dual.weed.rasta.wallpapers", Context.MODE_PRIVATE).getString("forePref", null));
	}
}
