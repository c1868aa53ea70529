package us.calvetec.saver.booster;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.revmob.RevMob;

import java.util.Random;

/**
 * The start/stop button toggles ServiceActivity and notification 1, but only while a charger is
 * connected.
 */
public class MainActivity extends Activity
{

	final Context context = this;

	Intent batteryStatus;
	boolean usbCharge;
	boolean isCharging;
	boolean isClicked;
	Intent serviceIntent;
	NotificationManager mNotificationManager;	
	NotificationCompat.Builder mBuilder;
	ImageView button;
	private ProgressDialog mProgress;
	private int mProgressStatus = 0;
	private boolean destroyed;
	final Activity act = this;


	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_faster_charge);

		
		AppLovinSdk.initializeSdk(this);
		AppLovinInterstitialAd.show(this);

		RevMob revmob = RevMob.start(this); 
		revmob.showFullscreen(this); 

		button = (ImageView) findViewById(R.id.startCharging);

		//Changes the background of the image depending on whether the user has clicked on the start button or not
		if(!ClickValue.isClicked)
		{
			button.setBackgroundResource(R.drawable.start_button);
		}
		else
		{
			button.setBackgroundResource(R.drawable.stop_button);
		}

		// Registers here as well as in onResume, so battery updates arrive while the activity is
		// visible.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

	}

	public void openlink(View v)
	{
		Uri uri = Uri.parse("http://ad.leadboltads.net/show_app_wall?section_id=384402080");
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(browserIntent);

	}

	// method called when button is clicked
	public void startCharge(View v)
	{

		//Gets the vibrator service
		Vibrator v1 = (Vibrator) MainActivity.this
				.getSystemService(Context.VIBRATOR_SERVICE);

		//Intent for the service class
		serviceIntent = new Intent(MainActivity.this, ServiceActivity.class);

		//Access the notification service
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


		// Start case. chargingStatus comes from the last battery broadcast, so it stays false
		// until the first broadcast arrives.
		if(!ClickValue.isClicked && ClickValue.chargingStatus)
		{
			//Starts the service.
			startService(serviceIntent);

			//Creates a new progress dialog
			mProgress = new ProgressDialog(v.getContext());

			// The dialog cannot be dismissed by the user; it closes only when the worker loop
			// passes 100.
			mProgress.setCancelable(false);

			//Sets loading message
			mProgress.setMessage("Loading...");

			//Sets the style of the progress dialog
			mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

			mProgress.setMax(100);

			//Displays the progress dialog
			mProgress.show();

			mProgressStatus = 0;

			// Start lengthy operation in a background thread
			new Thread(new Runnable() 
			{
				@Override
				public void run() 
				{
					// Each pass adds 8 to 16 and waits a second, so 100 is reached after 7 to 13
					// passes. The last value can pass 100, for example 96 + 10 = 106.
					while (mProgressStatus < 100) 
					{

						mProgressStatus = doWork();

						try 
						{
							Thread.sleep(1000);
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}

						// Progress and dialog updates are posted to mHandler, which was created on
						// the UI thread, so views are only touched there.
						mHandler.post(new Runnable() {

							@Override
							public void run() 
							{
								mProgress.setProgress(mProgressStatus);
							}
						});

					}

					mProgress.dismiss();


					//Shows the AlertDialog on the UI thread
					mHandler.post(new Runnable() {

						@Override
						public void run() 
						{
							// A rotated or finished activity can no longer show dialogs
							if(destroyed)
								return;

							//Alert Dialog Box is instantiated
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									context);

							//Set Message for Alert Dialog Box				
							alertDialogBuilder.setMessage(
									"Changes made successfully. ")
									.setCancelable(false)
									.setNegativeButton("Continue",
											new DialogInterface.OnClickListener() 
							{
										public void onClick(
												DialogInterface dialog, int id) 
										{
											// if this button is clicked, just close
											// the dialog box and do nothing
											dialog.cancel();
										}
									});

							//Create Alert Dialog Box from Builder
							AlertDialog alertDialog = alertDialogBuilder.create();

							//Display the Alert Message
							alertDialog.show();
						}

					});

				}
			}).start();

			//Changes the button background to the stop button
			button.setBackgroundResource(R.drawable.stop_button);

			//ClickVal is set as true
			ClickValue.isClicked = true;

			//Notification Message to be displayed
			mBuilder = new NotificationCompat.Builder(
					this)
			.setSmallIcon(R.drawable.notification_icon)
			.setContentTitle("Charger Booster")
			.setContentText("Charging is being optimised");                 

			// The notification reopens MainActivity through a synthetic back stack built from its
			// declared parent.
			Intent resultIntent = new Intent(this, MainActivity.class);

			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

			//Adds resultIntent to task stack.
			stackBuilder.addParentStack(MainActivity.class);
			stackBuilder.addNextIntent(resultIntent);

			// FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any earlier
			// PendingIntent of the same kind.
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);

			mBuilder.setContentIntent(resultPendingIntent);

			//Notify the message using the ID of 1
			mNotificationManager.notify(1, mBuilder.build());


		}

		else if(ClickValue.isClicked && ClickValue.chargingStatus)
		{

			//Stops the service
			stopService(serviceIntent);

			//Set that click state is false
			ClickValue.isClicked = false;

			//Cancel the notification message
			mNotificationManager.cancel(1);

			//Changes to start button image
			button.setBackgroundResource(R.drawable.start_button);

		}
		else if(!ClickValue.isClicked && !ClickValue.chargingStatus)
		{

			//Alert Dialog Box is instantiated
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);

			//Set Message for Alert Dialog Box				
			alertDialogBuilder.setMessage(
					"Please connect the charger before you can use this app.")
					.setCancelable(false)
					.setNegativeButton("Continue",
							new DialogInterface.OnClickListener() 
			{
						public void onClick(
								DialogInterface dialog, int id) 
						{
							//If this button is clicked, just close the dialog box and do nothing
							dialog.cancel();
						}
					});

			//Create Alert Dialog Box from Builder
			AlertDialog alertDialog = alertDialogBuilder.create();

			//Display the Alert Message
			alertDialog.show();
		}

		else
		{
			//Stops the service
			stopService(serviceIntent);

			//Set that click state is false
			ClickValue.isClicked = false;

			//Cancel the notification message
			mNotificationManager.cancel(1);
		}

	}

	//Used to know the progress of the progress dialog
	protected int doWork()
	{
		Random r = new Random();
		int num = r.nextInt(9);
		mProgressStatus = mProgressStatus + (8 + num);
		return mProgressStatus;

	}

	public void aboutApp(View v)
	{

		//Alert Dialog Box is instantiated
		AlertDialog.Builder aboutDialogBuilder = new AlertDialog.Builder(
				context);

		aboutDialogBuilder
		.setView(act.getLayoutInflater().inflate(R.layout.about, null))
		.setCancelable(false)
		.setNegativeButton("Continue",
				new DialogInterface.OnClickListener() 
		{
			public void onClick(
					DialogInterface dialog, int id) 
			{
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});

		//Create Alert Dialog Box from Builder
		AlertDialog alertDialog = aboutDialogBuilder.create();

		//Display the Alert Message
		alertDialog.show();

	}

	//Broadcast Receiver that determine whenever battery status changes
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			TextView batteryLevel = (TextView) findViewById(R.id.batteryLevel);
			TextView chargeMode = (TextView) findViewById(R.id.chargeMode);
			// -1 is the fallback when the broadcast has no level extra, and would show as "-1%".
			int level = intent.getIntExtra("level", -1);
			batteryLevel.setText("Battery Level: " + level + "%");

			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);            
			// Only USB and AC count as charging; any other plug value, such as wireless or the -1
			// fallback, ends in the not-charging branch.
			usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
			if(usbCharge)
			{
				chargeMode.setText("Charge Mode: USB");
				ClickValue.chargingStatus = true;
			}
			else
			{
				usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;
				if(usbCharge)
				{
					chargeMode.setText("Charge Mode: AC");
					ClickValue.chargingStatus = true;
				}
				else
				{
					// These rechecks repeat the two tests above, so this branch is reached exactly
					// when the plug is neither USB nor AC.
					usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
					if(!usbCharge)
					{
						usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;
						if(!usbCharge)
						{
							chargeMode.setText("Charge Mode:Not Charging");
							ClickValue.chargingStatus = false;
							// Unplugging while boosting switches everything off: the service,
							// notification 1 and the button image.
							if(ClickValue.isClicked)
							{
								//The click state may survive a new activity instance that has not set these yet
								if(serviceIntent == null)
									serviceIntent = new Intent(MainActivity.this, ServiceActivity.class);
								if(mNotificationManager == null)
									mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								stopService(serviceIntent);
								mNotificationManager.cancel(1);
								button.setBackgroundResource(R.drawable.start_button);

							}

							ClickValue.isClicked = false;

						}
					}

				}
			}

		}	
	};


	@Override	
	protected void onResume()
	{
		super.onResume();
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	@Override	
	protected void onPause()
	{
		super.onPause();
		// Balances the registration in onResume, so no battery updates are handled while paused.
		unregisterReceiver(mBatInfoReceiver);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The worker may still be running: close its progress dialog while this window is valid.
		destroyed = true;
		if(mProgress != null)
			mProgress.dismiss();
	}

}
