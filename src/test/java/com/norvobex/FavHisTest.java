/*
 * Checks that the favourites/history tab host opens on the favourites screen, and that switching
 * tabs swaps the backgrounds of both tab views. The drawable resource each background came from
 * serves as the evidence.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TabWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class FavHisTest extends AppTestBase {
	/**
	 * Returns the drawable resource id that Robolectric records for the background, so two
	 * backgrounds can be compared as plain ints.
	 */
	private static int background(View view) {
		return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void pressingATabSwapsBothImages() {
		FavHisActivity screen = Robolectric.buildActivity(FavHisActivity.class).setup().get();
		TabWidget tabs = screen.getTabWidget();
		View favourites = tabs.getChildTabViewAt(0), history = tabs.getChildTabViewAt(1);
		assertTrue(screen.getCurrentActivity() instanceof FavoriteActivity);
		assertEquals(R.drawable.fav_but1, background(favourites));
		assertEquals(R.drawable.history_but2, background(history));

		press(history);
		history.performClick();
		assertTrue(screen.getCurrentActivity() instanceof HistoryActivity);
		assertEquals(R.drawable.history_but1, background(history));
		assertEquals(R.drawable.fav_but2, background(favourites));

		press(favourites);
		assertEquals(R.drawable.fav_but1, background(favourites));
		assertEquals(R.drawable.history_but2, background(history));
	}
}
