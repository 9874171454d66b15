/*
 * Drives the screens reached from the More tab under Robolectric: settings, login manager, about,
 * feedback, history cleaning and the confirmed exit. It also covers the settings screen, the about
 * page and adding a favourite. Each test builds its activities with Robolectric. It clicks views
 * or sends keys, then checks the resulting toast, started activity, finishing state or stored
 * data. Dialog answers go through answer(), which idles the main looper so that work posted by the
 * click has run before anything is asserted.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.HistoryHelper;
import com.norvobex.tool.Testinfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MoreScreensTest extends AppTestBase {
	/**
	 * Clicks the given button on the most recent dialog, which must be an AlertDialog, or the cast
	 * fails. Idling the main looper afterwards lets whatever the click posted (dismissal, toast,
	 * finish) happen before the caller asserts.
	 */
	private static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void moreTabOpensItsScreensAndExitsAfterAConfirm() throws Exception {
		moreActivity more = Robolectric.buildActivity(moreActivity.class).setup().get();
		more.findViewById(R.id.set_set).performClick();
		follow(more, EasySetActivity.class);
		more.findViewById(R.id.login_set).performClick();
		follow(more, LoginManagerActivity.class);
		more.findViewById(R.id.about_set).performClick();
		follow(more, AboutActivity.class);
		more.findViewById(R.id.feedback_set).performClick();
		// There is no feedback service, so opening feedback ends in the app's network-problem
		// toast rather than a new screen.
		assertEquals("网络连接有问题！", ShadowToast.getTextOfLatestToast());

		// Records a page and opens the history screen, so the clean step has history to remove.
		HistoryTest.visit("http://more.example/");
		Robolectric.buildActivity(HistoryActivity.class).setup();
		more.findViewById(R.id.clean_set).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("清空完成", ShadowToast.getTextOfLatestToast());
		// A fresh helper reloads the stored history, so an empty Todaylist shows that the rows
		// were deleted, not just hidden on screen.
		HistoryHelper history = new HistoryHelper(more);
		history.createrData();
		history.getHistoryData();
		assertTrue(HistoryHelper.Todaylist.isEmpty());

		// Creating a WebView and opening webview.db makes sure the database file exists, so the
		// last assertion proves that the exit removed it.
		new WebView(more);
		more.openOrCreateDatabase("webview.db", 0, null).close();
		// With the clear-cache setting switched on, the confirmed exit is expected to delete
		// webview.db.
		Testinfo.defaultClearCache = true;
		// back asks too, and leaves the screen open until the answer
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(more.isFinishing());
		// Answering no must leave the screen running; only the exit button followed by yes
		// finishes it.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(more.isFinishing());
		more.findViewById(R.id.exit_set).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(more.isFinishing());
		assertFalse(more.getDatabasePath("webview.db").exists());
	}

	@Test
	public void settingsAreKeptAcrossStarts() {
		EasySetActivity settings = Robolectric.buildActivity(EasySetActivity.class).setup().get();
		CheckBoxPreference fullScreen = (CheckBoxPreference) settings.findPreference(EasySetActivity.FULL_SCREEN);
		// Clicks the first two preference rows; the assertions below show that they switch on full
		// screen and clear cache.
		settings.getListView().performItemClick(null, 0, 0);
		settings.getListView().performItemClick(null, 1, 1);
		assertTrue(fullScreen.isChecked());
		assertTrue(Testinfo.defaultFullScreen);
		assertTrue(Testinfo.defaultClearCache);
		// Clearing the cached values forces the next start to read both settings back from the
		// stored preferences, which the assertions after the launch confirm.
		Testinfo.defaultFullScreen = null;
		Testinfo.defaultClearCache = null;
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(EasySetActivity.FULL_SCREEN, false));
		android.app.Activity home = launchTabs().getCurrentActivity();
		// A tab's activity may be hosted in a parent, and the window flags live on the hosting
		// activity's window, so the check goes to the parent when there is one.
		android.app.Activity main = home.getParent() == null ? home : home.getParent();
		assertTrue((main.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(Testinfo.defaultFullScreen);
		assertTrue(Testinfo.defaultClearCache);
	}

	@Test
	public void aboutShowsTheTextAndCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(about.getString(R.string.about_string),
				((TextView) about.findViewById(R.id.description)).getText().toString());
		about.findViewById(R.id.return_title_button).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void addFavouriteSavesThePrefilledPage() {
		AddFavoriteActivity add = Robolectric.buildActivity(AddFavoriteActivity.class, new Intent()
				.putExtra("urlname", "Page").putExtra("urladdress", "http://page.example/")).setup().get();
		assertEquals("http://page.example/", ((EditText) add.findViewById(R.id.urladdress_edit)).getText().toString());
		((EditText) add.findViewById(R.id.urlname_edit)).setText("Renamed");
		add.findViewById(R.id.urlButton).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		FavoriteHelper favourites = new FavoriteHelper(RuntimeEnvironment.getApplication());
		favourites.createrData();
		// Only bookmarks matching urlstatic='1' are read. The name saved must be the edited one,
		// not the one passed in the intent.
		assertEquals("Renamed", ((java.util.HashMap<?, ?>) favourites.getFavData("urlstatic='1'").get("favsource").get(0)).get("urlname"));
	}
}
