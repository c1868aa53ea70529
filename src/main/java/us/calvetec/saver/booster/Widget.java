/*
 * For each widget id being updated, builds a launcher intent aimed at MainActivity in this package
 * and wraps it in a PendingIntent. It then attaches that to the widget button, so a tap opens the
 * activity.
 */
package us.calvetec.saver.booster;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {
	
	  //widget update
	  @Override
	  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	      int[] appWidgetIds) 
	  {
	    final int n = appWidgetIds.length;
	    
	    for (int i = 0; i < n; i++) 
	    {
	    	
	      int appWidgetId = appWidgetIds[i];
	      
	      try {
	    	  
	    	// Create an Intent to launch MainActivity
	    	
	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	        intent.putExtra("run", true);
	        // The class name is built from the package name, so MainActivity must stay in the
	        // app's root package.
	        intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".MainActivity"));
	        // Request code 0 and no flags give every widget the same PendingIntent.
	        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

	    	// Get the layout for the App Widget and attach an on-click listener
	    	
	    	RemoteViews views;
	    	views = new RemoteViews(context.getPackageName(), R.layout.widget);
	    	views.setOnClickPendingIntent(R.id.widgetButton, pendingIntent);
	    	

	    // Pushes the new views to this one widget id.
	    appWidgetManager.updateAppWidget(appWidgetId, views);
	      } catch (ActivityNotFoundException e) {
	      }
	      
	    }
	  }
}
