/*
 * Tests the four buttons that BottomMenu wires on a history screen. The notebook dialog saves a
 * note through the stub server for a logged-in user, and keeps a draft and opens the login screen
 * without one. The note-history, home and more buttons are checked in the last test.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.Time;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvobex.DataBase.UserInfo;
import com.norvobex.tool.BottomMenu;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.Testinfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BottomMenuTest extends AppTestBase {
	private Activity screen;
	private ImageButton home, favourite, notebook, more;

	/**
	 * Each call starts a new HistoryActivity and wires new buttons for the given user; null stands
	 * for not logged in.
	 */
	private void menu(UserInfo user) {
		screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		home = new ImageButton(screen);
		favourite = new ImageButton(screen);
		notebook = new ImageButton(screen);
		more = new ImageButton(screen);
		new BottomMenu(screen, home, favourite, notebook, more, user).getOnTouch();
	}

	/**
	 * Opens the note dialog and types the text without saving it.
	 */
	private AlertDialog writeNote(String text) {
		press(notebook);
		AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) note.findViewById(R.id.note_info)).setText(text);
		return note;
	}

	@Test
	public void notebookPostsTheNoteOfALoggedInUser() throws Exception {
		startServer();
		FavoriteHelper helper = new FavoriteHelper(org.robolectric.RuntimeEnvironment.getApplication());
		helper.createrData();
		// After the navsite login the stored account holds the key that the server issued, which
		// the save needs.
		FavoriteTest.loginNavsite(helper);
		menu(helper.getUserData("ruichuang", "userinfo"));
		Testinfo.noteinfoTextViewStringTemp = "draft";
		AlertDialog note = writeNote("buy milk");
		// The date has no zero padding and Time's zero-based month is shifted by one: 5 March
		// shows year-3-5.
		Time now = new Time();
		now.setToNow();
		assertEquals(now.year + "-" + (now.month + 1) + "-" + now.monthDay,
				((TextView) note.findViewById(R.id.note_time)).getText().toString());
		note.findViewById(R.id.note_save).performClick();
		assertEquals("笔记已保存", ShadowToast.getTextOfLatestToast());
		// A saved note clears the draft.
		assertEquals("", Testinfo.noteinfoTextViewStringTemp);

		// a key the server did not issue is refused, and the reply says so
		menu(new UserInfo("demo", "demo123", "ruichuang", "1001", "forged", "0"));
		writeNote("x").findViewById(R.id.note_save).performClick();
		assertEquals("key错误，笔记未保存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutALoginTheDraftIsKeptAndTheNavsiteLoginOpens() {
		menu(null);
		writeNote("draft note").findViewById(R.id.note_save).performClick();
		assertEquals("没登陆", ShadowToast.getTextOfLatestToast());
		// Without a login the typed text is kept as the draft.
		assertEquals("draft note", Testinfo.noteinfoTextViewStringTemp);
		press(notebook);
		// Reopening the dialog shows the draft, and the login screen was started as well.
		assertEquals("draft note", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.note_info)).getText().toString());
		Intent login = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Checks that the login screen can be built from that intent.
		Robolectric.buildActivity(LoginActivity.class, login).setup();
	}

	@Test
	public void noteHistoryHomeAndMoreButtons() {
		menu(null);
		writeNote("").findViewById(R.id.note_history).performClick();
		// The link is handed over through myLoadUrlLink, and the screen closes so that
		// indexPage.onResume can open it.
		assertEquals("http://m.2345.com/notebook", Testinfo.myLoadUrlLink);
		assertTrue(screen.isFinishing());

		menu(null);
		Testinfo.myLoadUrlLink = "http://left.example/";
		// Home closes the screen and drops a pending link.
		press(home);
		assertTrue(screen.isFinishing());
		assertEquals("", Testinfo.myLoadUrlLink);

		menu(null);
		press(more);
		// More opens the options menu; its first item is checked by title.
		assertEquals("清空历史", Shadows.shadowOf(screen).getOptionsMenu().getItem(0).getTitle().toString());
	}
}
