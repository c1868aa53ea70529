/*
 * Launches MainActivity with a launcher intent and sends it one battery broadcast, with level and
 * plug type taken from system properties. It idles the main looper so the receiver runs, renders
 * the decor view into a PNG and prints the level and mode texts. It asserts nothing; the output is
 * meant to be looked at.
 */
package us.calvetec.saver.booster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, plays the phone's battery broadcast once, saves the screen
 * to target/launch.png and prints the battery texts. Run with
 * mvn -B -ntp test -Dtest=Launch [-Dlevel=57] [-Dplugged=usb|ac|none]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
	@Test
	public void launch() throws Exception
	{
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

		// Any plugged value other than "usb" or "ac" becomes 0, so -Dplugged=none and a
		// misspelling both report no charger.
		String plugged = System.getProperty("plugged", "usb");
		// A non-numeric level makes parseInt throw NumberFormatException before anything is sent
		// or written.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(System.getProperty("level", "57")))
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged.equals("usb") ? BatteryManager.BATTERY_PLUGGED_USB
						: plugged.equals("ac") ? BatteryManager.BATTERY_PLUGGED_AC : 0);
		activity.sendBroadcast(battery);
		// The broadcast reaches the activity's receiver only when the main looper is idled, so the
		// texts read later are up to date.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// The decor view has its size after setup(); createBitmap throws if the width or height is
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and opening fails if the target directory
		// does not exist.
		try (FileOutputStream out = new FileOutputStream("target/launch.png"))
		{
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(((TextView) activity.findViewById(R.id.batteryLevel)).getText());
		System.out.println(((TextView) activity.findViewById(R.id.chargeMode)).getText());
	}
}
