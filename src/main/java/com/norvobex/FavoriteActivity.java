/*
 * Shows saved bookmarks in a list and opens the tapped one in the main browsing tab. The list
 * comes either from the FavoriteHelper database or from a googlebookmark.xml file, and tempdir
 * always points at whichever list was loaded last, so the shared click listener works in both
 * layouts. A sync button starts a worker thread running login, which stores its outcome in sycType
 * and posts an empty message. handler then runs on the UI thread, closes the progress dialog and
 * reloads the list. The progress dialog must exist before the thread starts, because handler
 * dismisses it.
 */
package com.norvobex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvobex.DataBase.UserInfo;
import com.norvobex.LoginTools.DaohangLoginHelp;
import com.norvobex.googletools.GoogleBookMarkHelp;
import com.norvobex.tool.AppConstant;
import com.norvobex.tool.FavAdapter;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.HistoryHelper;
import com.norvobex.tool.Testinfo;
import com.mobclick.android.MobclickAgent;
import com.mobclick.android.UmengFeedbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the favorites list in one of two modes, chosen by showingRuichuang: the local ruichuang list
 * or the Google bookmark list. Both modes share listfavorite and tempdir, and each mode swaps in
 * its own layout.
 */
public class FavoriteActivity extends Activity {
	private AnimationSet slideOutLeftSet;
	private Display defaultDisplay;
	EditText notetimeTextView;
	EditText noteinfoTextView;
	/**
	 * Created anew by each loginProgress call and dismissed by handler or the cancel button.
	 */
	private ProgressDialog mProgressDialog;

	private UserInfo rcuserInfo;
	FavAdapter googlefavAdapter = null;
	Boolean isgoogle = false;

	private AnimationSet slideInRightSet;
	private AnimationSet slideOutSet;

	DaohangLoginHelp RuichangBookMarkHelp;
	private UserInfo userInfo;

	private TranslateAnimation slideOutLeftAnim;
	private TranslateAnimation slideInRightAnim;
	private TranslateAnimation slideOutAnim;
	private FavAdapter favAdapterMain;
	private ArrayList<?> favsource;
	private ArrayList<HashMap<String, String>> firstList;

	private Button switchButton;
	/**
	 * Holds the Email and Passwd entries that sycgoogleFavor fills and the worker thread passes to
	 * loginGoogle.
	 */
	private HashMap<String, String> googles;

	private Button googlemkButton;
	/**
	 * The list currently behind listfavorite: firstList after ListFull, googleList1 after
	 * ListFullgoogle.
	 */
	private ArrayList<HashMap<String, String>> tempdir;
	Intent urlIntent = null;
	Bundle urlBundle = null;
	GoogleBookMarkHelp myBookMarkHelp;
	FavoriteHelper favoriteHelper = null;
	HistoryHelper historyHelper;

	/**
	 * Cached Google bookmarks; ListFullgoogle reads the file only while this is null, so setting
	 * it to null forces a reload.
	 */
	ArrayList<HashMap<String, String>> googleList1 = null;
	HashMap<String, String> myTopBack = null;
	HashMap<String, String> googlefav = null;

	Map<String, String> loginUserInfo;

	/**
	 * Written by the worker thread before it posts to handler: 0 means success, 1 means a failed
	 * login, 2 means the local sync returned any other string.
	 */
	int sycType = 0;

	private ListView listfavorite;

	AlertDialog.Builder builder;

	/**
	 * Assigned before loginProgress runs, so the dialog's cancel button interrupts the thread of
	 * the current sync.
	 */
	Thread myThread;

	// 同步结束后关闭进度框并按结果提示
	private Handler handler = new Handler() {

		// Reads showingRuichuang when the message arrives, not when the sync started, so the
		// refresh follows whichever layout is showing at that moment.
		@Override
		public void handleMessage(Message msg) {
			mProgressDialog.dismiss();
			switch (sycType) {
			case 0:
				mProgressDialog.dismiss();
				Toast.makeText(FavoriteActivity.this, "同步完成", Toast.LENGTH_LONG)
						.show();
				if (showingRuichuang == true) {
					ListFull();
				} else {
					// 重新读取刚保存的Google书签文件
					googleList1 = null;
					ListFullgoogle();
				}
				break;
			case 1:
				mProgressDialog.dismiss();
				Toast.makeText(FavoriteActivity.this, "登陆失败，服务器或网络不稳定",
						Toast.LENGTH_LONG).show();
				// After a failed login only the local list is reloaded; the Google list keeps its
				// cached rows.
				if (showingRuichuang == true) {
					ListFull();
				}
				break;

			case 2:
				mProgressDialog.dismiss();
				Toast.makeText(FavoriteActivity.this, "错误未知", Toast.LENGTH_LONG)
						.show();
				break;
			}

		}
	};
	AlertDialog alertDialog;

	boolean sycstatic = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite);
		// Read before createRuichang, which uses the display height to size the layout.
		defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();

		initAnimations();

		// Both helpers are built before createRuichang, because ListFull queries favoriteHelper at
		// once.
		favoriteHelper = new FavoriteHelper(this);
		favoriteHelper.createrData();

		historyHelper = new HistoryHelper(this);
		historyHelper.createrData();

		userInfo = favoriteHelper.getUserData("google", "userinfo");
		rcuserInfo = favoriteHelper.getUserData("ruichuang", "userinfo");

		googles = new HashMap<String, String>();

		createRuichang();

		urlIntent = new Intent();
		urlBundle = new Bundle();

	}

	/**
	 * Shows a cancelable spinner; callers create myThread first and start it only after this
	 * returns, so handler always has a dialog to dismiss.
	 */
	public void loginProgress() {
		// 生成进度条
		mProgressDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为圆形，旋转的
		mProgressDialog.setMessage("正在同步... 请稍候");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMax(100);// 设置最大进度
		// 设置ProgressDialog 的一个Button
		mProgressDialog.setButton2("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Closes the dialog here. The handler's list refresh is not called from
						// this path. Threads cannot be stopped on the platform, so the sync is
						// interrupted and its answer still comes.
						myThread.interrupt();
						mProgressDialog.dismiss();
					}
				});
		// 让ProgressDialog显示
		mProgressDialog.show();
	}

	/**
	 * Runs off the UI thread, so it never touches views; it only sets sycType and signals handler
	 * with message 0.
	 */
	class login implements Runnable {

		// 子线程
		@Override
		public void run() {
			// The local sync reports its outcome as a string: "true" gives 0, "false" gives 1, and
			// any other value gives 2.
			if (showingRuichuang == true) {
				String syncOkString = RuichangBookMarkHelp.syncinfod();
				if (syncOkString.equals("true")) {
					sycType = 0;
				} else if (syncOkString.equals("false")) {
					sycType = 1;
				} else {
					sycType = 2;
				}
			} else {

				if (loginGoogle(googles)) {
					sycType = 0;
				} else {
					sycType = 1;
				}
			}
			handler.sendEmptyMessage(0);

		}
	}

	/**
	 * Uses a new local GoogleBookMarkHelp, not the field of the same name, and returns what
	 * saveToXML reports.
	 */
	private Boolean loginGoogle(Map<String, String> GoogleUserInfo) {
		GoogleBookMarkHelp myBookMarkHelp = new GoogleBookMarkHelp(this);
		return myBookMarkHelp.saveToXML(GoogleUserInfo);

	}

	@Override
	public void onResume() {
		// Credentials are reread on every resume, so a login made in LoginActivity takes effect on
		// return. Without a stored Google account the 2345 screen stays.
		if (showingRuichuang == true) {
			rcuserInfo = favoriteHelper.getUserData("ruichuang", "userinfo");
			// Reloading here lets rows added in AddFavoriteActivity appear when that screen
			// closes.
			ListFull();

		} else {
			userInfo = favoriteHelper.getUserData("google", "userinfo");
			if (userInfo != null)
				createGoogle();
			else
				showingRuichuang = true;
		}
		MobclickAgent.onResume(this);

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/**
	 * No menu item is handled here; every selection goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Builds 200 ms horizontal slides. slideOutLeftAnim moves from 0 to -1 parent width, and
	 * slideInRightAnim moves from 1 to 0.
	 */
	private void initAnimations() {

		// 移出边界
		slideOutLeftSet = new AnimationSet(true);
		slideOutLeftAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutLeftAnim.setDuration(200);
		slideOutLeftSet.addAnimation(slideOutLeftAnim);
		slideOutLeftSet.setInterpolator(new AccelerateDecelerateInterpolator());

		slideInRightSet = new AnimationSet(true);
		slideInRightAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideInRightAnim.setDuration(200);
		slideInRightSet.addAnimation(slideInRightAnim);
		slideInRightSet.setInterpolator(new AccelerateDecelerateInterpolator());

		// 移出边界
		slideOutSet = new AnimationSet(true);
		slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutAnim.setDuration(200);
		slideOutSet.addAnimation(slideOutLeftAnim);
		slideOutSet.setInterpolator(new AccelerateDecelerateInterpolator());
	}

	/**
	 * True while the local layout is shown, false for the Google layout; the switch listeners set
	 * it after building the layout.
	 */
	public Boolean showingRuichuang = true;

	/**
	 * Replaces the whole content view, so the list, buttons and helpers are looked up and wired
	 * again. Without stored Google credentials it opens LoginActivity instead and leaves the
	 * current layout in place.
	 */
	public void createGoogle() {

		if (userInfo != null) {
			setContentView(R.layout.favorite_google);
			ImageButton sycgoogleButton = (ImageButton) findViewById(R.id.sycgoogle);
			sycgoogleButton.setOnClickListener(new sycgoogleFavor());

			ImageButton exitgoogleButton = (ImageButton) findViewById(R.id.exitgoogle);
			exitgoogleButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FavoriteActivity.this.finish();
				}
			});
			listfavorite = (ListView) findViewById(R.id.listfavorite);
			switchButton = (Button) findViewById(R.id.ruichuangmkbutton);
			switchButton.setOnClickListener(new ruichuangmkView());

			myBookMarkHelp = new GoogleBookMarkHelp(this);
			RuichangBookMarkHelp = new DaohangLoginHelp(this, favoriteHelper);
			// The Google layout gets no long-click listener, so its rows can be opened but not
			// deleted.
			listfavorite.setOnItemClickListener(new ItemClickListener());
			ListFullgoogle();

		} else {
			Intent googleLogin = new Intent();
			googleLogin.setClass(this, LoginActivity.class);
			googleLogin.putExtra("LoginType", "Google");
			startActivity(googleLogin);
		}
	}

	public void ListFullgoogle() {
		File file;
		// With Testinfo.SDisNull set, the file is read from app-private storage; otherwise the
		// AppConstant path is used.
		if (Testinfo.SDisNull) {
			file = new File(this.getFilesDir() + "/" + "googlebookmark.xml");
		} else {
			file = new File(AppConstant.path.GoogleXmlFile);

		}

		// A missing file leaves googleList1 as it was, so a failed first read hands the adapter a
		// null list.
		if (googleList1 == null && file.isFile()) {

			googleList1 = myBookMarkHelp.ListFull(myBookMarkHelp
					.localXML("googlebookmark.xml"));
		}

		googlefavAdapter = new FavAdapter(FavoriteActivity.this, googleList1,
				R.layout.listitem, new String[] { "urlname", "urllink" },
				new int[] { R.id.urlname, R.id.urllink });
		// tempdir must follow the adapter, because ItemClickListener indexes tempdir by list
		// position.
		tempdir = googleList1;
		listfavorite.setAdapter(googlefavAdapter);

	}

	/**
	 * Rebuilds the local layout and its listeners, then fills the list through ListFull.
	 */
	private void createRuichang() {

		setContentView(R.layout.favorite);
		int getheight = defaultDisplay.getHeight();

		// Only displays taller than 800 pixels get a fixed 657-pixel-high layout; for example, 854
		// gives 657, while exactly 800 keeps the XML size.
		if (getheight > 800) {
			findViewById(R.id.favoritelayout1).setLayoutParams(
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT, 657));
		}

		ImageButton addButton = (ImageButton) findViewById(R.id.addfavbutton);
		addButton.setOnClickListener(new addfav());

		ImageButton sycButton = (ImageButton) findViewById(R.id.sycbutton);
		sycButton.setOnClickListener(new sycFavor());

		ImageButton exitButton = (ImageButton) findViewById(R.id.exitbutton);
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FavoriteActivity.this.finish();
			}
		});
		listfavorite = (ListView) findViewById(R.id.listfavorite);
		switchButton = (Button) findViewById(R.id.googlemkbutton);
		switchButton.setOnClickListener(new googlemkView());
		RuichangBookMarkHelp = new DaohangLoginHelp(this, favoriteHelper);
		listfavorite.setOnItemClickListener(new ItemClickListener());
		// Delete is offered only in this layout, through the long-press dialog.
		listfavorite.setOnItemLongClickListener(new DeleteLongClickListener());
		ListFull();

	}

	/**
	 * Builds a new firstList on every call, so the listeners always see the rows from the latest
	 * query.
	 */
	public void ListFull() {
		firstList = new ArrayList<HashMap<String, String>>();
		// Rows whose urlstatic is '2' are excluded, so rows changed by the delete action drop out
		// on the next reload if that change sets this value.
		favsource = favoriteHelper.getFavData(
				"urlstatic<>'" + 2 + "'").get("favsource");
		// The loop walks backwards from the last row: for rows [a, b, c], i goes 3, 2, 1 and
		// firstList becomes [c, b, a]. An empty result gives an empty list.
		int length = favsource.size();
		Log.d("er", "为什么不显示出来" + length);
		// 倒序排列，最新的收藏显示在最前
		for (int i = length; i > 0; i--) {
			HashMap<String, String> object = (HashMap<String, String>) favsource
					.get(i - 1);
			firstList.add(object);
		}
		favAdapterMain = new FavAdapter(FavoriteActivity.this, firstList,
				R.layout.listitem, new String[] { "urlname", "urllink" },
				new int[] { R.id.urlname, R.id.urllink });
		tempdir = firstList;

		listfavorite.refreshDrawableState();
		listfavorite.setAdapter(favAdapterMain);

	}

	/**
	 * Hands the link to the main tab through the static Testinfo.myLoadUrlLink, switches to tab 0
	 * and closes this screen.
	 */
	public void geturlformain(String urllinkString) {
		Testinfo.myLoadUrlLink = urllinkString;
		AnimationIndexActivity.mHost.setCurrentTab(0);
		FavoriteActivity.this.finish();
		// Called after finish, so the zoom transition applies to this activity closing.
		FavoriteActivity.this.overridePendingTransition(R.anim.zoom_exit,
				R.anim.zoom_enter);

	}

	/**
	 * Attached only in the local layout, where tempdir and firstList are the same list.
	 */
	public class DeleteLongClickListener implements
			AdapterView.OnItemLongClickListener {
		private HashMap<String, String> pressedRow;
		private AlertDialog longPressDialog;

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {

			// Held in a field, so the dialog acts on the row that was pressed most recently.
			pressedRow = tempdir.get(position);
			String[] items = new String[] { "删除", "访问" };

			// 获取到数据，建立一个dialog对话框。
			longPressDialog = new AlertDialog.Builder(FavoriteActivity.this)
					.setItems(items,
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:
										// Deletes by the row's "id" value, then reloads, so the
										// list and tempdir change before the toast shows.
										favoriteHelper
												.updatafavinfoFromStatic(
														"favoritetable",
														pressedRow.get("id"));
										ListFull();
										longPressDialog.dismiss();
										Toast.makeText(FavoriteActivity.this,
												"删除成功", Toast.LENGTH_SHORT)
												.show();
										break;
									case 1:
										longPressDialog.dismiss();
										// Uses firstList at the same position; in the local layout
										// this is the list tempdir refers to.
										HashMap<String, String> row = firstList
												.get(position);
										geturlformain(row.get("urllink"));

										break;
									}
								}
							}).create();

			longPressDialog.show();

			// consumed, so the release after the long press is no tap
			return true;
		}

	}

	/**
	 * The only handler shared by both layouts; it works because each fill method sets tempdir to
	 * the list it hands the adapter.
	 */
	public class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HashMap<String, String> row = tempdir.get(position);
			geturlformain(row.get("urllink"));

		}
	}

	/**
	 * Shows a toast for codes 0, 1 and 2; any other code shows nothing.
	 */
	public class feedbackResult implements UmengFeedbackListener {

		@Override
		public void onFeedbackReturned(int code) {
			switch (code) {
			case 0: // 发送成功
				Toast.makeText(FavoriteActivity.this, "发送成功！", Toast.LENGTH_LONG)
						.show();
				break;
			case 1: // 发送失败
				Toast.makeText(FavoriteActivity.this, "发送失败！", Toast.LENGTH_LONG)
						.show();
				break;
			case 2: // 网络不可用
				Toast.makeText(FavoriteActivity.this, "网络连接有问题！",
						Toast.LENGTH_LONG).show();
				break;
			}
		}

	}

	/**
	 * The layout is built first, so the flag is true only once the local views exist.
	 */
	public class ruichuangmkView implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			createRuichang();
			showingRuichuang = true;
		}
	}

	public class googlemkView implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			createGoogle();
			// Set even when createGoogle opened LoginActivity instead; onResume then sets it back
			// to true if no Google account was stored.
			showingRuichuang = false;
		}
	}

	public class addfav implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent myaddfavoriteIntent = new Intent();
			myaddfavoriteIntent
					.setClass(FavoriteActivity.this, AddFavoriteActivity.class);
			// Prefills the add form from the page last recorded in Testinfo.myNowUrlinfo, or with
			// empty strings if none is recorded.
			if (Testinfo.myNowUrlinfo == null) {
				myaddfavoriteIntent.putExtra("urlname", "");
				myaddfavoriteIntent.putExtra("urladdress", "");
			} else {
				myaddfavoriteIntent.putExtra("urlname",
						Testinfo.myNowUrlinfo.get("urlname"));
				myaddfavoriteIntent.putExtra("urladdress",
						Testinfo.myNowUrlinfo.get("urllink"));
			}
			FavoriteActivity.this.startActivity(myaddfavoriteIntent);

		}
	}

	private class sycgoogleFavor implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Credentials are read again on each tap, so an account saved in LoginActivity is used
			// right away.
			userInfo = favoriteHelper.getUserData("google", "userinfo");

			if (userInfo != null) {
				googles.put("Email", userInfo.getUsername());
				googles.put("Passwd", userInfo.getPassword());
				myThread = new Thread(new login());// 登陆执行
				loginProgress();
				myThread.start();
				// Runs while the worker is still syncing, so it shows the cached or existing file;
				// handler reloads from the file after a successful sync.
				ListFullgoogle();
			} else {
				Intent ruichuangLogin = new Intent();
				ruichuangLogin.setClass(FavoriteActivity.this,
						LoginActivity.class);
				ruichuangLogin.putExtra("LoginType", "Google");
				FavoriteActivity.this.startActivity(ruichuangLogin);
			}
		}
	}

	private class sycFavor implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only checks that a local account is stored; the worker's syncinfod call gets no
			// credentials from here.
			rcuserInfo = favoriteHelper.getUserData("ruichuang", "userinfo");
			if (rcuserInfo != null) {
				myThread = new Thread(new login());// 登陆执行
				loginProgress();
				myThread.start();
			} else {
				Intent ruichuangLogin = new Intent();
				ruichuangLogin.setClass(FavoriteActivity.this,
						LoginActivity.class);
				ruichuangLogin.putExtra("LoginType", "ruichuang");
				FavoriteActivity.this.startActivity(ruichuangLogin);
			}

		}
	}

}
