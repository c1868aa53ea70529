/*
 * Places a Widget with the widget layout through Robolectric's widget manager and checks that its
 * root view is the widget button. Clicking that button must start MainActivity with the main
 * action, the launcher category and the boolean extra "run" set to true.
 */
package us.calvetec.saver.booster;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest
{
	@Test
	public void tapOnPlacedWidgetLaunchesMainActivity()
	{
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

		int id = widgets.createWidget(Widget.class, R.layout.widget);
		View view = widgets.getViewFor(id);
		assertEquals(R.id.widgetButton, view.getId());

		// The click fires the intent attached to the button, which the shadow application records
		// as the next started activity.
		view.performClick();

		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
		// The default of false makes the check fail if the "run" extra is missing.
		assertTrue(intent.getBooleanExtra("run", false));
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
	}
}
