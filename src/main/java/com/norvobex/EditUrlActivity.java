/*
 * Screen where the user types a web address or search words and picks a search engine; the chosen
 * URL is handed back only through the static Testinfo.myLoadUrlLink before the activity closes,
 * and that field is cleared to "" when the user leaves by the background or the Back key. While
 * typing, a suggestion strip offers a search of the text or the text with .com, .cn or .net
 * appended. On creation, entries of Testinfo.myhistoryList not yet stored are written through
 * HistoryHelper, and HistoryHelper.Todaylist is then listed so that tapping a row loads its link.
 * The engine picked in a dialog is kept in Testinfo.SearchCopy, which searchWorld reads to build
 * query URLs.
 */
package com.norvobex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvobex.DataBase.UrlInfo;
import com.norvobex.tool.HistoryAdapter;
import com.norvobex.tool.HistoryHelper;
import com.norvobex.tool.Testinfo;
import com.norvobex.tool.imageTextCheckAdapter;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EditUrlActivity extends Activity {
	private TextView searchTextView, comTextView, cnTextView, netTextView;
	private LinearLayout myts,linearLayout;
	private ImageButton gobutton,searchListButton;
	private EditText urledi;
	private Display defaultDisplay;
	private ListView historylistView;
	private List<HashMap<String, String>> myhistory;
	private HistoryHelper myHistoryHelper;
	/**
	 * Keys are the engine names also stored in Testinfo.SearchCopy. The logo lookup in onCreate
	 * unboxes the result, so SearchCopy must hold one of these five keys when the screen opens.
	 */
	public HashMap<String, Integer> searchLogoList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_editurl);

		// 背景模糊
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		// Used only for its height: on displays taller than 800 pixels the input field gets a left
		// padding of 10.
		defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();

	linearLayout=(LinearLayout)findViewById(R.id.rlm);
		int mywindHeight = defaultDisplay.getHeight();
		// A press that reaches the root layout clears the pending link and leaves as if Back were
		// pressed; returning false leaves the event unconsumed.
		linearLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Testinfo.myLoadUrlLink="";
					EditUrlActivity.this.onBackPressed();
				}
				return false;
			}
		});
		searchLogoList=new HashMap<String, Integer>();
		searchLogoList.put("baidu", R.drawable.s_logo1);
		searchLogoList.put("google", R.drawable.s_logo2);
		searchLogoList.put("soso", R.drawable.s_logo3);
		searchLogoList.put("bing", R.drawable.s_logo4);
		searchLogoList.put("taobao", R.drawable.s_logo5);

		urledi = (EditText) findViewById(R.id.autotext);
		urledi.setSingleLine(true);

		// 输入框左补白...
		if (mywindHeight > 800)
			urledi.setPadding(10, 0, 0, 0);

		/*
		 * 初始化文字提示部分
		 */
		myts = (LinearLayout) findViewById(R.id.ts);
		searchTextView = (TextView) findViewById(R.id.text12222);
		comTextView = (TextView) findViewById(R.id.text1333);
		cnTextView = (TextView) findViewById(R.id.text1444);
		netTextView = (TextView) findViewById(R.id.text15555);
		// The first suggestion row runs a search of the typed text, while the other three copy
		// their own text (for example "abc.com") into the field.
		searchTextView.setOnClickListener(new searchtextviewstring());
		comTextView.setOnClickListener(new settextviewstring());
		cnTextView.setOnClickListener(new settextviewstring());
		netTextView.setOnClickListener(new settextviewstring());

		// Losing focus hides the suggestion strip; gaining focus does not show it again until the
		// text changes.
		urledi.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					myts.setVisibility(View.GONE);
				}
			}
		});
		urledi.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// start is the offset where the edit began, not the text length. Typing "b" after
				// "a" gives start 1, so the strip shows "搜索 : 'ab'", "ab.com", "ab.cn" and
				// "ab.net"; typing the first character, or any edit at offset 0, gives start 0 and
				// hides it.
				if (start > 0) {
					myts.setVisibility(View.VISIBLE);
				}
				if (start == 0)
					myts.setVisibility(View.GONE);
				// The single quotes around the text are what searchtextviewstring cuts out, so
				// this label format and that parser must change together.
				searchTextView.setText("搜索 : '" + s.toString() + "'");
				comTextView.setText(s.toString() + ".com");
				cnTextView.setText(s.toString() + ".cn");
				netTextView.setText(s.toString() + ".net");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		urledi.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		
		
		
		// 历史记录部分

		historylistView = (ListView) findViewById(R.id.historyist);
		// Must run first: it creates myHistoryHelper, which the merge loop below and the list
		// adapter both use.
		getHistoryData();

		// 查询出历史记录里面没有的数据，并且加入到history表里
		for (HashMap<String, String> itemMap : Testinfo.myhistoryList) {
			int cfNum = 0;
			Boolean isadd = true;
			for (HashMap<String, String> itemLmp : Testinfo.myhistoryList) {
				if (itemLmp == itemMap) {
					break;
				}
				if (itemMap.get("urllink").equals(itemLmp.get("urllink"))) {
					cfNum++;
				}
			}
			if (cfNum > 0) {
				isadd = false;
			}

			if (isadd) {
				for (UrlInfo urlInfo : HistoryHelper.Todaylist) {
					if (itemMap.get("urllink").equals(urlInfo.getUrllink())) {
						System.out.println("历史数据重复");
						isadd = false;
					}
				}

				if (isadd) {
					// Writes the new "id" back into the map held in the shared Testinfo list, so
					// the entry itself is changed as well as stored.
					itemMap.put("id", "m" + new Date().getTime());
					UrlInfo urlInfo = new UrlInfo(itemMap.get("id"), itemMap
							.get("urlname"), itemMap.get("urllink"), "", "1",
							"false", 0);
					myHistoryHelper.insertHistoryDatabase(urlInfo);
				}

			}

		}

		// Reloads the history only when the shared list had entries, so rows inserted above appear
		// in Todaylist.
		if (Testinfo.myhistoryList.size() > 0) {

			System.out.println("目前有数据获取成功");

			// 查询出今天记录
			myHistoryHelper.getHistoryData();
		}
		
		myhistory = new ArrayList<HashMap<String, String>>();
		// The adapter is given HistoryHelper.Todaylist itself, so row positions in
		// historyitemclick index that same list.
		HistoryAdapter newAdap=new HistoryAdapter(
				this,
				HistoryHelper.Todaylist,
				R.layout.history_item,
				new String[] { "urlname","urllink" },
				new int[] {R.id.urlname,R.id.login_cb_receivegroupmsg},myHistoryHelper);
		historylistView.setAdapter(newAdap);
		historylistView.setOnItemClickListener(historyitemclick);

		// go按钮设置
		gobutton = (ImageButton) findViewById(R.id.go);
		gobutton.setOnClickListener(goButtonclick);

		// 搜索库选择
		searchListButton=(ImageButton)findViewById(R.id.searchimage);
		searchListButton.setOnClickListener(searchSelect);
		searchListButton.setImageResource(searchLogoList.get(Testinfo.SearchCopy));
		
		
		// Starts with the cursor in the input field.
		urledi.requestFocus();
	}

	// 输出历史记录信息
	public void getHistoryData() {
		// A new helper is built on every call. Todaylist is static and outlives this activity, so
		// the query runs only while that list is still empty; otherwise the rows already held are
		// reused.
		myHistoryHelper = new HistoryHelper(this);
		myHistoryHelper.createrData();
		if (HistoryHelper.Todaylist.isEmpty()) {
			myHistoryHelper.getHistoryData();
			System.out.println("今 天是空");
		} else {
			System.out.println("不是空");
		}

	}

	// 历史点击事件
	public OnItemClickListener historyitemclick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Toast.makeText(EditUrlActivity.this, "ddddddddddd", Toast.LENGTH_SHORT)
			.show();
			historylistView.requestFocusFromTouch();
			// position indexes the Todaylist the adapter shows; its link becomes the result before
			// the screen closes with a fade.
			Testinfo.myLoadUrlLink = HistoryHelper.Todaylist.get(position)
					.getUrllink();
			onBackPressed();
			overridePendingTransition(R.anim.fade, R.anim.hold);
		}

	};

	public ListView listView;
	
	ArrayList<HashMap<String, Object>> searchHashMaps;
	/*
	 * 搜索引擎选择searchSelect
	 */
	public OnClickListener searchSelect=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each click inflates a fresh view and rebuilds the five entries, each holding a
			// display name, the key for Testinfo.SearchCopy and the logo drawable. List order here
			// sets the positions the item listener reads.
			topWindow = View.inflate(EditUrlActivity.this, R.layout.search_item_list, null);
			listView=(ListView)topWindow.findViewById(R.id.searchitemslist);
			
			searchHashMaps=new ArrayList<HashMap<String,Object>>();
			
			HashMap<String, Object> baiduhashMap=new HashMap<String, Object>();
			baiduhashMap.put("searchname", "百度");
			baiduhashMap.put("search", "baidu");
			baiduhashMap.put("searchimage",EditUrlActivity.this.getResources().getDrawable(R.drawable.s_logo1));
			
			
			HashMap<String, Object> googlehashMap=new HashMap<String, Object>();
			googlehashMap.put("searchname", "谷歌");
			googlehashMap.put("search", "google");
			googlehashMap.put("searchimage", EditUrlActivity.this.getResources().getDrawable(R.drawable.s_logo2));
			
			HashMap<String, Object> binghashMap=new HashMap<String, Object>();
			binghashMap.put("searchname", "必应");
			binghashMap.put("search", "bing");
			binghashMap.put("searchimage", EditUrlActivity.this.getResources().getDrawable(R.drawable.s_logo4));
			
			HashMap<String, Object> sosohashMap=new HashMap<String, Object>();
			sosohashMap.put("searchname", "搜搜");
			sosohashMap.put("search", "soso");
			sosohashMap.put("searchimage", EditUrlActivity.this.getResources().getDrawable(R.drawable.s_logo3));
			
			HashMap<String, Object> taobaohashMap=new HashMap<String, Object>();
			taobaohashMap.put("searchname", "淘宝");
			taobaohashMap.put("search", "taobao");
			taobaohashMap.put("searchimage", EditUrlActivity.this.getResources().getDrawable(R.drawable.s_logo5));
			
			
			searchHashMaps.add(baiduhashMap);
			searchHashMaps.add(googlehashMap);
			searchHashMaps.add(binghashMap);
			searchHashMaps.add(sosohashMap);
			searchHashMaps.add(taobaohashMap);
			listView.setAdapter(new imageTextCheckAdapter(EditUrlActivity.this, R.layout.search_item, searchHashMaps));
			listView.setItemsCanFocus(false);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The button takes the picked logo and SearchCopy the picked key. alertDialog
					// is assigned further down before show(), so it is set by the time a row can
					// be tapped.
					searchListButton.setImageDrawable((Drawable) searchHashMaps.get(position).get("searchimage"));
					
					Testinfo.SearchCopy=searchHashMaps.get(position).get("search").toString();
					alertDialog.dismiss();
				}
			});
			// 弹出对话框显示listview
						builder = new Builder(EditUrlActivity.this);
						builder.setView(topWindow);
						alertDialog = builder.create();
						alertDialog.setTitle("选择搜索引擎");
						alertDialog.show();
		}
	};
	
	
	
	
	
	// go按钮点击事件
	public OnClickListener goButtonclick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			goSearch();
		}
	};
	

	// 搜索弹出框
	AlertDialog alertDialog;
	AlertDialog.Builder builder;
	public CheckedTextView baiduSearch, googleSearch,
			bingSearch, yahooSearch, sosoSearch;

	// 额外设置
	public InputMethodManager imm;
	public String nowSearch;// 保存临时变量搜索的引擎类别

	private void goSearch() {
		String newurl = urledi.getText().toString().trim();
		if (newurl.length() > 7)
			if (newurl.substring(0, 7).equals("http://")) {
				newurl = newurl.substring(7);
			}
		String myurl="";
		if (newurl.indexOf(".") != -1) {
			myurl = newurl.startsWith("https://") ? newurl : "http://" + newurl;
		} else {

			newurl=searchWorld(newurl);
			myurl = newurl;
		}

		Testinfo.myLoadUrlLink = myurl;

		// The result leaves only through Testinfo.myLoadUrlLink; closing is followed by a fade
		// animation.
		onBackPressed();
		// 退出动画
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}
	
	
	/**
	 * Prefixes the URL-encoded text with the query URL of the engine in Testinfo.SearchCopy. An unrecognised
	 * engine name returns the text unchanged.
	 */
	private String searchWorld(String val) {
		
		String newurl=val;
		// Uri.encode percent-encodes the words, so "a b" is sent as "a%20b".
		String query=Uri.encode(val);

		if (Testinfo.SearchCopy.equals("baidu"))
			newurl = "http://m.baidu.com/ssid=0/from=0/bd_page_type=1/uid=wiaui_1301387792_4937/s?word="
					+ query;
		else if (Testinfo.SearchCopy.equals("bing"))
			newurl = "http://m.cn.bing.com/search/search.aspx?Q="
					+ query;
		else if (Testinfo.SearchCopy.equals("google"))
			newurl = "http://www.google.com.hk/search?q=" + query;
		else if (Testinfo.SearchCopy.equals("soso"))
			newurl = "http://wap.soso.com/s.q?key=" + query;
		else if (Testinfo.SearchCopy.equals("taobao"))
			newurl = "http://search1.wap.taobao.com/s/search.htm?q=" + query;

		return newurl;
	}
	
	
	// 弹出键盘
	public void goIME(final View view) {
		// The task runs once after 100 ms on the Timer's own thread; toggleSoftInput flips the
		// keyboard between shown and hidden.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				imm = (InputMethodManager) view.getContext().getSystemService(
						Service.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}, 100);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the strip is visible, any key only hides it and is reported unhandled without
		// reaching super. The first Back therefore closes the strip, and a second Back clears the
		// link and leaves.
		if (myts.getVisibility() == View.VISIBLE) {
			myts.setVisibility(View.GONE);
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Testinfo.myLoadUrlLink = "";
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置文字内容
	 */
	class settextviewstring implements OnClickListener {

		public void onClick(View view) {
			// setText replaces the whole text, and that edit starts at offset 0, so the text
			// watcher hides the strip too.
			urledi.setText(((TextView) view).getText());
			myts.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置搜索引擎的文字内容
	 */
	class searchtextviewstring implements OnClickListener {

		@Override
		public void onClick(View view) {
		String worldString=((TextView) view).getText().toString();
		// Takes what lies between the first and the last single quote, so a label "搜索 : 'a'b'"
		// yields "a'b".
		String aSearchString=worldString.substring(worldString.indexOf("'")+1,worldString.lastIndexOf("'"));	
		Testinfo.myLoadUrlLink = searchWorld(aSearchString);
			
			// Closes with finish() directly rather than through onBackPressed as the other exits
			// do.
			finish();
			
			// 退出动画
			overridePendingTransition(R.anim.fade, R.anim.hold);
		}
	}
	public View topWindow;

	@Override
	public void onResume() {

		super.onResume();
		// MobclickAgent is told of each resume here and of each pause in onPause, always as a
		// pair.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
