/*
 * Tests the bookmark helpers against the stub server, which is started before each test. The
 * Google helper saves a fetched feed to XML, storing it on external storage or internal storage,
 * and lists it. The index helper downloads anonymously and with a navsite account. The SAX handler
 * is fed split text directly.
 */
package com.norvobex;

import static org.junit.Assert.*;

import com.norvobex.DataBase.UserInfo;
import com.norvobex.LoginTools.DaohangLoginHelp;
import com.norvobex.googletools.GoogleBookMarkHelp;
import com.norvobex.indextools.IndexBookMarkHelp;
import com.norvobex.tool.AppConstant;
import com.norvobex.tool.BookMark;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.Testinfo;
import com.norvobex.xmlsax.MyXmlSax;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BookmarkHelpersTest extends AppTestBase {
	@Before
	public void server() throws Exception {
		startServer();
	}

	/**
	 * Builds the Google form account; the tests expect gpass789 to be accepted and bad to be
	 * refused.
	 */
	private static HashMap<String, String> google(String password) {
		HashMap<String, String> account = new HashMap<String, String>();
		account.put("Email", "demo@gmail.example");
		account.put("Passwd", password);
		return account;
	}

	@Test
	public void googleBookmarksAreSavedReadBackAndListed() {
		GoogleBookMarkHelp help = new GoogleBookMarkHelp(RuntimeEnvironment.getApplication());
		assertTrue(help.saveToXML(google("gpass789")));
		assertTrue(new File(AppConstant.path.GoogleXmlFile).isFile());
		// Rows come back in the file's order, keyed urlname and urllink.
		ArrayList<HashMap<String, String>> rows = help.ListFull(help.localXML("googlebookmark.xml"));
		assertEquals(2, rows.size());
		assertEquals("Android Developers", rows.get(0).get("urlname"));
		assertEquals("http://www.example.com/", rows.get(1).get("urllink"));
	}

	@Test
	public void googleRefusalSavesNothingAndInternalStorageIsUsedWithoutACard() {
		GoogleBookMarkHelp help = new GoogleBookMarkHelp(RuntimeEnvironment.getApplication());
		// A refused login must leave no file behind, so localXML then returns null.
		assertFalse(help.saveToXML(google("bad")));
		assertNull(help.localXML("googlebookmark.xml"));
		// With SDisNull set, the file is written to the app's internal files directory.
		Testinfo.SDisNull = true;
		assertTrue(help.saveToXML(google("gpass789")));
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "googlebookmark.xml").isFile());
		assertEquals(2, help.ListFull(help.localXML("googlebookmark.xml")).size());
	}

	@Test
	public void indexBookmarksDownloadWithAndWithoutAnAccount() throws Exception {
		IndexBookMarkHelp help = new IndexBookMarkHelp(RuntimeEnvironment.getApplication());
		// A null account downloads the public feed: six bookmarks, the fifth labelled webapp with
		// its picture name.
		help.saveToXML(null);
		ArrayList<BookMark> everybody = help.ListFull(help.localXML("indexbookmark.xml"));
		assertEquals(6, everybody.size());
		assertEquals("webapp", everybody.get(4).getLabel());
		assertEquals("mail.png", everybody.get(4).getPicturename());

		// The stored favourite is sent with the navsite login, so the signed-in feed is expected
		// to end with its url.
		FavoriteHelper favourites = new FavoriteHelper(RuntimeEnvironment.getApplication());
		favourites.createrData();
		FavoriteTest.addFavourite(favourites, "mine", "1");
		HashMap<String, String> account = new HashMap<String, String>();
		account.put("Email", "demo");
		account.put("Passwd", "demo123");
		new DaohangLoginHelp(RuntimeEnvironment.getApplication(), favourites).getRuichangBookMark(account);

		help.saveToXML(new UserInfo("demo", "demo123", "ruichuang"));
		ArrayList<BookMark> mine = help.ListFull(help.localXML("indexbookmark.xml"));
		assertEquals("http://mine.example/", mine.get(mine.size() - 1).getUrl());
		assertTrue(mine.size() > everybody.size());
		// With a wrong password nothing new is saved, and the earlier file with the same count
		// stays.
		help.saveToXML(new UserInfo("demo", "wrong", "ruichuang"));
		assertEquals(mine.size(), help.ListFull(help.localXML("indexbookmark.xml")).size());
		// The copy bundled in assets holds seven entries.
		assertEquals(7, help.ListFull(help.localXMLassets("indexbookmark.xml",
				RuntimeEnvironment.getApplication().getAssets().open("indexbookmark.xml"))).size());
		assertNull(help.ListFull(null));
	}

	@Test
	public void saxKeepsChunkedTextAndThePictureName() throws Exception {
		List<BookMark> bookmarks = new ArrayList<BookMark>();
		MyXmlSax sax = new MyXmlSax(bookmarks);
		// Each row is an element name and its text chunks, each chunk a separate characters call
		// as a SAX parser may split text. The bookmark row has no text, so it is left open until
		// after the loop.
		String[][] parts = { { "bookmark" }, { "title", "Fish ", "& Chips" }, { "url", "http://a.example/", "?b=1" },
				{ "timestamp", "12", "34" }, { "id", "b", "7" }, { "label", "fish ", "&", " chips" },
				{ "pic", "img/x/fi", "sh.png" } };
		for (String[] part : parts) {
			sax.startElement("", part[0], part[0], null);
			for (int i = 1; i < part.length; i++) {
				sax.characters(part[i].toCharArray(), 0, part[i].length());
			}
			if (part.length > 1) {
				sax.endElement("", part[0], part[0]);
			}
		}
		sax.endElement("", "bookmark", "bookmark");
		BookMark fish = bookmarks.get(0);
		assertEquals("Fish & Chips", fish.getTitle());
		assertEquals("http://a.example/?b=1", fish.getUrl());
		// Chunks are joined before the path is dropped: img/x/fi plus sh.png gives fish.png.
		assertEquals("fish.png", fish.getPicturename());
		assertEquals("fish & chips", fish.getLabel());
		assertEquals("b7", fish.getId());
	}
}
