/*
 * Exercises helper classes outside the tabbed screens. It covers downloading text and files, the
 * elastic interpolation curves, the fling detector's log output, web screenshots and two leftover
 * activities. The download test reaches the local server started by startServer(). fling() builds
 * a down and up MotionEvent pair and reads back what Sog logged under the Touch tag. The
 * screenshot test toggles the static Testinfo.SDisNull to move output between external and
 * internal storage.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.norvobex.downloadtools.DownloadUntil;
import com.norvobex.downloadtools.HttpDownLoad;
import com.norvobex.tool.AppConstant;
import com.norvobex.tool.Sog;
import com.norvobex.tool.Testinfo;
import com.norvobex.tool.WebScreenshots;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ToolsTest extends AppTestBase {
	@Test
	public void downloadsReturnTextAndSaveAFileOnce() throws Exception {
		startServer();
		HttpDownLoad download = new HttpDownLoad();
		assertTrue(download.download("http://m.navsite.example/client_api/bookmark.php").contains("<title>邮箱</title>"));
		// The nanoTime suffix gives a name not used before, so the first downloadfile can return 0
		// for a fresh save, and the second call returns 1 because the file is already there.
		String name = "index" + System.nanoTime() + ".xml";
		assertEquals(0, download.downloadfile("http://m.navsite.example/client_api/bookmark.php", "dl", name));
		assertTrue(new File(DownloadUntil.SDCardPath + "dl", name).length() > 0);
		assertEquals(1, download.downloadfile("http://m.navsite.example/client_api/bookmark.php", "dl", name));
		// A URL that does not exist gives -1 from downloadfile and an empty string from download.
		assertEquals(-1, download.downloadfile("http://m.navsite.example/missing.php", "dl", "x.xml"));
		// a copy cut off part way is no download
		InputStream cut = new InputStream() {
			private int sent;

			public int read() throws IOException {
				if (sent++ < 5000) {
					return 'x';
				}
				throw new IOException("connection reset");
			}
		};
		assertNull(new DownloadUntil().FileDownLoad(cut, "cut" + name, "dl"));
		assertFalse(new File(DownloadUntil.SDCardPath + "dl", "cut" + name).exists());
		assertEquals("", download.download("http://m.navsite.example/missing.php"));
	}

	@Test
	public void elasticCurvesOvershootBetweenFixedEnds() {
		for (EasingType.Type type : EasingType.Type.values()) {
			// Passing 0 and 0 as the last two arguments checks that every easing type still starts
			// at exactly 0 and ends at exactly 1.
			ElasticInterpolator curve = new ElasticInterpolator(type, 0, 0);
			assertEquals(0f, curve.getInterpolation(0f), 0f);
			assertEquals(1f, curve.getInterpolation(1f), 0f);
		}
		// An IN curve dips below 0 late (at 0.9), and an OUT curve rises above 1 early (at 0.1).
		assertTrue(new ElasticInterpolator(EasingType.Type.IN, 1, 0.3f).getInterpolation(0.9f) < 0);
		assertTrue(new ElasticInterpolator(EasingType.Type.OUT, 1, 0.3f).getInterpolation(0.1f) > 1);
		ElasticInterpolator inout = new ElasticInterpolator(EasingType.Type.INOUT, 1, 0);
		// With INOUT, the first half dips below 0 (0.4) and the second half goes past 1 (0.6).
		assertTrue(inout.getInterpolation(0.4f) < 0);
		assertTrue(inout.getInterpolation(0.6f) > 1);
	}

	private static List<String> fling(float fromX, float toX, float speed) {
		// Clearing the log first means only the messages from this one fling are returned.
		ShadowLog.clear();
		long now = SystemClock.uptimeMillis();
		// Both events carry the same time and y of 0. Only the x distance and the x speed passed
		// as velocityX differ between calls.
		new Sog().onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 0, 0),
				MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 0, 0), speed, 0);
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Touch")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void swipesPastTheThresholdsAreLogged() {
		// A 150-pixel move at speed 400 logs the left or right message depending on direction. A
		// 50-pixel move or a speed of 100 produces a single Touch entry instead.
		assertTrue(fling(300, 150, -400).contains("onFling左边"));
		assertTrue(fling(100, 250, 400).contains("onFling右边"));
		assertEquals(1, fling(300, 250, -400).size());
		assertEquals(1, fling(300, 150, -100).size());
	}

	@Test
	public void screenshotsAreWrittenPerWindowOrReportError() {
		WebScreenshots shots = new WebScreenshots(RuntimeEnvironment.getApplication());
		WebView page = new WebView(Robolectric.buildActivity(MainWeb.class).setup().get());
		// The window index passed in becomes the file name: index 4 gives webView4.png in
		// WebImageDir.
		String path = shots.Screenshots(page, 4);
		assertEquals(AppConstant.path.WebImageDir + "/webView4.png", path);
		assertTrue(new File(path).length() > 0);
		Bitmap blank = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// A bitmap passed without an index is saved to the default thumbnail path.
		assertEquals(AppConstant.path.defaultWebImageFile, shots.Screenshots(blank));
		Testinfo.SDisNull = true;
		assertEquals(RuntimeEnvironment.getApplication().getFilesDir() + "/webView2.png", shots.Screenshots(page, 2));
		// SDisNull is static, so it is set back before the remaining checks, which expect the
		// external directory again.
		Testinfo.SDisNull = false;
		// With the screenshot directory deleted, both overloads report "error" instead of a path.
		delete(new File(AppConstant.path.WebImageDir));
		assertEquals("error", shots.Screenshots(page, 1));
		assertEquals("error", shots.Screenshots(blank, 1));
	}

	@Test
	public void leftoverScreensStart() {
		assertFalse(Robolectric.buildActivity(MainWeb.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(Maintest.class).setup().get().isFinishing());
	}
}
