/*
 * Tests the home page, which shows bookmark groups in a panel and opens bookmarks into web windows
 * tracked by indexPage.wvai, with the shown window in indexPage.visbleWeb. Robolectric's WebView
 * loads nothing, so openAndLoad fires onPageFinished by hand with the requested URL. A link handed
 * over through Testinfo.myLoadUrlLink is loaded on resume and then reset to empty.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.norvobex.tool.AppConstant;
import com.norvobex.tool.Testinfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class HomePageTest extends AppTestBase {
	static GridView group(indexPage home, int index) {
		ViewGroup panel = (ViewGroup) home.findViewById(R.id.mytablelikeipad);
		// Returns the bookmark grid inside the panel child at index.
		return (GridView) panel.getChildAt(index).findViewById(R.id.gridmainchildwwww);
	}

	/** Opens bookmark position of the first group and lets the page finish loading. */
	static WebView openAndLoad(indexPage home, int position) {
		group(home, 0).performItemClick(null, position, position);
		WebView web = indexPage.visbleWeb;
		String url = Shadows.shadowOf(web).getLastLoadedUrl();
		// The shadow WebView never finishes on its own, so the client is called with the last
		// requested URL.
		Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
		// Advancing two seconds runs work posted with a delay after the page finishes.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return web;
	}

	@Test
	public void homePageGroupsBookmarksAndOpensThemInWindows() {
		indexPage home = (indexPage) launchTabs().getCurrentActivity();
		ViewGroup panel = (ViewGroup) home.findViewById(R.id.mytablelikeipad);
		assertEquals(2, panel.getChildCount());
		TextView secondTitle = (TextView) panel.getChildAt(1).findViewById(R.id.titlechildwwwwww);
		assertEquals("购物", secondTitle.getText().toString());
		assertEquals(3, group(home, 0).getAdapter().getCount());

		WebView web = openAndLoad(home, 1);
		assertEquals("http://sports.example.com/", Shadows.shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
		// Opening a page hides the bookmark panel and records the page as current and in the
		// history queue.
		assertEquals(View.INVISIBLE, indexPage.indexchildview.getVisibility());
		assertEquals("http://sports.example.com/", Testinfo.myNowUrlinfo.get("urllink"));
		assertEquals(1, Testinfo.myhistoryList.size());
		// The first window's screenshot is saved as webView0.png.
		assertTrue(new File(AppConstant.path.WebImageDir, "webView0.png").isFile());

		// while a page is shown, a handed-over link loads in it
		Testinfo.myLoadUrlLink = "http://www.example.com/";
		// onResume is called directly to run the handed-over link check without a lifecycle pass.
		home.onResume();
		assertEquals("http://www.example.com/", Shadows.shadowOf(web).getLastLoadedUrl());
		assertEquals("", Testinfo.myLoadUrlLink);
	}

	@Test
	public void fromThePanelEachBookmarkGetsItsOwnWindowAndAClosedSlotIsReused() {
		indexPage home = (indexPage) launchTabs().getCurrentActivity();
		// Opened without openAndLoad's idle, so the first window's screenshot is still pending
		// when the second window opens; its image must exist anyway.
		group(home, 0).performItemClick(null, 0, 0);
		WebView first = indexPage.visbleWeb;
		Shadows.shadowOf(first).getWebViewClient().onPageFinished(first, Shadows.shadowOf(first).getLastLoadedUrl());
		// the second window opens before the first one's screenshot is taken
		indexPage.indexchildview.setVisibility(View.VISIBLE);
		WebView second = openAndLoad(home, 2);
		assertNotNull(indexPage.wvai.getEntityForNum(0).getWebImage());
		assertNotSame(first, second);
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(2, indexPage.wvai.entityAllList.size());
		// Removing slot 0 frees it, so the next bookmark opens in the first WebView again.
		indexPage.wvai.remove(0);
		indexPage.indexchildview.setVisibility(View.VISIBLE);
		openAndLoad(home, 1);
		assertSame(first, indexPage.visbleWeb);
		assertEquals("http://sports.example.com/", Shadows.shadowOf(first).getLastLoadedUrl());
	}

	@Test
	public void addressBarAndStarOpenTheirScreensAndAHandedOverLinkOpensOnResume() {
		// A second tab host is built from launchTabs' intent, so there is a controller to pause
		// and resume it.
		ActivityController<AnimationIndexActivity> controller = Robolectric.buildActivity(
				AnimationIndexActivity.class, launchTabs().getIntent()).setup();
		indexPage home = (indexPage) controller.get().getCurrentActivity();
		home.findViewById(R.id.urlEdit).performClick();
		follow(home, EditUrlActivity.class);
		home.findViewById(R.id.radioButtonstar).performClick();
		follow(home, HomeActivity.class);

		Testinfo.myLoadUrlLink = "http://handed.example/";
		controller.pause().resume();
		assertEquals("http://handed.example/", Shadows.shadowOf(indexPage.visbleWeb).getLastLoadedUrl());
		assertEquals("", Testinfo.myLoadUrlLink);
	}

	@Test
	public void favouriteSitesPopupHandsATappedLinkOver() {
		HomeActivity popup = Robolectric.buildActivity(HomeActivity.class).setup().get();
		WebView page = (WebView) popup.findViewById(R.id.mygwv);
		assertEquals("file:///android_asset/fav.htm", Shadows.shadowOf(page).getLastLoadedUrl());
		// Returning true keeps the link out of the popup's own page and hands it over instead.
		assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://news.example.com/"));
		assertEquals("http://news.example.com/", Testinfo.myLoadUrlLink);
		assertTrue(popup.isFinishing());

		popup = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Closing with the button finishes with the handed-over link empty.
		popup.findViewById(R.id.popurButton).performClick();
		assertEquals("", Testinfo.myLoadUrlLink);
		assertTrue(popup.isFinishing());
	}
}
