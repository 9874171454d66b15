/*
 * Tests the main tab host's radio buttons and the grid of open web windows. The second test opens
 * four windows and takes each grid cell view once, before any close. thumbnails[i] therefore keeps
 * meaning the window opened i-th while closes shift the others.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.norvobex.tool.Testinfo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

public class MainTabsTest extends AppTestBase {
	@Test
	public void radioButtonsSwitchTabsAndFavouritesOpensItsScreen() {
		AnimationIndexActivity tabs = launchTabs();
		assertTrue(tabs.getCurrentActivity() instanceof indexPage);
		// Buttons 1 and 3 switch the hosted activity, button 0 returns home, and button 2 starts
		// FavHisActivity instead of switching.
		tabs.findViewById(R.id.radio_button1).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof WebToolActivity);
		tabs.findViewById(R.id.radio_button3).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof moreActivity);
		tabs.findViewById(R.id.radio_button0).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof indexPage);
		tabs.findViewById(R.id.radio_button2).performClick();
		follow(tabs, FavHisActivity.class);
	}

	@Test
	public void windowsGridBringsAWindowForwardAndClosesIt() {
		AnimationIndexActivity tabs = launchTabs();
		indexPage home = (indexPage) tabs.getCurrentActivity();
		WebView web = HomePageTest.openAndLoad(home, 0);
		View gridLayout = tabs.findViewById(R.id.myonly_layout);

		// the home button flips between the page and the bookmarks
		tabs.findViewById(R.id.radio_button0).performClick();
		assertEquals(View.VISIBLE, indexPage.indexchildview.getVisibility());
		assertEquals(View.INVISIBLE, web.getVisibility());
		tabs.findViewById(R.id.radio_button0).performClick();
		assertEquals(View.VISIBLE, web.getVisibility());

		// Showing the panel before each open stands for returning to the bookmarks, so each tap
		// opens a new window instead of reusing the shown one.
		indexPage.indexchildview.setVisibility(View.VISIBLE);
		HomePageTest.openAndLoad(home, 1);
		indexPage.indexchildview.setVisibility(View.VISIBLE);
		WebView third = HomePageTest.openAndLoad(home, 2);
		indexPage.indexchildview.setVisibility(View.VISIBLE);
		WebView fourth = HomePageTest.openAndLoad(home, 0);

		tabs.findViewById(R.id.grivwimageButton).performClick();
		assertEquals(View.VISIBLE, gridLayout.getVisibility());
		GridView grid = (GridView) tabs.findViewById(R.id.myonlygv);
		assertEquals(4, grid.getAdapter().getCount());
		View[] thumbnails = new View[4];
		for (int i = 0; i < 4; i++) {
			// getView with no recycled view builds a fresh cell for each window.
			thumbnails[i] = grid.getAdapter().getView(i, null, grid);
		}
		// Pressing a thumbnail image brings its window forward and hides the grid.
		press(thumbnails[0].findViewById(R.id.webimageitem));
		assertEquals(View.GONE, gridLayout.getVisibility());
		assertSame(web, indexPage.visbleWeb);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, third.getVisibility());

		// closing a window that is not shown leaves the shown one alone
		press(thumbnails[1].findViewById(R.id.closeWebImageButton));
		// The close finishes in posted work, so the looper is advanced a second before checking.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertSame(web, indexPage.visbleWeb);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertNotEquals(View.VISIBLE, third.getVisibility());

		// closing the shown first of three shows the last, names it in the bar and highlights it
		press(thumbnails[0].findViewById(R.id.closeWebImageButton));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertSame(fourth, indexPage.visbleWeb);
		assertEquals(fourth.getTitle(), indexPage.urlEditText.getText().toString());
		// Only the shown window's cell gets the highlight background.
		assertNotNull(thumbnails[3].findViewById(R.id.mybackground).getBackground());
		assertNull(thumbnails[2].findViewById(R.id.mybackground).getBackground());

		// closing the shown window in slot 3 shows another, and a typed link loads there
		press(thumbnails[3].findViewById(R.id.closeWebImageButton));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertSame(third, indexPage.visbleWeb);
		assertEquals(View.VISIBLE, third.getVisibility());
		Testinfo.myLoadUrlLink = "http://typed.example/";
		home.onResume();
		assertEquals("http://typed.example/", Shadows.shadowOf(third).getLastLoadedUrl());

		// Closing the last window leaves no shown WebView, brings the bookmark panel back and
		// empties the grid.
		press(thumbnails[2].findViewById(R.id.closeWebImageButton));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(indexPage.wvai.entityAllList.isEmpty());
		assertNull(indexPage.visbleWeb);
		assertEquals(View.VISIBLE, indexPage.indexchildview.getVisibility());
		assertEquals(0, grid.getAdapter().getCount());
	}
}
