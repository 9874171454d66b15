package com.norvobex;

import static org.junit.Assert.*;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MainTabsTest extends AppTestBase {
	@Test
	public void radioButtonsSwitchTabsAndFavouritesOpensItsScreen() {
		AnimationIndexActivity tabs = launchTabs();
		assertTrue(tabs.getCurrentActivity() instanceof indexPage);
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

		tabs.findViewById(R.id.grivwimageButton).performClick();
		assertEquals(View.VISIBLE, gridLayout.getVisibility());
		GridView grid = (GridView) tabs.findViewById(R.id.myonlygv);
		assertEquals(1, grid.getAdapter().getCount());
		View thumbnail = grid.getAdapter().getView(0, null, grid);
		web.setVisibility(View.GONE);
		press(thumbnail.findViewById(R.id.webimageitem));
		assertEquals(View.GONE, gridLayout.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());

		press(thumbnail.findViewById(R.id.closeWebImageButton));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(indexPage.wvai.entityAllList.isEmpty());
		assertNull(indexPage.visbleWeb);
		assertEquals(View.VISIBLE, indexPage.indexchildview.getVisibility());
		assertEquals(0, grid.getAdapter().getCount());
	}
}
