// Host stand-in piece: starts the app the way a device would, under Robolectric (the host), with
// the stand-in server running: the launcher RuiChang2345, through the splash to
// AnimationIndexActivity and its first tab, and prints the screens reached and the home page.
// Run it with the README's start command.
package hostrun;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norvobex.AnimationIndexActivity;
import com.norvobex.R;
import com.norvobex.RuiChang2345;
import com.norvobex.tool.BookMark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity splash = Robolectric.buildActivity(RuiChang2345.class).setup().get();
		StringBuilder out = new StringBuilder("\n== screen: " + splash.getClass().getSimpleName() + "\n");
		ShadowLooper.idleMainLooper();
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AnimationIndexActivity tabs = Robolectric.buildActivity(AnimationIndexActivity.class, next).setup().get();
		Activity home = tabs.getCurrentActivity();
		out.append("== screen: ").append(tabs.getClass().getSimpleName()).append(", tab 0: ")
				.append(home.getClass().getSimpleName()).append("\n== home page:\n");
		ViewGroup panel = (ViewGroup) home.findViewById(R.id.mytablelikeipad);
		for (int i = 0; i < panel.getChildCount(); i++) {
			out.append("  [").append(((TextView) panel.getChildAt(i).findViewById(R.id.titlechildwwwwww)).getText()).append("]");
			GridView grid = (GridView) panel.getChildAt(i).findViewById(R.id.gridmainchildwwww);
			for (int j = 0; j < grid.getAdapter().getCount(); j++) {
				BookMark bookMark = (BookMark) grid.getAdapter().getItem(j);
				out.append("  ").append(bookMark.getTitle()).append(" ").append(bookMark.getUrl());
			}
			out.append("\n");
		}
		System.out.println(out);
	}
}
