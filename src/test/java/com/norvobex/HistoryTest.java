/*
 * Tests the history screen over visits queued in Testinfo.myhistoryList, the static day lists of
 * HistoryHelper that the screen shows, and the history table. visit queues a page the way an
 * opened page is recorded, and opening HistoryActivity stores the queued visits.
 * historyIsSortedByDay skips the screen and writes rows with chosen days straight into the table.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.norvobex.DataBase.DHSQLite;
import com.norvobex.DataBase.RCDHDatabaseHelper;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.HistoryHelper;
import com.norvobex.tool.Testinfo;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends AppTestBase {
	static void visit(String link) {
		HashMap<String, String> page = new HashMap<String, String>();
		page.put("urlname", "name of " + link);
		page.put("urllink", link);
		Testinfo.myhistoryList.add(page);
	}

	private HistoryActivity screen() {
		return Robolectric.buildActivity(HistoryActivity.class).setup().get();
	}

	@Test
	public void visitsAreSavedOnceAndATappedRowHandsItsLinkOver() {
		visit("http://one.example/");
		visit("http://two.example/");
		visit("http://one.example/");
		// The screen is opened twice; two rows after the second opening show that the repeated
		// link is stored once and nothing is stored again on reopening.
		screen();
		HistoryActivity history = screen();
		history.findViewById(R.id.button_today).performClick();
		ListView today = (ListView) history.findViewById(R.id.listView_today);
		assertEquals(View.VISIBLE, today.getVisibility());
		assertEquals(2, today.getAdapter().getCount());
		// Row 0 holds the two link; tapping it hands the link over and closes the screen.
		today.performItemClick(null, 0, 0);
		assertEquals("http://two.example/", Testinfo.myLoadUrlLink);
		assertTrue(history.isFinishing());
		// The day button toggles its list, so a second press hides it.
		history.findViewById(R.id.button_today).performClick();
		assertEquals(View.GONE, today.getVisibility());
	}

	@Test
	public void starAddsTheEntryToFavouritesAndTakesItOut() {
		visit("http://star.example/");
		HistoryActivity history = screen();
		history.findViewById(R.id.button_today).performClick();
		ListView today = (ListView) history.findViewById(R.id.listView_today);
		CheckBox star = (CheckBox) today.getAdapter().getView(0, null, today).findViewById(R.id.login_cb_receivegroupmsg);
		FavoriteHelper favourites = new FavoriteHelper(history);
		favourites.createrData();
		star.performClick();
		assertEquals(1, favourites.getFavData("urllink='http://star.example/'").get("favsource").size());
		// Todaylist is static and outlives the screen, so it is cleared before reopening; the
		// rebuilt row must show the star read back from the database.
		HistoryHelper.Todaylist.clear();
		history = screen();
		history.findViewById(R.id.button_today).performClick();
		today = (ListView) history.findViewById(R.id.listView_today);
		star = (CheckBox) today.getAdapter().getView(0, null, today).findViewById(R.id.login_cb_receivegroupmsg);
		assertTrue(star.isChecked());
		star.performClick();
		assertEquals(0, favourites.getFavData("1==1").get("favsource").size());
	}

	@Test
	public void historyIsSortedByDay() {
		HistoryHelper helper = new HistoryHelper(RuntimeEnvironment.getApplication());
		helper.createrData();
		// the first day of a month: yesterday and last week lie in the month before
		Calendar now = Calendar.getInstance();
		// clear zeroes the seconds and milliseconds, so the clock lands exactly at noon.
		now.clear();
		now.set(2026, Calendar.MARCH, 1, 12, 0);
		// Moves Robolectric's wall clock, which getTime reads; getTime formats the day without
		// zero padding, the same form insert builds.
		SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
		assertEquals("2026/3/1", new DHSQLite(RuntimeEnvironment.getApplication()).getTime());
		for (int daysBack : new int[] { 0, 1, 3, 6, 7 }) {
			Calendar day = (Calendar) now.clone();
			day.add(Calendar.DAY_OF_MONTH, -daysBack);
			// Calendar months are zero-based, hence the +1.
			insert(day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH));
		}
		insert("2026/4/1");
		insert("2025/3/1");
		helper.getHistoryData();
		// 0 days back is today and 1 is yesterday, 3 and 6 are last week, and 7 days back plus the
		// month-ahead and year-back rows are earlier, giving 1, 1, 2 and 3.
		assertEquals(1, HistoryHelper.Todaylist.size());
		assertEquals("2026/2/28", HistoryHelper.Yesterdaylist.get(0).getTime());
		assertEquals(2, HistoryHelper.Lastweeklist.size());
		assertEquals(3, HistoryHelper.Earlierlist.size());
	}

	/**
	 * Writes a history row directly into historytable of Daohang_Data_db, using the day string as
	 * name, link and time.
	 */
	private static void insert(String time) {
		ContentValues row = new ContentValues();
		row.put("urlname", time);
		row.put("urllink", "http://" + time);
		row.put("time", time);
		row.put("urlstatic", "1");
		row.put("isfavoriteforhistory", "false");
		new RCDHDatabaseHelper(RuntimeEnvironment.getApplication(), "Daohang_Data_db")
				.getWritableDatabase().insert("historytable", null, row);
	}

	@Test
	public void cleanAndOptionsMenu() {
		visit("http://clean.example/");
		HistoryActivity history = screen();
		history.findViewById(R.id.clean_button).performClick();
		assertEquals("清空完成", ShadowToast.getTextOfLatestToast());
		// the cleared visit is not saved again when the history opens next
		screen();
		// An empty Todaylist after reopening shows the queued visit was dropped by the clean.
		assertTrue(HistoryHelper.Todaylist.isEmpty());

		// Menu ids 2 to 5 open the settings screen, toast a network message, show a dialog and
		// close the screen.
		history.onOptionsItemSelected(new RoboMenuItem(2));
		follow(history, EasySetActivity.class);
		history.onOptionsItemSelected(new RoboMenuItem(3));
		assertEquals("网络连接有问题！", ShadowToast.getTextOfLatestToast());
		history.onOptionsItemSelected(new RoboMenuItem(4));
		assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
		history.onOptionsItemSelected(new RoboMenuItem(5));
		assertTrue(history.isFinishing());
	}
}
