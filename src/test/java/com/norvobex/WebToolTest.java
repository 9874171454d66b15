/*
 * Tests the web tools tab, reached by launching AnimationIndexActivity and clicking its second
 * radio button. openTab() stores the WebToolActivity, its WebView and its app grid in fields used
 * by every test. The tests cover the grid's two apps, loading one and returning to the grid, the
 * menu and back key while a page shows, links that leave the WebView through intents, and the exit
 * confirmation when back is pressed on the grid.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.norvobex.tool.Testinfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WebToolTest extends AppTestBase {
	private WebToolActivity tools;
	private WebView web;
	private GridView grid;

	private void openTab() {
		AnimationIndexActivity tabs = launchTabs();
		tabs.findViewById(R.id.radio_button1).performClick();
		// After the radio click, the tab host's current activity is expected to be
		// WebToolActivity; any other activity fails the cast.
		tools = (WebToolActivity) tabs.getCurrentActivity();
		web = (WebView) tools.findViewById(R.id.wentools_brown_webView);
		grid = (GridView) tools.findViewById(R.id.items_gridView);
	}

	@Test
	public void gridShowsTheWebAppsAndATapLoadsOne() {
		openTab();
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("地图", ((TextView) cell.findViewById(R.id.app_textView)).getText().toString());
		// Tapping the second cell loads its address into the WebView and shows it; the apps button
		// hides it and shows the grid's frame child again.
		grid.performItemClick(null, 1, 1);
		assertEquals("http://map.example.com/", Shadows.shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
		tools.findViewById(R.id.webtools_apps_imageButton).performClick();
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, ((FrameLayout) tools.findViewById(R.id.webtools_appmain_frameLayout)).getChildAt(2).getVisibility());
	}

	@Test
	public void menuBackKeyAndLinksThatLeaveTheWebView() {
		openTab();
		grid.performItemClick(null, 0, 0);
		// A single loaded page has no history in either direction, so menu items 0 (back) and 1
		// (forward) only show their toasts.
		tools.onOptionsItemSelected(new RoboMenuItem(0));
		assertEquals("不能返回了", ShadowToast.getTextOfLatestToast());
		tools.onOptionsItemSelected(new RoboMenuItem(1));
		assertEquals("不能前进了", ShadowToast.getTextOfLatestToast());
		// While a page shows, back hides the WebView instead of asking to exit.
		tools.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, web.getVisibility());

		// A video address is passed on as an ACTION_VIEW intent and a mailto address as
		// ACTION_SENDTO, so neither is loaded in the WebView.
		Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://v.example/clip.mp4");
		Intent view = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://v.example/clip.mp4", view.getDataString());
		Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:a@b.example");
		assertEquals(Intent.ACTION_SENDTO, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	@Test
	public void backOnTheGridAsksBeforeExiting() {
		openTab();
		tools.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// Answering no closes the dialog and keeps the activity. Only yes on a second back press
		// finishes it, and after that exit the clear-cache setting is false.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(ask.isShowing());
		assertFalse(tools.isFinishing());
		tools.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(tools.isFinishing());
		assertFalse(Testinfo.defaultClearCache);
	}
}
