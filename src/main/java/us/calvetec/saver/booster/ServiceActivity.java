/*
 * Declares a started service that does nothing itself and refuses binding.
 */
package us.calvetec.saver.booster;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceActivity extends Service
{

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
