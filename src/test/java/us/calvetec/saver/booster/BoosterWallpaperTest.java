/*
 * Checks that the wallpaper's engine fills the whole surface with the background. A fake holder
 * backed by a 100 by 80 bitmap counts posted canvases. The engine is told the surface changed, and
 * the main looper is idled so that the queued draw runs. Then the post count and two opposite
 * corner pixels are checked.
 */
package us.calvetec.saver.booster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode is needed so that drawBitmap really writes pixels into the backing bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoosterWallpaperTest
{
	/** A surface whose canvas draws into a bitmap. */
	static class BitmapHolder implements SurfaceHolder
	{
		final Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		int posted;

		/**
		 * Each lock returns a new Canvas over the same bitmap, so what one draw leaves stays
		 * readable afterwards.
		 */
		public Canvas lockCanvas() { return new Canvas(bitmap); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		/**
		 * Counting unlocks lets the test require exactly one draw, which is one lock and post
		 * pair.
		 */
		public void unlockCanvasAndPost(Canvas canvas) { posted++; }
		public Rect getSurfaceFrame() { return new Rect(0, 0, 100, 80); }
		public Surface getSurface() { return null; }
		public boolean isCreating() { return false; }
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
	}

	@Test
	public void engineDrawsBackgroundOverTheWholeSurface()
	{
		BoosterWallpaper wallpaper = Robolectric.setupService(BoosterWallpaper.class);
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		assertTrue(engine instanceof BoosterEngine);

		BitmapHolder holder = new BitmapHolder();
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 100, 80);
		// onSurfaceChanged only queues the draw; the assertions below pass only if idling the main
		// looper runs it.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, holder.posted);
		// Corners (0, 0) and (99, 79) are opposite ends of the 100 by 80 bitmap, so matching both
		// shows that the picture was stretched over the full area.
		assertEquals(0xff0d47a1, holder.bitmap.getPixel(0, 0));
		assertEquals(0xff0d47a1, holder.bitmap.getPixel(99, 79));
	}
}
