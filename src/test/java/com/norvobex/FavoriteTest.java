/*
 * Drives the favourites screen through Robolectric against the favourites database: listing,
 * tapping, long-press delete or visit, adding the current page, and syncing with the
 * navigation-site and Google accounts. addFavourite puts rows straight into the database, while
 * loginNavsite stores an account through a real login post, so the sync tests call startServer
 * first. Static fields of Testinfo carry links and the current page between screens, and several
 * assertions read them after a tap.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.norvobex.DataBase.UrlInfo;
import com.norvobex.DataBase.UserInfo;
import com.norvobex.LoginTools.DaohangLogin;
import com.norvobex.tool.AppConstant;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.Testinfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class FavoriteTest extends AppTestBase {
	private FavoriteHelper helper;

	@Before
	public void database() {
		// A fresh helper per test, and createrData runs before every test, so the tables exist
		// before any row is inserted.
		helper = new FavoriteHelper(RuntimeEnvironment.getApplication());
		helper.createrData();
	}

	/**
	 * The id is made unique per call with nanoTime, and the link is built from the name inside an
	 * example host. The status argument becomes the urlstatic value that the list and the sync
	 * read.
	 */
	static String addFavourite(FavoriteHelper helper, String name, String status) {
		String id = "m" + System.nanoTime();
		helper.insertFavoriteData(new UrlInfo(id, name, "http://" + name + ".example/", "", status, "false", 0));
		return id;
	}

	/**
	 * Logs in by calling the navigation-site login post directly, without the login screen; the
	 * test stops here unless the reply array has three elements.
	 */
	static void loginNavsite(FavoriteHelper helper) {
		HashMap<String, String> account = new HashMap<String, String>();
		account.put("Email", "demo");
		account.put("Passwd", "demo123");
		assertEquals(3, new DaohangLogin(helper, RuntimeEnvironment.getApplication()).httppost(account).length);
	}

	private FavoriteActivity screen() {
		return Robolectric.buildActivity(FavoriteActivity.class).setup().get();
	}

	/**
	 * Collects the urllink of each adapter row in display order, so order and filtering are
	 * compared with one list equality.
	 */
	private static List<String> links(ListView list) {
		List<String> links = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			links.add(((HashMap<?, ?>) list.getAdapter().getItem(i)).get("urllink").toString());
		}
		return links;
	}

	@Test
	public void listShowsNewestFirstWithoutDeletedAndATapHandsTheLinkToTheHomeTab() {
		AnimationIndexActivity tabs = launchTabs();
		// Switches away from the home tab first, so the later check shows that tapping a favourite
		// brings the home tab back.
		tabs.findViewById(R.id.radio_button3).performClick();
		// Status 2 marks a row the list must hide; the expected list puts new before old, the
		// reverse of insertion order, and leaves out gone.
		addFavourite(helper, "old", "0");
		addFavourite(helper, "gone", "2");
		addFavourite(helper, "new", "1");
		FavoriteActivity favourites = screen();
		ListView list = (ListView) favourites.findViewById(R.id.listfavorite);
		assertEquals(java.util.Arrays.asList("http://new.example/", "http://old.example/"), links(list));
		// Position 1 is the second shown row, the old favourite.
		list.performItemClick(null, 1, 1);
		// the home tab comes back and opens the handed-over link
		assertEquals(0, AnimationIndexActivity.mHost.getCurrentTab());
		assertEquals("http://old.example/", Shadows.shadowOf(indexPage.visbleWeb).getLastLoadedUrl());
		assertTrue(favourites.isFinishing());
	}

	@Test
	public void longPressDeletesOrVisits() {
		launchTabs();
		addFavourite(helper, "a", "0");
		addFavourite(helper, "b", "0");
		FavoriteActivity favourites = screen();
		ListView list = (ListView) favourites.findViewById(R.id.listfavorite);
		// a finger held on the first row, then lifted: a long press and no tap
		ShadowLooper.idleMainLooper();
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Holding for one simulated second passes the long-press timeout, so the lift that follows
		// produces no item click, as the not-finishing check confirms.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		ShadowLooper.idleMainLooper();
		assertFalse(favourites.isFinishing());
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Dialog item 0 deletes; row 0 is b, the newest, so only a remains.
		items.performItemClick(null, 0, 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(java.util.Arrays.asList("http://a.example/"), links(list));
		// This time the long-click listener is called directly; dialog item 1 hands row 0's link
		// to Testinfo.myLoadUrlLink instead of deleting.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		assertEquals("http://a.example/", Testinfo.myLoadUrlLink);
	}

	@Test
	public void addOpensTheFormWithTheCurrentPageAndTheSavedRowShowsOnReturn() {
		HashMap<String, String> page = new HashMap<String, String>();
		page.put("urlname", "Now");
		page.put("urllink", "http://now.example/");
		Testinfo.myNowUrlinfo = page;
		ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
		FavoriteActivity favourites = controller.get();
		// the add and sync buttons look different
		assertNotEquals(color(favourites, R.id.addfavbutton), color(favourites, R.id.sycbutton));
		favourites.findViewById(R.id.addfavbutton).performClick();
		// Pausing while the form saves and resuming afterwards stands for leaving the list and
		// coming back; the list must show the saved row once resumed.
		controller.pause();
		AddFavoriteActivity add = follow(favourites, AddFavoriteActivity.class);
		assertEquals("Now", ((EditText) add.findViewById(R.id.urlname_edit)).getText().toString());
		assertEquals("http://now.example/", ((EditText) add.findViewById(R.id.urladdress_edit)).getText().toString());
		add.findViewById(R.id.urlButton).performClick();
		controller.resume();
		assertEquals(java.util.Arrays.asList("http://now.example/"), links((ListView) favourites.findViewById(R.id.listfavorite)));
	}

	private static int color(FavoriteActivity screen, int button) {
		// The cast fails unless the button's image is a GradientDrawable; its default color is
		// compared.
		return ((GradientDrawable) ((ImageButton) screen.findViewById(button)).getDrawable()).getColor().getDefaultColor();
	}

	@Test
	public void syncUploadsLocalAddsAndAnotherClientReceivesThem() throws Exception {
		startServer();
		FavoriteActivity favourites = screen();
		favourites.findViewById(R.id.sycbutton).performClick();
		// With no stored account, the sync button opens the login screen for the ruichuang type
		// instead of syncing.
		assertEquals("ruichuang", Shadows.shadowOf(favourites).getNextStartedActivity().getStringExtra("LoginType"));

		loginNavsite(helper);
		String name = "up" + System.nanoTime();
		// Status 1 is a local add not yet sent; after the sync the first row must read 0, and the
		// 1==1 condition selects every row.
		addFavourite(helper, name, "1");
		favourites.findViewById(R.id.sycbutton).performClick();
		// The sync runs on myThread, off the main thread, so the toast is read only after waiting
		// for it.
		waitFor(favourites.myThread);
		assertEquals("同步完成", ShadowToast.getTextOfLatestToast());
		assertEquals("0", ((UrlInfo) ((List<?>) helper.getFavData("1==1").get("favInfo")).get(0)).getUrlstatic());

		// another client of the account: a fresh login with no local favourites
		helper.deleteUserData("ruichuang");
		loginNavsite(helper);
		favourites = screen();
		favourites.findViewById(R.id.sycbutton).performClick();
		waitFor(favourites.myThread);
		assertTrue(links((ListView) favourites.findViewById(R.id.listfavorite)).contains("http://" + name + ".example/"));
	}

	@Test
	public void googleListNeedsAnAccountThenShowsAndSyncsItsBookmarks() throws Exception {
		startServer();
		loginNavsite(helper);
		ActivityController<FavoriteActivity> controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
		FavoriteActivity favourites = controller.get();
		favourites.findViewById(R.id.googlemkbutton).performClick();
		// Without a stored Google account, the Google button asks for a Google login rather than
		// showing a list.
		assertEquals("Google", Shadows.shadowOf(favourites).getNextStartedActivity().getStringExtra("LoginType"));
		// backing out of the login leaves the 2345 screen, and its sync syncs the 2345 account
		controller.pause().resume();
		favourites.findViewById(R.id.sycbutton).performClick();
		waitFor(favourites.myThread);
		assertEquals("同步完成", ShadowToast.getTextOfLatestToast());

		favourites.findViewById(R.id.googlemkbutton).performClick();
		controller.pause();
		ShadowToast.reset();
		LoginTest.login("Google", "demo@gmail.example", "gpass789");
		assertEquals("登陆成功", awaitToast());
		// the saved copy is older than the server's list
		Path saved = Paths.get(AppConstant.path.GoogleXmlFile);
		// ISO-8859-1 maps each byte to one char and back, so editing the file as text and
		// rewriting it leaves every other byte unchanged.
		String xml = new String(Files.readAllBytes(saved), StandardCharsets.ISO_8859_1);
		Files.write(saved, xml.replace("http://www.example.com/", "http://old.example/").getBytes(StandardCharsets.ISO_8859_1));
		controller.resume();
		ListView list = (ListView) favourites.findViewById(R.id.listfavorite);
		// The list is read from the edited file, so it shows the replaced link until the Google
		// sync fetches the server's list again.
		assertEquals(java.util.Arrays.asList("http://developer.android.example/", "http://old.example/"), links(list));
		ShadowToast.reset();
		favourites.findViewById(R.id.sycgoogle).performClick();
		waitFor(favourites.myThread);
		assertEquals("同步完成", ShadowToast.getTextOfLatestToast());
		assertEquals(java.util.Arrays.asList("http://developer.android.example/", "http://www.example.com/"), links(list));
		// the password was changed elsewhere: the sync fails and the Google list stays
		helper.addUserData(new UserInfo("demo@gmail.example", "stale", "google"), "userinfo");
		favourites.findViewById(R.id.sycgoogle).performClick();
		waitFor(favourites.myThread);
		assertEquals("登陆失败，服务器或网络不稳定", ShadowToast.getTextOfLatestToast());
		assertEquals(java.util.Arrays.asList("http://developer.android.example/", "http://www.example.com/"), links(list));
		// Switching back to the navigation-site list must bring its sync button back.
		favourites.findViewById(R.id.ruichuangmkbutton).performClick();
		assertNotNull(favourites.findViewById(R.id.sycbutton));
	}
}
