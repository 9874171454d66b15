/*
 * Shows the browsing history as four collapsible lists (today, yesterday, last week, earlier) and
 * lets the user reopen or clear entries. On creation getHistory loads the stored history into the
 * static lists of HistoryHelper, then copies new pages from the shared Testinfo.myhistoryList into
 * the database. The section buttons read those static lists each time a section is expanded.
 * Choosing a row puts its link in Testinfo.myLoadUrlLink and closes the screen, so that shared
 * static field is how the choice leaves this activity. The options menu adds clearing, settings,
 * feedback, an about dialog and exit.
 */
package com.norvobex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norvobex.DataBase.UrlInfo;
import com.norvobex.DataBase.UserInfo;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.HistoryAdapter;
import com.norvobex.tool.HistoryHelper;
import com.norvobex.tool.Testinfo;
import com.mobclick.android.MobclickAgent;
import com.mobclick.android.UmengFeedbackListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends Activity {
	/**
	 * Created in getHistoryData, which getHistory calls first, so every handler below can use it;
	 * it is also handed to each adapter.
	 */
	HistoryHelper myHistoryHelper;
	ExpandableListView elv;
	ExpandableListAdapter mAdapter;
	private FavoriteHelper favoriteHelper;
	private UserInfo userInfo;
	List<Map<String, String>> groupData = null;
	List<List<HashMap<String, String>>> childData = null;
	
	private ListView listViewToday,listViewYesterday,listViewLastweek,listViewMore;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_layout); // 设置布局内容
		
		// Must run before the click handlers are set up, because it creates myHistoryHelper and
		// fills the static day lists that the section buttons read.
		getHistory();
		
		ImageButton cleanButton = (ImageButton) this.findViewById(R.id.clean_button);//清除按钮
		ImageButton exitButton = (ImageButton) this.findViewById(R.id.exit_button);//返回按钮
	
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HistoryActivity.this.finish();
			}
		});//返回
		
		
		Button todayButton= (Button)findViewById(R.id.button_today);
		listViewToday =(ListView)this.findViewById(R.id.listView_today);
		todayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each section button toggles its list; expanding builds a fresh adapter from the
				// current static list, so entries added since the last expansion show up.
				if(listViewToday.getVisibility()==View.VISIBLE){
					listViewToday.setVisibility(View.GONE);
				}else{
					HistoryAdapter TodayfavAdapter = new HistoryAdapter(
							HistoryActivity.this,
							 HistoryHelper.Todaylist,
							R.layout.history_item, new String[] { "urlname", "urllink" },
							new int[] { R.id.urlname, R.id.login_cb_receivegroupmsg },
							myHistoryHelper);
					listViewToday.setAdapter(TodayfavAdapter);
					// The list gets a fixed height of 72 pixels per row (LayoutParams takes
					// pixels), so every row shows without inner scrolling; for example 3 entries
					// give 216 pixels, and an empty list gets height 0.
					int counts=HistoryHelper.Todaylist.size();
					listViewToday.setLayoutParams(new LinearLayout.LayoutParams(
			                    LinearLayout.LayoutParams.FILL_PARENT,
			                    counts*72));
					listViewToday.setVisibility(View.VISIBLE);
				}		
			}});
		
		Button yesterdayButton= (Button)findViewById(R.id.button_yesterday);
		listViewYesterday =(ListView)this.findViewById(R.id.listView_yesterday);
		yesterdayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(listViewYesterday.getVisibility()==View.VISIBLE){
					listViewYesterday.setVisibility(View.GONE);
				}else{
					HistoryAdapter YesterdayfavAdapter = new HistoryAdapter(
							HistoryActivity.this,
							 HistoryHelper.Yesterdaylist,
							R.layout.history_item, new String[] { "urlname", "urllink" },
							new int[] { R.id.urlname, R.id.urllink },
							myHistoryHelper);
					listViewYesterday.setAdapter(YesterdayfavAdapter);
					int counts=HistoryHelper.Yesterdaylist.size();
					listViewYesterday.setLayoutParams(new LinearLayout.LayoutParams(
				                    LinearLayout.LayoutParams.FILL_PARENT,
				                    counts*72));
					listViewYesterday.setVisibility(View.VISIBLE);
					
				}		
			}});	
		Button lastweekButton= (Button)findViewById(R.id.button_lastweek);
		listViewLastweek =(ListView)this.findViewById(R.id.listView_lastweek);
		lastweekButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(listViewLastweek.getVisibility()==View.VISIBLE){
					listViewLastweek.setVisibility(View.GONE);
				}else{
					HistoryAdapter LastweekfavAdapter = new HistoryAdapter(
							HistoryActivity.this,
							 HistoryHelper.Lastweeklist,
							R.layout.history_item, new String[] { "urlname", "urllink" },
							new int[] { R.id.urlname, R.id.urllink },
							myHistoryHelper);
					listViewLastweek.setAdapter(LastweekfavAdapter);
					int counts=HistoryHelper.Lastweeklist.size();
					listViewLastweek.setLayoutParams(new LinearLayout.LayoutParams(
				                    LinearLayout.LayoutParams.FILL_PARENT,
				                    counts*72));
					listViewLastweek.setVisibility(View.VISIBLE);
				}		
			}});	
		Button moreButton= (Button)findViewById(R.id.button_more);
		listViewMore =(ListView)this.findViewById(R.id.listView_more);
		moreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(listViewMore.getVisibility()==View.VISIBLE){
					listViewMore.setVisibility(View.GONE);
				}else{
					HistoryAdapter EarlierfavAdapter = new HistoryAdapter(
							HistoryActivity.this,
							 HistoryHelper.Earlierlist,
							R.layout.history_item, new String[] { "urlname", "urllink" },
							new int[] { R.id.urlname, R.id.urllink },
							myHistoryHelper);
					listViewMore.setAdapter(EarlierfavAdapter);
					int counts=HistoryHelper.Earlierlist.size();
					listViewMore.setLayoutParams(new LinearLayout.LayoutParams(
				                    LinearLayout.LayoutParams.FILL_PARENT,
				                    counts*72));
					listViewMore.setVisibility(View.VISIBLE);
				}		
			}});	
		
		// One listener serves all four lists; the cast works because each HistoryAdapter is built
		// over a list of UrlInfo items.
		AdapterView.OnItemClickListener rowClick = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				geturlformain(((UrlInfo) parent.getItemAtPosition(position)).getUrllink());
			}
		};
		listViewToday.setOnItemClickListener(rowClick);
		listViewYesterday.setOnItemClickListener(rowClick);
		listViewLastweek.setOnItemClickListener(rowClick);
		listViewMore.setOnItemClickListener(rowClick);
		cleanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Open lists keep their current adapter here; they are rebuilt only when their
				// section is collapsed and expanded again.
				myHistoryHelper.clearList();
				Toast.makeText(HistoryActivity.this,"清空完成",Toast.LENGTH_SHORT).show();
			}});//清除按钮
	}

	/**
	 * Merges pages visited in this session into the stored history. An entry is inserted only if
	 * no earlier entry in the same list has the same urllink and today's stored list does not
	 * already hold that link. Example: with [A, B, A2] where A2 has A's link, A and B are checked
	 * against Todaylist, while A2 is skipped because the scan finds A before reaching A2 itself.
	 */
	public void getHistory(){
		getHistoryData();
		for (HashMap<String, String> page : Testinfo.myhistoryList) {
			Boolean isadd = true;
			int cfNum=0;
			// Scans only the entries before the current one, because the loop stops on reaching
			// the same map object, so the first occurrence of a link is the one kept.
			for (HashMap<String, String> earlierPage : Testinfo.myhistoryList) {
				if(earlierPage == page){
					break;
				}
				if(page.get("urllink").equals(earlierPage.get("urllink"))){
					cfNum++;
				}
			}
			if(cfNum>0){
				isadd = false;
			}//判断列表中是否重复
			
			if(isadd){
				for(UrlInfo todayInfo : HistoryHelper.Todaylist){
					if(page.get("urllink").equals(todayInfo.getUrllink())){
						isadd = false;
						// 已经在数据库了
					}
				}
				if(isadd){
					// 不在重复列表，并且不在数据库
					// 则添加一条新的访问记录
					page.put("id", "m" + new Date().getTime());
			    	UrlInfo historyUrlInfo =new UrlInfo(page.get("id"), page.get("urlname"),
			    			page.get("urllink"),"", "1", "false", 0);
			    	myHistoryHelper.insertHistoryDatabase(historyUrlInfo);
				}
			}
		}
		// Reloads the static lists from the database only when there were session pages that might
		// have been inserted.
		if(Testinfo.myhistoryList.size()>0){
			myHistoryHelper.getHistoryData();
		}

	}
	
	/**
	 * Hands the chosen link back through the shared static field and closes this screen with the
	 * zoom animation.
	 */
	public void geturlformain(String urllinkString){
		Testinfo.myLoadUrlLink = urllinkString;
		this.finish();
		this.overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_enter);
	}
	
/**
 *  读取最新数据
 * */
	public void getHistoryData(){
		// Always replaces myHistoryHelper with a new helper; the database is read into the static
		// lists only when Todaylist is empty, so lists already filled are kept as they are.
		myHistoryHelper=new HistoryHelper(this);
		myHistoryHelper.createrData();
		if (HistoryHelper.Todaylist.isEmpty()) {
			//加载数据
			 myHistoryHelper.getHistoryData();
			 System.out.println("今天是空");
		}else{
			System.out.println("不是空");
		}
	}
	
	@Override
	/**
	 *	在此处设置登陆与注销状态	 
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Position 1 is the second item added in onCreateOptionsMenu (id 1, order 2), so its title
		// switches between login and logout depending on userInfo.
		if (userInfo == null) {
			MenuItem item = menu.getItem(1);
			item.setTitle("登陆");
		} else {
			MenuItem item = menu.getItem(1);
			item.setTitle("注销");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 1, "清空历史");
		if (userInfo == null) {
			menu.add(0, 1, 2, "登陆");
		} else {
			menu.add(0, 1, 2, "注销");
		}
		menu.add(0, 2, 3, "设置");
		menu.add(1, 3, 4, "发送反馈");
		menu.add(1, 4, 5, "关于我们");
		menu.add(1, 5, 6, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids match those given in onCreateOptionsMenu; ids 1 and 2 both open EasySetActivity, and
		// an unknown id closes the screen.
		switch (item.getItemId()) {
		case 0:
			myHistoryHelper.clearList();
			Toast.makeText(HistoryActivity.this,"清空完成",Toast.LENGTH_SHORT).show();
			break;//清除历史
		case 1:
		case 2:
			Intent setIntent = new Intent();
			setIntent.setClass(HistoryActivity.this, EasySetActivity.class);
			startActivity(setIntent);
			overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
			break;// to SetActivity
		case 3:
			MobclickAgent.openFeedbackActivity(this);
			MobclickAgent.setFeedbackListener(new feedbackResult());
			break;
		case 4:
			about().show();
			break;
		case 5:
			finish();
			overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_enter);
			break;
		default:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void myLogin() {
		Intent loginIntent = new Intent();
		loginIntent.setClass(this, LoginActivity.class);
		startActivity(loginIntent);
		overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 关于
	 */
	private AlertDialog about() {
		// The OK button's listener does nothing, because an AlertDialog button dismisses the
		// dialog on its own.
		return new AlertDialog.Builder(this).setIcon(R.drawable.icon)
				.setTitle("关于2345网址导航").setMessage(R.string.about_versionxx)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create();
	}
	
	public class feedbackResult implements UmengFeedbackListener{
		@Override
		public void onFeedbackReturned(int arg0) {
			// Result codes 0, 1 and 2 map to sent, failed and network-problem messages; any other
			// code shows nothing.
			switch(arg0){
				case 0: Toast.makeText(HistoryActivity.this, "发送成功！", Toast.LENGTH_LONG).show();break;
				case 1: Toast.makeText(HistoryActivity.this, "发送失败！", Toast.LENGTH_LONG).show();break;
				case 2: Toast.makeText(HistoryActivity.this, "网络连接有问题！", Toast.LENGTH_LONG).show();break;
			}
		}
		
	}

}
