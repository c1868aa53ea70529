package us.calvetec.saver.booster;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import java.io.IOException;

/**
 * Live wallpaper service that hands out a BoosterEngine for each wallpaper instance the system
 * asks for.
 */
public class BoosterWallpaper extends WallpaperService
{

	static final Handler handler = new Handler();
	
	@Override	
	public void onCreate() 
	{
		super.onCreate();
	}

	

	@Override
	public Engine onCreateEngine()
	{
		BoosterEngine engine = null;

		try
		{
			engine = new BoosterEngine(this);
		}
		catch (IOException e)
		{
			// If the engine cannot be built, the service stops itself and hands out a plain engine
			// that draws nothing, as the framework cannot take null.
			Log.w("Booster", "Error creating BoosterEngine", e);
			stopSelf();
			return new Engine();
		}
		
		return engine;
	}
 
}
