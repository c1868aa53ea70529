/*
 * Decodes the raw background resource into a bitmap once, at construction, and fails with
 * IOException if it cannot be decoded. Each surface change, and each return to visibility, queues
 * a redraw on the handler held by BoosterWallpaper instead of drawing in place. The redraw
 * stretches that one bitmap over the whole canvas.
 */
package us.calvetec.saver.booster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws the app's background picture scaled over the whole wallpaper surface.
 */
public class BoosterEngine extends WallpaperService.Engine
{
	private final Bitmap picture;

	public BoosterEngine(BoosterWallpaper wallpaper) throws IOException
	{
		wallpaper.super();
		InputStream in = wallpaper.getResources().openRawResource(R.drawable.background);
		try
		{
			// picture is final, so it must be assigned here or the constructor must throw; the
			// finally closes the stream even when decoding throws.
			picture = BitmapFactory.decodeStream(in);
		}
		finally
		{
			in.close();
		}
		// decodeStream signals undecodable data by returning null rather than throwing, so null is
		// turned into an IOException here.
		if (picture == null)
		{
			throw new IOException("The background picture cannot be decoded");
		}
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		super.onSurfaceChanged(holder, format, width, height);
		post(holder);
	}

	@Override
	public void onVisibilityChanged(boolean visible)
	{
		if (visible)
		{
			post(getSurfaceHolder());
		}
	}

	private void post(final SurfaceHolder holder)
	{
		// The holder is captured when posting, so the runnable draws to the surface that was
		// current at that moment.
		BoosterWallpaper.handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				draw(holder);
			}
		});
	}

	private void draw(SurfaceHolder holder)
	{
		Canvas canvas = holder.lockCanvas();
		// lockCanvas gives null when the surface is not ready, and then nothing is drawn.
		if (canvas == null)
		{
			return;
		}
		try
		{
			// A null source rectangle takes the whole bitmap, and the destination is the canvas
			// size, so the aspect ratio is not kept.
			canvas.drawBitmap(picture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
		}
		finally
		{
			// Unlocking in finally keeps a failed draw from leaving the surface locked.
			holder.unlockCanvasAndPost(canvas);
		}
	}
}
