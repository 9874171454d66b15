/*
 * Checks what the launcher RuiChang2345 prepares before it hands over to AnimationIndexActivity:
 * the storage state, the XML and image paths, the database and the bookmark list. launch() runs
 * the launcher, idles the looper so the hand-off is started, and returns the bookmarks carried in
 * the next intent. The tests vary the external storage state or pre-write a saved bookmark file
 * and compare the result. A last test checks that the packaged resource ids agree with R.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;

import com.norvobex.DataBase.RCDHDatabaseHelper;
import com.norvobex.tool.AppConstant;
import com.norvobex.tool.BookMark;
import com.norvobex.tool.Testinfo;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class StartUpTest extends AppTestBase {
	/**
	 * The cast of the serializable extra is unchecked; a list of another element type fails only
	 * when an element is used.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<BookMark> launch() {
		Robolectric.buildActivity(RuiChang2345.class).setup();
		// Idling is needed because the start of the next activity is posted, so
		// getNextStartedActivity would be empty without it.
		ShadowLooper.idleMainLooper();
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AnimationIndexActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.hasExtra("userInfo"));
		return (ArrayList<BookMark>) next.getSerializableExtra("indexList");
	}

	@Test
	public void launcherPreparesStorageAndHandsTheAssetBookmarksToTheTabs() {
		ArrayList<BookMark> bookmarks = launch();
		assertFalse(Testinfo.SDisNull);
		assertTrue(new File(AppConstant.path.XmlDir).isDirectory());
		assertTrue(new File(AppConstant.path.defaultWebImageFile).length() > 0);
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("Daohang_Data_db").isFile());
		// a newer version of the app rebuilds the tables of this one
		assertEquals(RCDHDatabaseHelper.VERSION + 1, new RCDHDatabaseHelper(RuntimeEnvironment.getApplication(),
				"Daohang_Data_db", RCDHDatabaseHelper.VERSION + 1).getWritableDatabase().getVersion());
		// Seven bookmarks come from the packaged assets when no saved file exists; the first has a
		// fixed title and picture name.
		assertEquals(7, bookmarks.size());
		assertEquals("新闻中心", bookmarks.get(0).getTitle());
		assertEquals("news.png", bookmarks.get(0).getPicturename());
	}

	@Test
	public void withoutExternalStorageTheThumbnailGoesToInternalStorage() {
		// With external storage reported as removed, SDisNull turns true, and the default
		// thumbnail is written under the app's files directory instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(7, launch().size());
		assertTrue(Testinfo.SDisNull);
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "defaltImage.png").isFile());
	}

	@Test
	public void aFreshSavedCopyOfTheBookmarksWinsOverTheAssets() throws Exception {
		// The saved file is written before launch, so the launcher finds it and returns its single
		// bookmark instead of the seven from the assets.
		FileWriter saved = new FileWriter(AppConstant.path.XmlDir + "/indexbookmark.xml");
		saved.write("<bookmarks><bookmark><title>Saved</title><url>http://saved.example/</url>"
				+ "<timestamp>1</timestamp><label>mine</label></bookmark></bookmarks>");
		saved.close();
		ArrayList<BookMark> bookmarks = launch();
		assertEquals(1, bookmarks.size());
		assertEquals("http://saved.example/", bookmarks.get(0).getUrl());
	}

	@Test
	public void packagedResourcesKeepTheIdsOfR() throws Exception {
		android.content.res.Resources resources = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (java.lang.reflect.Field field : type.getFields()) {
				int id = resources.getIdentifier(field.getName(), type.getSimpleName(), "com.norvobex");
				// getIdentifier runs for every field, but only int fields with a resource found
				// are compared. Array fields such as styleables are skipped.
				if (id != 0 && field.getType() == int.class) {
					assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null), id);
					checked++;
				}
			}
		}
		// The count guards against the loop passing without comparing anything, for example if no
		// names resolved at all.
		assertTrue(checked > 100);
	}
}
