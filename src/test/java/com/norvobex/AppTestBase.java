package com.norvobex;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.norvobex.tool.AppConstant;
import com.norvobex.tool.HistoryHelper;
import com.norvobex.tool.Testinfo;

import java.io.File;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Runs each test on a fresh app state: the app keeps its state in statics that outlive a test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@Before
	public void resetApp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		delete(new File(AppConstant.path.WebImageDir));
		new File(AppConstant.path.XmlDir).mkdirs();
		Testinfo.SDisNull = false;
		Testinfo.myLoadUrlLink = "";
		Testinfo.myNowUrlinfo = null;
		Testinfo.myhistoryList.clear();
		Testinfo.SearchCopy = "baidu";
		Testinfo.UnavailableWebViews.clear();
		Testinfo.windowShotOrder.clear();
		Testinfo.noteinfoTextViewStringTemp = "";
		new HistoryHelper(RuntimeEnvironment.getApplication()).removeday();
		AnimationIndexActivity.clickdouble = 1;
		indexPage.visbleWeb = null;
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	protected static void startServer() throws Exception {
		StubServer.start();
	}

	/** Starts the app from its launcher and follows it through the splash to the tabs. */
	static AnimationIndexActivity launchTabs() {
		RuiChang2345 splash = org.robolectric.Robolectric.buildActivity(RuiChang2345.class).setup().get();
		ShadowLooper.idleMainLooper();
		return follow(splash, AnimationIndexActivity.class);
	}

	/** The activity the app started last from a, created and resumed as the system would. */
	static <T extends Activity> T follow(Activity a, Class<T> type) {
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		return org.robolectric.Robolectric.buildActivity(type, next).setup().get();
	}

	/** A finger put down on the view's lower right corner. */
	static void press(android.view.View view) {
		long now = android.os.SystemClock.uptimeMillis();
		float x = Math.max(view.getWidth() - 1, 0), y = Math.max(view.getHeight() - 1, 0);
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Runs the main looper until the app shows a toast (its background work answers by toast). */
	static String awaitToast() throws InterruptedException {
		for (int i = 0; i < 500 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** Lets a background thread of the app finish and its handler messages run. */
	static void waitFor(Thread thread) throws InterruptedException {
		if (thread != null) {
			thread.join(10000);
		}
		ShadowLooper.idleMainLooper();
	}
}
