/*
 * Tests DaohangLoginHelp, which syncs local favourites with the bookmark server by urlstatic: 1 is
 * a local add to send, 0 is in step, and 2 marks a deleted row. getRuichangBookMark logs in and
 * syncs, and syncinfod syncs with the stored account. answer swaps in a fixed server reply so the
 * test can check how records are applied.
 */
package com.norvobex.LoginTools;

import static org.junit.Assert.*;

import com.norvobex.AppTestBase;
import com.norvobex.DataBase.UrlInfo;
import com.norvobex.DataBase.UserInfo;
import com.norvobex.tool.FavoriteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SyncTest extends AppTestBase {
	private FavoriteHelper helper;
	private DaohangLoginHelp sync;
	private HashMap<String, String> account = new HashMap<String, String>();

	@Before
	public void database() throws Exception {
		startServer();
		helper = new FavoriteHelper(RuntimeEnvironment.getApplication());
		helper.createrData();
		sync = new DaohangLoginHelp(RuntimeEnvironment.getApplication(), helper);
		account.put("Email", "reader");
		account.put("Passwd", "read456");
	}

	private String add(String name, String status) {
		// The name plus nanoTime keeps repeated names distinct, and the link is built from the id.
		String id = name + System.nanoTime();
		helper.insertFavoriteData(new UrlInfo(id, name, "http://" + id + ".example/", "", status, "false", 0));
		return id;
	}

	/** id -> urlstatic of every local favourite. */
	private HashMap<String, String> local() {
		HashMap<String, String> rows = new HashMap<String, String>();
		// The 1==1 condition selects every row.
		for (Object row : helper.getFavData("1==1").get("favInfo")) {
			rows.put(((UrlInfo) row).getId(), ((UrlInfo) row).getUrlstatic());
		}
		return rows;
	}

	@Test
	public void loginThenSyncUploadsLocalAdds() {
		String added = add("a", "1");
		assertEquals("true", sync.getRuichangBookMark(account));
		assertEquals("0", local().get(added));
		assertNotEquals("0", helper.getUserData("ruichuang", "userinfo").getUlast());
	}

	@Test
	public void addsAndDeletesReachTheServerAndAnotherClient() {
		sync.getRuichangBookMark(account);
		String kept = add("kept", "1"), dropped = add("dropped", "1");
		// A row deleted before it was ever sent is dropped locally and never reaches the server.
		String neverSent = add("never", "2");
		assertEquals("true", sync.syncinfod());
		// Marks the synced row for removal, so the second sync takes it out on the server and
		// locally.
		helper.updatafavinfoFromStatic("favoritetable", dropped);
		assertEquals("true", sync.syncinfod());
		HashMap<String, String> rows = local();
		assertTrue(rows.containsKey(kept));
		assertFalse(rows.containsKey(dropped));
		assertFalse(rows.containsKey(neverSent));

		// Forgetting the account clears the local favourites, so the second login stands for
		// another client of the same account.
		helper.deleteUserData("ruichuang");
		assertTrue(local().isEmpty());
		assertEquals("true", sync.getRuichangBookMark(account));
		rows = local();
		assertEquals("0", rows.get(kept));
		assertFalse(rows.containsKey(dropped));
	}

	@Test
	public void refusedLoginKeyOrNoAccountMeansFalse() {
		assertEquals("false", sync.syncinfod());
		account.put("Passwd", "wrong");
		assertEquals("loginfalse", sync.getRuichangBookMark(account));
		// A stored account whose key the server refuses fails the sync and leaves the unsent row
		// at 1.
		helper.addUserData(new UserInfo("reader", "read456", "ruichuang", "1002", "forged", "0"), "userinfo");
		String notSent = add("notSent", "1");
		assertEquals("false", sync.syncinfod());
		assertEquals("1", local().get(notSent));
	}

	private void answer(final String reply) {
		// An anonymous DaohangLogin whose upInfoPost returns the reply, so syncinfod works on a
		// fixed answer.
		sync.daohangLogin = new DaohangLogin(helper, RuntimeEnvironment.getApplication()) {
			@Override
			public String upInfoPost() {
				return reply;
			}
		};
	}

	@Test
	public void serverRecordsAreApplied() {
		String old = add("old", "0");
		// Records are split by @@ and fields by ~ into id, name, link and action: action 1 adds
		// new1 with status 0, and action 2 removes old.
		answer("new1~New~http://new.example/~1@@" + old + "~Old~http://old.example/~2");
		assertEquals("true", sync.syncinfod());
		HashMap<String, String> rows = local();
		assertEquals("0", rows.get("new1"));
		assertFalse(rows.containsKey(old));
		// An empty reply is a sync with nothing to apply, while the literal false fails it; new1
		// stays the only row.
		answer("");
		assertEquals("true", sync.syncinfod());
		answer("false");
		assertEquals("false", sync.syncinfod());
		assertEquals(1, local().size());
	}

	@Test
	public void listFullSavesEachParsedBookmark() {
		List<HashMap<String, String>> rows = sync.ListFull("<bookmarks>"
				+ "<bookmark><title>One</title><url>http://one.example/</url><timestamp>1</timestamp><id>b1</id></bookmark>"
				+ "<bookmark><title>Two</title><url>http://two.example/</url><timestamp>2</timestamp></bookmark>"
				+ "</bookmarks>");
		assertEquals("Two", rows.get(1).get("urlname"));
		ArrayList<?> saved = helper.getFavData("1==1").get("favsource");
		assertEquals(2, saved.size());
		assertEquals("http://one.example/", ((HashMap<?, ?>) saved.get(0)).get("urllink"));
		assertEquals("b1", ((HashMap<?, ?>) saved.get(0)).get("id"));
		// The second bookmark has no id and is still saved; null input gives null.
		assertNull(sync.ListFull(null));
	}
}
