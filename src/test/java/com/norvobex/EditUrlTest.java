/*
 * Tests EditUrlActivity: each way of closing it either hands a link over through
 * Testinfo.myLoadUrlLink or clears that field. Covered are typed addresses, search text for each
 * engine, suggestions, the engine chooser, today's history, and back or an outside touch.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvobex.tool.Testinfo;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class EditUrlTest extends AppTestBase {
	private EditUrlActivity screen() {
		return Robolectric.buildActivity(EditUrlActivity.class).setup().get();
	}

	/**
	 * Types the text, taps go and returns what was handed over; the screen must close every time.
	 */
	private String go(String text) {
		EditUrlActivity edit = screen();
		((EditText) edit.findViewById(R.id.autotext)).setText(text);
		edit.findViewById(R.id.go).performClick();
		assertTrue(edit.isFinishing());
		return Testinfo.myLoadUrlLink;
	}

	@Test
	public void addressWithADotIsHandedOverAsAUrl() {
		assertEquals("http://www.example.com", go("www.example.com"));
	}

	@Test
	public void httpPrefixIsStrippedAndOtherTextGoesToTheChosenEngine() {
		assertEquals("http://m.example.com/a", go("http://m.example.com/a"));
		assertEquals("https://m.example.com/a", go("https://m.example.com/a"));
		String[][] engines = { { "baidu", "http://m.baidu.com/" }, { "bing", "http://m.cn.bing.com/" },
				{ "google", "http://www.google.com.hk/search?q=android" }, { "soso", "http://wap.soso.com/" },
				{ "taobao", "http://search1.wap.taobao.com/" } };
		// For each of the five engines, plain text becomes that engine's search url, ending with
		// the query.
		for (String[] engine : engines) {
			Testinfo.SearchCopy = engine[0];
			String link = go("android");
			assertTrue(link, link.startsWith(engine[1]) && link.endsWith("android"));
		}
	}

	@Test
	public void typingShowsSuggestionsThatFillTheBarOrSearch() {
		EditUrlActivity edit = screen();
		EditText bar = (EditText) edit.findViewById(R.id.autotext);
		// Suggestions start at two characters: one letter keeps the panel gone and the second
		// shows it.
		bar.setText("a");
		assertEquals(View.GONE, edit.findViewById(R.id.ts).getVisibility());
		bar.append("b");
		assertEquals(View.VISIBLE, edit.findViewById(R.id.ts).getVisibility());
		assertEquals("搜索 : 'ab'", ((TextView) edit.findViewById(R.id.text12222)).getText().toString());
		// Suggestions are the text with domain endings added; tapping one copies it into the bar.
		assertEquals("ab.net", ((TextView) edit.findViewById(R.id.text15555)).getText().toString());
		edit.findViewById(R.id.text1444).performClick();
		assertEquals("ab.cn", bar.getText().toString());
		// The search line searches the filled-in text with the engine set in AppTestBase.
		edit.findViewById(R.id.text12222).performClick();
		assertTrue(edit.isFinishing());
		assertTrue(Testinfo.myLoadUrlLink.startsWith("http://m.baidu.com/"));
		assertTrue(Testinfo.myLoadUrlLink.endsWith("word=ab.cn"));
	}

	@Test
	public void logoOpensTheEngineChooser() {
		EditUrlActivity edit = screen();
		edit.findViewById(R.id.searchimage).performClick();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView engines = (ListView) chooser.findViewById(R.id.searchitemslist);
		assertEquals(5, engines.getAdapter().getCount());
		// Position 1 is the second engine; choosing it sets SearchCopy and dismisses the chooser.
		engines.performItemClick(null, 1, 1);
		assertEquals("google", Testinfo.SearchCopy);
		assertFalse(chooser.isShowing());
	}

	@Test
	public void todaysHistoryIsSavedOnceListedAndATapHandsItsLinkOver() {
		// Three visits, one link repeated.
		for (String link : new String[] { "http://a.example/", "http://b.example/", "http://a.example/" }) {
			HashMap<String, String> page = new HashMap<String, String>();
			page.put("urlname", link);
			page.put("urllink", link);
			Testinfo.myhistoryList.add(page);
		}
		EditUrlActivity edit = screen();
		ListView history = (ListView) edit.findViewById(R.id.historyist);
		// a link seen twice in the list is saved once
		assertEquals(2, history.getAdapter().getCount());
		// The first row holds the second distinct link.
		history.performItemClick(null, 0, 0);
		assertEquals("http://b.example/", Testinfo.myLoadUrlLink);
		assertTrue(edit.isFinishing());
		// opening the screen again saves nothing twice
		assertEquals(2, ((ListView) screen().findViewById(R.id.historyist)).getAdapter().getCount());
	}

	@Test
	public void backAndOutsideTouchHandNothingOver() {
		EditUrlActivity edit = screen();
		Testinfo.myLoadUrlLink = "http://left.example/";
		// Back clears a leftover link, so that indexPage opens nothing on resume.
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("", Testinfo.myLoadUrlLink);
		edit = screen();
		Testinfo.myLoadUrlLink = "http://left.example/";
		// A touch on the outer layout does the same and closes the screen.
		press(edit.findViewById(R.id.rlm));
		assertEquals("", Testinfo.myLoadUrlLink);
		assertTrue(edit.isFinishing());
	}
}
