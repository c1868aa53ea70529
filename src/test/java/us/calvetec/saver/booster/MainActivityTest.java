/*
 * Tests MainActivity by launching it the way the launcher does, feeding it battery broadcasts and
 * clicks. Results are read through text views, the start button's background resource, services
 * started and stopped, notifications and dialogs. ClickValue's static flags outlive each activity
 * and test, so they are reset before every test. Tests that pretend a boost is already running set
 * isClicked and post notification 1 themselves before launching.
 */
package us.calvetec.saver.booster;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private Application app;
	private NotificationManager notifications;

	/**
	 * Clearing the static flags stops one test's boost state from deciding the button image or
	 * behaviour in the next.
	 */
	@Before
	public void resetState()
	{
		ClickValue.isClicked = false;
		ClickValue.chargingStatus = false;
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * setup() takes the activity through create, start and resume; the controller is returned so
	 * that a test can recreate the activity.
	 */
	private ActivityController<MainActivity> controller()
	{
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	private MainActivity launch()
	{
		return controller().get();
	}

	/**
	 * A plugged value of 0 means no charger. The receiver runs only once the main looper is idled.
	 */
	private void battery(MainActivity activity, int level, int plugged)
	{
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(MainActivity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The resource id that the background was created from tells start_button and stop_button
	 * apart.
	 */
	private static int buttonImage(MainActivity activity)
	{
		return shadowOf(activity.findViewById(R.id.startCharging).getBackground()).getCreatedFromResId();
	}

	/**
	 * Indexes follow the order of the children in the start button's parent.
	 */
	private static View child(MainActivity activity, int index)
	{
		return ((ViewGroup) activity.findViewById(R.id.startCharging).getParent()).getChildAt(index);
	}

	/**
	 * String.valueOf turns a missing message into "null" instead of throwing, so the assertion
	 * reports the difference.
	 */
	private static String dialogMessage()
	{
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void launchShowsStartOrStopByBoostState()
	{
		assertEquals(R.drawable.start_button, buttonImage(launch()));
		// The second launch shows that a new activity picks its image from the flag when it is
		// created.
		ClickValue.isClicked = true;
		assertEquals(R.drawable.stop_button, buttonImage(launch()));
	}

	@Test
	public void batteryShowsLevelAndUsbOrAcMode()
	{
		MainActivity activity = launch();
		battery(activity, 57, BatteryManager.BATTERY_PLUGGED_USB);
		assertEquals("Battery Level: 57%", text(activity, R.id.batteryLevel));
		assertEquals("Charge Mode: USB", text(activity, R.id.chargeMode));
		assertTrue(ClickValue.chargingStatus);

		// A second broadcast switching from USB to AC checks that the mode text is refreshed on
		// every broadcast.
		battery(activity, 58, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals("Charge Mode: AC", text(activity, R.id.chargeMode));
		assertTrue(ClickValue.chargingStatus);
	}

	@Test
	public void unpluggingDuringBoostInNewActivityStopsEverything()
	{
		ClickValue.isClicked = true;
		notifications.notify(1, new Notification());
		MainActivity activity = launch();

		// Unplugging with the flag set must stop ServiceActivity, cancel notification 1, restore
		// the start image and clear both flags.
		battery(activity, 40, 0);

		assertEquals("Charge Mode:Not Charging", text(activity, R.id.chargeMode));
		assertEquals(ServiceActivity.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(notifications).getNotification(1));
		assertEquals(R.drawable.start_button, buttonImage(activity));
		assertFalse(ClickValue.isClicked);
		assertFalse(ClickValue.chargingStatus);
	}

	@Test
	public void startWhileChargingRunsBoost() throws Exception
	{
		MainActivity activity = launch();
		battery(activity, 57, BatteryManager.BATTERY_PLUGGED_USB);

		// The USB broadcast above sets chargingStatus; without it the click would ask for a
		// charger instead.
		activity.findViewById(R.id.startCharging).performClick();

		assertEquals(ServiceActivity.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("Loading...", dialogMessage());
		assertEquals(R.drawable.stop_button, buttonImage(activity));
		assertTrue(ClickValue.isClicked);

		Notification notification = shadowOf(notifications).getNotification(1);
		assertEquals("Charger Booster", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Charging is being optimised", notification.extras.getString(Notification.EXTRA_TEXT));
		// Firing the notification's content intent must reopen MainActivity.
		notification.contentIntent.send();
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// The worker adds 8 to 16 a second until it passes 100.
		long deadline = System.currentTimeMillis() + 30000;
		// The loop ends when a new alert dialog replaces the progress dialog, or after 30 s; each
		// pass idles the looper so the worker's posted updates run. At 8 a second at worst, 100 is
		// passed after 13 seconds.
		while (ShadowAlertDialog.getLatestAlertDialog() == progress && System.currentTimeMillis() < deadline)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		// The progress shown ends at exactly 100 even though the worker's count overshoots it.
		assertEquals(100, progress.getProgress());
		assertEquals("Changes made successfully. ", dialogMessage());
	}

	@Test
	public void rotatingDuringBoostShowsNoDialogOnTheOldActivity() throws Exception
	{
		ActivityController<MainActivity> controller = controller();
		battery(controller.get(), 57, BatteryManager.BATTERY_PLUGGED_USB);
		// Threads are recorded before the click so that the worker it starts can be found and
		// joined afterwards.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		controller.get().findViewById(R.id.startCharging).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

		// The old activity is destroyed while the worker is still counting.
		controller.recreate();
		for (Thread worker : Thread.getAllStackTraces().keySet())
		{
			// Joining every new thread, for up to 30 s each, lets the worker finish before the
			// checks.
			if (!before.contains(worker))
				worker.join(30000);
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(progress.isShowing());
		// The progress dialog still being the latest alert shows that no result dialog was created
		// for the destroyed activity.
		assertEquals(progress, ShadowAlertDialog.getLatestAlertDialog());
		// isClicked stays set across recreation, so the new activity shows the stop image.
		assertEquals(R.drawable.stop_button, buttonImage(controller.get()));
	}

	@Test
	public void stopWhileChargingEndsBoost()
	{
		ClickValue.isClicked = true;
		// This setup is the same as in the unplugging test, but here the charger stays connected,
		// so only the click ends the boost.
		notifications.notify(1, new Notification());
		MainActivity activity = launch();
		battery(activity, 57, BatteryManager.BATTERY_PLUGGED_AC);

		activity.findViewById(R.id.startCharging).performClick();

		assertEquals(ServiceActivity.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(notifications).getNotification(1));
		assertEquals(R.drawable.start_button, buttonImage(activity));
		assertFalse(ClickValue.isClicked);
	}

	@Test
	public void startWithoutUsbOrAcAsksForCharger()
	{
		MainActivity activity = launch();
		// Wireless charging does not count as charging.
		battery(activity, 57, BatteryManager.BATTERY_PLUGGED_WIRELESS);
		// Wireless charging gives the same text as no charger at all.
		assertEquals("Charge Mode:Not Charging", text(activity, R.id.chargeMode));

		activity.findViewById(R.id.startCharging).performClick();

		assertEquals("Please connect the charger before you can use this app.", dialogMessage());
		// No service, no notification, the start image and a cleared flag show that the refused
		// start left nothing behind.
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		assertEquals(R.drawable.start_button, buttonImage(activity));
		assertFalse(ClickValue.isClicked);
	}

	@Test
	public void aboutShowsAboutLayoutWithContinue()
	{
		MainActivity activity = launch();

		// Index 3 of the button row opens the about dialog.
		child(activity, 3).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.about_us_description1),
				((TextView) shadowOf(dialog).getView()).getText().toString());
		assertEquals("Continue", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void linkOpensAppWall()
	{
		MainActivity activity = launch();

		child(activity, 4).performClick();

		// Index 4 must start a view intent for the app-wall address.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://ad.leadboltads.net/show_app_wall?section_id=384402080", intent.getDataString());
	}
}
