/*
 * Reads the saved settings and applies full screen to the hosting tab activity, then builds the
 * bookmark panel from the "indexList" intent extra, one grid per label. Links from the grids, or
 * handed over through Testinfo.myLoadUrlLink and picked up in onResume, go to openUrl. openUrl
 * either loads the link in the visible window or fills a slot of wvai with a WebView. State is
 * shared through statics: visbleWeb, wvai and several Testinfo fields are read and written here
 * and by other screens. Each WebView's PageClient records finished pages as the current page and
 * as history, and triggers a screenshot of its slot.
 */
package com.norvobex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvobex.tool.BookMark;
import com.norvobex.tool.Testinfo;
import com.norvobex.tool.WebScreenshots;
import com.norvobex.webviewinfotools.WebEntity;
import com.norvobex.webviewinfotools.WebViewAndImage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home page, tab 0 of AnimationIndexActivity: the index bookmarks grouped by label, and up to
 * nine browser windows (slots 0-8 of wvai) above them.
 */
public class indexPage extends Activity {
	/** The window shown now, null when none is open. */
	public static WebView visbleWeb = null;
	/**
	 * Replaced on every onCreate, at the same time as visbleWeb is reset to null.
	 */
	public static WebViewAndImage wvai;
	/** The bookmark panel. */
	public static ScrollView indexchildview;
	/** The address bar. */
	public static EditText urlEditText;
	/**
	 * Each new WebView is added here, filling the frame.
	 */
	private FrameLayout webFrameLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Read here so that Testinfo holds both settings from app start; a setting never saved
		// defaults to false.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		Testinfo.defaultClearCache = settings.getBoolean(EasySetActivity.CLEAR_CACHE, false);
		Testinfo.defaultFullScreen = settings.getBoolean(EasySetActivity.FULL_SCREEN, false);
		if (Testinfo.defaultFullScreen) {
			// Inside the tab host the flag must go on the hosting activity's window; run on its
			// own, this activity's window is used.
			Activity main = getParent() == null ? this : getParent();
			main.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.main);
		urlEditText = (EditText) findViewById(R.id.urlEdit);
		webFrameLayout = (FrameLayout) findViewById(R.id.main_web_FrameLayout);
		indexchildview = (ScrollView) findViewById(R.id.scview);
		wvai = new WebViewAndImage(this, indexchildview, urlEditText,
				new WebScreenshots(this));
		// visbleWeb is static and may still refer to a window of an earlier instance; openUrl
		// relies on null meaning that no window is shown.
		visbleWeb = null;

		@SuppressWarnings("unchecked")
		List<BookMark> indexList = (List<BookMark>) getIntent()
				.getSerializableExtra("indexList");
		// LinkedHashMap keeps labels in first-seen order and bookmarks labelled webapp are
		// skipped: labels news, webapp, news, mail give news with two bookmarks, then mail with
		// one.
		Map<String, List<BookMark>> groups = new LinkedHashMap<String, List<BookMark>>();
		// A missing extra leaves the panel empty.
		if (indexList != null) {
			for (BookMark bookMark : indexList) {
				if (!"webapp".equals(bookMark.getLabel())) {
					if (!groups.containsKey(bookMark.getLabel())) {
						groups.put(bookMark.getLabel(), new ArrayList<BookMark>());
					}
					groups.get(bookMark.getLabel()).add(bookMark);
				}
			}
		}
		LinearLayout panel = (LinearLayout) findViewById(R.id.mytablelikeipad);
		for (Map.Entry<String, List<BookMark>> group : groups.entrySet()) {
			panel.addView(groupView(group.getKey(), group.getValue()));
		}

		// The address typed in EditUrlActivity comes back through Testinfo.myLoadUrlLink and is
		// opened in onResume.
		urlEditText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(indexPage.this, EditUrlActivity.class));
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		findViewById(R.id.radioButtonstar).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(indexPage.this, HomeActivity.class));
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A link handed over by another screen is opened once.
		if (Testinfo.myLoadUrlLink.length() > 0) {
			String link = Testinfo.myLoadUrlLink;
			// Cleared before opening so that a later resume does not load the same link again.
			Testinfo.myLoadUrlLink = "";
			openUrl(link);
		}
	}

	/**
	 * One label: its title and a grid of four bookmarks a row, sized the way WebToolActivity
	 * sizes its grid.
	 */
	private View groupView(String label, final List<BookMark> bookMarks) {
		View item = View.inflate(this, R.layout.indexlistitem, null);
		((TextView) item.findViewById(R.id.titlechildwwwwww)).setText(label);
		GridView grid = (GridView) item.findViewById(R.id.gridmainchildwwww);
		// Rows are rounded up and the height is set in raw pixels: 5 bookmarks give ceil(1.25) = 2
		// rows and 2*75 + 3*22 = 216, that is 75 per row plus a 22 gap above, between and below.
		int rows = (int) Math.ceil(bookMarks.size() / 4.0);
		grid.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, rows * 75 + (rows + 1) * 22));
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return bookMarks.size();
			}

			public Object getItem(int position) {
				return bookMarks.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				View cell = View.inflate(indexPage.this, R.layout.app_item, null);
				BookMark bookMark = bookMarks.get(position);
				((TextView) cell.findViewById(R.id.app_textView)).setText(bookMark.getTitle());
				try {
					// The picture name is a path inside the app's assets.
					InputStream picture = getAssets().open(bookMark.getPicturename());
					((ImageView) cell.findViewById(R.id.app_imageView))
							.setImageBitmap(BitmapFactory.decodeStream(picture));
					picture.close();
				} catch (Exception e) {
					// no picture: the layout's default stays
				}
				return cell;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openUrl(bookMarks.get(position).getUrl());
			}
		});
		return item;
	}

	/**
	 * Loads url in the window shown now; from the bookmark panel, opens it in a new window: a
	 * closed slot reopened, else the first free one of the nine.
	 */
	public void openUrl(String url) {
		// The url replaces the current page only when a window is shown and the bookmark panel is
		// hidden; otherwise a window is chosen below.
		if (visbleWeb != null && indexchildview.getVisibility() != View.VISIBLE) {
			visbleWeb.loadUrl(url);
			return;
		}
		int num;
		// Closed slots are reused before new ones; the set's iteration order decides which one.
		if (!Testinfo.UnavailableWebViews.isEmpty()) {
			num = Testinfo.UnavailableWebViews.iterator().next();
			Testinfo.UnavailableWebViews.remove(num);
			wvai.addold(num, url);
		} else {
			// Finds the first occupied-free slot among 0-7, e.g. slots 0-2 in use gives num 3;
			// with all eight taken the loop stops at 8, whether or not slot 8 is free.
			num = 0;
			while (num < 8 && wvai.getEntityForNum(num) != null) {
				num++;
			}
			// A free slot gets a new WebView with JavaScript on, whose client remembers the slot;
			// an occupied slot 8 is loaded with the new url after invisibleToWeb.
			if (wvai.getEntityForNum(num) == null) {
				WebView web = new WebView(this);
				web.getSettings().setJavaScriptEnabled(true);
				web.setWebViewClient(new PageClient(num));
				webFrameLayout.addView(web, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				wvai.add(null, web, num, null);
			} else {
				wvai.invisibleToWeb();
			}
			wvai.getEntityForNum(num).getWebPage().loadUrl(url);
		}
		// Counted on both the reopen path and the new-window path.
		Testinfo.webNumber++;
		// The chosen entity becomes the current one in Testinfo and in visbleWeb, and the tab
		// host's clickdouble is set to 1.
		Testinfo.nowWebEntity = wvai.getEntityForNum(num);
		visbleWeb = Testinfo.nowWebEntity.getWebPage();
		visbleWeb.setVisibility(View.VISIBLE);
		AnimationIndexActivity.clickdouble = 1;
	}

	/**
	 * Keeps links inside the window; a loaded page becomes the current page and a history entry,
	 * and its screenshot is taken for the windows grid.
	 */
	private class PageClient extends WebViewClient {
		/**
		 * Slot of this client's WebView, used to look up its entity after each load.
		 */
		private final int num;

		PageClient(int num) {
			this.num = num;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			String title = view.getTitle();
			HashMap<String, String> page = new HashMap<String, String>();
			// A missing or empty title falls back to the url, so such a page is listed under its
			// address.
			page.put("urlname", title == null || title.length() == 0 ? url : title);
			page.put("urllink", url);
			Testinfo.myNowUrlinfo = page;
			// Each finished load appends an entry, including a reload of the same page.
			Testinfo.myhistoryList.add(page);
			// Only the window on screen updates the address bar; windows in the background still
			// record history.
			if (view == visbleWeb) {
				urlEditText.setText(page.get("urlname"));
			}
			WebEntity entity = wvai.getEntityForNum(num);
			// run() is called directly, so the shot is taken on the thread that delivers
			// onPageFinished.
			wvai.new shotsRunFirst(entity).run();
		}
	}
}
