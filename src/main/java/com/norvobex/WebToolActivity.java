/*
 * Hosts a launcher grid of web apps and one WebView that opens them. getData pulls the
 * Serializable indexList from the starting Intent and keeps the bookmarks labelled webapp.
 * childIco then builds a grid sized for four cells per row and adds it to the FrameLayout. Tapping
 * a cell copies two stored session cookies into the WebView cookie store, loads the bookmark URL
 * and slides the page in; goApp clears the page and slides the grid back. The back key and options
 * menu move through page history, and back on the grid asks before quitting.
 */
package com.norvobex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvobex.tool.AppConstant;
import com.norvobex.tool.BookMark;
import com.norvobex.tool.Testinfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class WebToolActivity extends Activity {

	private FrameLayout webtoolFrameLayout;
	private LinearLayout app_linLayout;
	private WebView wentoolsWebkit;
	private ProgressBar webtoolsLoadingProgressBar;
	private RelativeLayout webtoolsLoadinglayoutRelativeLayout;
	private ImageButton webtoosAppsImageButton;
	private CookieManager cookieManager;
	private WebViewClient wvcClient;
	/** Set on the way back to the grid: the next app's first page clears the old app's page. */
	private boolean clearHistoryOnLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webtools_layout);
		AppConstant.IndexStatic.PAGE_Static = false;
		// Built before any listener is attached, since the click handlers and goApp start these
		// sets.
		initAnimations();
		webtoolFrameLayout = (FrameLayout) findViewById(R.id.webtools_appmain_frameLayout);
		wentoolsWebkit = (WebView) findViewById(R.id.wentools_brown_webView);
		wvcClient = new WebViewClient() {
			private CookieManager cookieManager;

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs once per goApp: the first page finished after the flag is set drops the
				// history, so back cannot return to the previous app.
				if (clearHistoryOnLoad) {
					clearHistoryOnLoad = false;
					view.clearHistory();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Logging out clears both the static cookie list and the WebView store, so
				// aboutCookie has nothing to copy on the next tap; the URL then falls through to
				// the checks below.
				if (url.equals("http://m.portal.example/login.php?act=logout")) {
					Testinfo.mycookie = null;
					cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookie();
				}

				// Suffixes are matched exactly and case-sensitively, so a.jpg is handed to another
				// app while a.JPG or a.mp4?x=1 loads in the WebView.
				if (url.endsWith(".mp4") || url.endsWith(".3gp")
						|| url.endsWith(".flv") || url.endsWith(".mp3")
						|| url.endsWith(".jpg") || url.endsWith(".png")
						|| url.endsWith(".gif")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					view.getContext().startActivity(intent);
					// True tells the WebView not to load the URL itself.
					return true;
				}

				if (url.startsWith("mailto:")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					view.getContext().startActivity(intent);
					return true;
				} else {
					// Every other URL is loaded in this WebView by hand before the base result is
					// returned.
					view.loadUrl(url);
					return super.shouldOverrideUrlLoading(view, url);
				}

			}
		};
		wentoolsWebkit.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		wentoolsWebkit.getSettings().setJavaScriptEnabled(true); // 支持javascript
		wentoolsWebkit.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true); // 支持由js打开新的窗口
		wentoolsWebkit.getSettings().setBuiltInZoomControls(true); // 支持手势放大和缩小
		wentoolsWebkit.getSettings().setSupportZoom(true); // 支持缩放
		wentoolsWebkit.getSettings().setPluginsEnabled(true); // 可以解析网页中的插件
		wentoolsWebkit.getSettings().setGeolocationEnabled(true);// 定位
		wentoolsWebkit.setFocusableInTouchMode(true);// 可以获得焦点

		wentoolsWebkit.setWebViewClient(wvcClient);
		wentoolsWebkit.setWebChromeClient(new mywebcc());
		wentoolsWebkit.setDownloadListener(new MY_downloadlistener());

		webtoolsLoadingProgressBar = (ProgressBar) findViewById(R.id.webtools_loading_progressBar);
		webtoolsLoadinglayoutRelativeLayout = (RelativeLayout) findViewById(R.id.webtools_loadinglayout_relativeLayout);
		webtoosAppsImageButton = (ImageButton) findViewById(R.id.webtools_apps_imageButton);
		webtoosAppsImageButton.setOnClickListener(new AppsImageButtonClick());

		// Runs last because it adds the grid to webtoolFrameLayout, found above.
		getData();

	}

	/**
	 * Only the URL is used; user agent, content type and length are ignored, and the system picks
	 * the app that opens it.
	 */
	private class MY_downloadlistener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// 调用系统的Browser
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);

		}
	}

	// 制作各种动画
	private AnimationSet slideInRightSet, slideOutLeftSet, slideOutRightSet,
			slideInLeftSet;
	private TranslateAnimation slideInRightAnim, slideOutLeftAnim,
			slideOutRightAnim, slideInLeftAnim;

	/**
	 * Each slide lasts 300 ms and is measured in parent widths: 1.0 is one full width to the right
	 * and -1 one to the left. Opening an app pairs slideInRight on the WebView with slideOutLeft
	 * on the grid; goApp pairs slideOutRight with slideInLeft. Only the goApp pair gets an
	 * accelerate-decelerate interpolator.
	 */
	private void initAnimations() {

		slideInRightSet = new AnimationSet(true);
		slideInRightAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f);
		slideInRightAnim.setDuration(300);

		slideInRightSet.addAnimation(slideInRightAnim);

		// 让原来的后退
		slideOutLeftSet = new AnimationSet(true);
		slideOutLeftAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f);
		slideOutLeftAnim.setDuration(300);

		slideOutLeftSet.addAnimation(slideOutLeftAnim);

		// 让滑出的网页退出
		slideOutRightSet = new AnimationSet(true);
		slideOutRightAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f);
		slideOutRightAnim.setDuration(300);
		slideOutRightSet.addAnimation(slideOutRightAnim);

		slideOutRightSet.setInterpolator(new AccelerateDecelerateInterpolator());

		// 让原来的前进
		slideInLeftSet = new AnimationSet(true);
		slideInLeftAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				-1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f);
		slideInLeftAnim.setDuration(300);

		slideInLeftSet.addAnimation(slideInLeftAnim);

		slideInLeftSet.setInterpolator(new AccelerateDecelerateInterpolator());

	}

	public void goApp() {
		// Cache and history are cleared; clearHistory keeps the page shown now, so it runs again
		// once the next opened app has loaded, which then starts with no back stack.
		wentoolsWebkit.stopLoading();
		wentoolsWebkit.clearCache(true);
		wentoolsWebkit.clearHistory();
		clearHistoryOnLoad = true;
		wentoolsWebkit.clearView();
		// Hidden before the slide-out starts, and the grid is shown next, so later back presses
		// reach the exit dialog.
		wentoolsWebkit.setVisibility(View.GONE);

		wentoolsWebkit.startAnimation(slideOutRightSet);
		app_linLayout.setVisibility(View.VISIBLE);
		app_linLayout.startAnimation(slideInLeftSet);
	}

	/**
	 * The starting Intent must carry indexList; without it allBookMarks is null and the loop
	 * throws, as it also does for any bookmark whose label is null.
	 */
	public void getData() {
		Intent rcIntent = getIntent();

		// 分割用户数据
		List<BookMark> listone = new ArrayList<BookMark>();

		@SuppressWarnings("unchecked")
		ArrayList<BookMark> allBookMarks = (ArrayList<BookMark>) rcIntent
				.getSerializableExtra("indexList");

		for (Iterator<BookMark> iterator = allBookMarks.iterator(); iterator
				.hasNext();) {
			BookMark bookMark = iterator.next();
			// Case-sensitive match; bookmarks with any other label never appear here, and their
			// order is kept.
			if (bookMark.getLabel().equals("webapp")) {
				listone.add(bookMark);
			}

		}

		app_linLayout = childIco(listone);

		// The grid fills the whole frame; later visibility swaps decide whether it or the WebView
		// shows.
		webtoolFrameLayout.addView(app_linLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public LinearLayout childIco(List<BookMark> listone) {
		LinearLayout tableMyLayout = (LinearLayout) View.inflate(this,
				R.layout.index_items, null);
		GridView oneGridView = (GridView) tableMyLayout
				.findViewById(R.id.items_gridView);
		// Height comes from the row count: nine apps give ceil(9/4) = 3 rows and 3*75 + 4*22 = 313
		// px; no apps give 0 rows and 22 px.
		int rows = (int) Math.ceil(listone.size() * 1.0 / 4);
		oneGridView.setPadding(0, 25, 0, 0);
		oneGridView.setVerticalSpacing(25);
		// The listener and adapter hold the same list, so a tapped position maps straight to its
		// bookmark.
		oneGridView.setOnItemClickListener(new clickone(listone));// 数据和子view
		oneGridView.setAdapter(new AppsAdapter(listone));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, rows * 75
						+ (rows + 1) * 22);
		oneGridView.setLayoutParams(lp);
		oneGridView.setVisibility(View.VISIBLE);
		return tableMyLayout;
	}

	private Cookie sessionCookie1, sessionCookie2;
	private String cookieString1, cookieString2;

	/**
	 * Needs more than two stored cookies and copies only the ones at index 1 and 2; index 0 is
	 * skipped. Both go to the portal URL as name=value strings, then the store syncs. Returns true
	 * only when they were set; a null second cookie with a non-null first throws.
	 */
	public Boolean aboutCookie() {
		if (Testinfo.mycookie != null && Testinfo.mycookie.size() > 2) {
			sessionCookie1 = Testinfo.mycookie.get(1);
			sessionCookie2 = Testinfo.mycookie.get(2);
			// createInstance must come before CookieSyncManager.getInstance() below, which needs
			// an existing instance.
			CookieSyncManager.createInstance(this);
			cookieManager = CookieManager.getInstance();
			if (sessionCookie1 != null) {
				Log.d("v", "sessionCookie1");
				cookieString1 = sessionCookie1.getName() + "="
						+ sessionCookie1.getValue();
				cookieString2 = sessionCookie2.getName() + "="
						+ sessionCookie2.getValue();
				cookieManager.setCookie("http://m.portal.example/testt.php",
						cookieString1);
				cookieManager.setCookie("http://m.portal.example/testt.php",
						cookieString2);
				CookieSyncManager.getInstance().sync();
				return true;
			}
		}
		return false;
	}

	public class AppsAdapter extends BaseAdapter {
		List<BookMark> bookMarks;

		public AppsAdapter(List<BookMark> bookMarks) {
			this.bookMarks = bookMarks;

		}

		@Override
		public int getCount() {

			return bookMarks.size();
		}

		/**
		 * Returns the position, not the bookmark; clickone reads its own copy of the list instead.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new cell is inflated on each call. The icon comes from assets first, then from the app
		 * files folder; if both give null, the layout's own image stays.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = View.inflate(WebToolActivity.this,
					R.layout.app_item, null);
			ImageView appImageView = (ImageView) cell
					.findViewById(R.id.app_imageView);
			String bImageName = bookMarks.get(position).getPicturename();
			Bitmap bgImg = getImageFromAssetFile(bImageName);
			if (bgImg == null) {
				bgImg = getImageFromFile(getFilesDir().getPath() + "/"
						+ bImageName);
				if (bgImg != null)
					appImageView.setImageBitmap(bgImg);
			} else
				appImageView.setImageBitmap(bgImg);

			TextView textImageView = (TextView) cell
					.findViewById(R.id.app_textView);
			textImageView.setText(bookMarks.get(position).getTitle());
			return cell;
		}
	}

	class AppsImageButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			WebToolActivity.this.goApp();
		}
	}

	class clickone implements android.widget.AdapterView.OnItemClickListener {
		List<BookMark> lBookMarks;

		public clickone(List<BookMark> lBookMarks) {
			this.lBookMarks = lBookMarks;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Cookies are copied before loadUrl so the first request already carries them; whether
			// any were copied does not change the flow.
			aboutCookie();
			BookMark tempBookMark = lBookMarks.get(position);
			wentoolsWebkit.setVisibility(View.VISIBLE);
			app_linLayout.setVisibility(View.GONE);
			// The loading overlay is shown at once; mywebcc hides it when progress reaches 100.
			webtoolsLoadinglayoutRelativeLayout.setVisibility(View.VISIBLE);
			wentoolsWebkit.loadUrl(tempBookMark.getUrl());
			wentoolsWebkit.startAnimation(slideInRightSet);
			app_linLayout.startAnimation(slideOutLeftSet);
		}

	}

	class mywebcc extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {

			// A progress of 0 is shown as 30 so the bar is not empty at the start; the overlay
			// stays up for every value below 100.
			if (progress == 0) {
				webtoolsLoadingProgressBar.setProgress(30);
			} else {
				webtoolsLoadingProgressBar.setProgress(progress);
			}

			if (progress == 100) {
				webtoolsLoadinglayoutRelativeLayout.setVisibility(View.GONE);
			} else {
				webtoolsLoadinglayoutRelativeLayout.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, progress);
		}
	}

	private AlertDialog ad;

	/**
	 * The dialog is kept in ad so the cancel listener can dismiss it.
	 */
	private void exitOK() {
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(
				WebToolActivity.this);

		exitBuilder.setTitle("即将退出程序");
		exitBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// When the shared flag is set, the WebView databases are deleted by name
						// before finishing; each result is only printed.
						if (Testinfo.defaultClearCache) {
							boolean databaseDeleted = deleteDatabase("webview.db");
							System.out.println(databaseDeleted);
							boolean cacheDeleted = deleteDatabase("webviewCache.db");
							System.out.println(cacheDeleted);
						}
						WebToolActivity.this.finish();
					}
				});
		exitBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						ad.dismiss();
					}
				});
		ad = exitBuilder.create();
		ad.show();
	}

	/**
	 * Any failure, such as a missing asset, is swallowed and yields null, which getView treats as
	 * not found; an undecodable stream also gives null.
	 */
	private Bitmap getImageFromAssetFile(String fileName) {
		Bitmap image = null;
		try {
			AssetManager am = getAssets();
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);

			is.close();

		} catch (Exception e) {
		}
		return image;
	}

	/**
	 * A missing file makes FileInputStream throw, which is caught, so the result is null.
	 */
	private Bitmap getImageFromFile(String fileName) {
		Bitmap image = null;
		try {
			File file = new File(fileName);
			InputStream is = new FileInputStream(file);
			if (is.equals(null)) {
				is.close();
				image = null;
			} else {
				image = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (Exception e) {
		}

		return image;
	}

	/**
	 * Back first walks the page history; with none left it returns to the grid, and a back on the
	 * grid, where the WebView is GONE, opens the exit dialog. All three cases consume the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键
			if (this.wentoolsWebkit.getVisibility() != View.GONE) {
				if (this.wentoolsWebkit.canGoBack()) {
					this.wentoolsWebkit.goBack();
				} else {
					goApp();
				}
				return true;
			} else {
				exitOK();
				// the dialog decides whether to finish
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menuTwo(menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Ids 0 to 3 are the cases in onOptionsItemSelected; the order values 7 to 10 keep them in
	 * this sequence.
	 */
	private void menuTwo(Menu menu) {
		menu.add(0, 0, 7, "后退");
		menu.add(0, 1, 8, "前进");
		menu.add(0, 2, 9, "刷新");
		menu.add(0, 3, 10, "程序列表");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			if (wentoolsWebkit.canGoBack()) {
				wentoolsWebkit.goBack();
			} else {
				Toast.makeText(WebToolActivity.this, "不能返回了", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 1:
			if (wentoolsWebkit.canGoForward()) {
				wentoolsWebkit.goForward();
			} else {
				Toast.makeText(WebToolActivity.this, "不能前进了", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 2:
			wentoolsWebkit.reload();
			break;
		// No break here: goApp runs, then control falls into default, which only breaks.
		case 3:
			goApp();

		default:
			break;
		}
		// The base result is returned for every item, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}
}
