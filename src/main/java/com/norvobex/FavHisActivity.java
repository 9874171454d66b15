/*
 * Two-tab screen whose first tab hosts FavoriteActivity and whose second hosts HistoryActivity,
 * each tab marked by a plain ImageButton. A press on either button swaps both buttons' images so
 * the pressed tab looks selected. AppConstant.IndexStatic.PAGE_Static is set to false both on
 * creation and on every resume.
 */
package com.norvobex;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TabHost;

import com.norvobex.tool.AppConstant;
import com.mobclick.android.MobclickAgent;

public class FavHisActivity extends TabActivity {
	private Display defaultDisplay;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//先把窗口模式关闭
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorite_history);
	
		
		
		// Set to false here and again in onResume, so the value holds each time this screen comes
		// to the front.
		AppConstant.IndexStatic.PAGE_Static=false;
		defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();


		TabHost tabHost = getTabHost();
		
		
	    TabHost.TabSpec tabSpec = tabHost.newTabSpec("收藏");
	    favTabButton = new ImageButton(this);
		favTabButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		//获取屏幕高度
		defaultDisplay.getHeight();
		favTabButton.setBackgroundResource(R.drawable.fav_but1);
		
		//设置按下图片
		favTabButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swaps both tab images on press. historyTabButton is assigned further down, but
				// touches arrive only after onCreate has finished. Returning false lets the TabHost
				// still switch tabs.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					favTabButton.setBackgroundResource(R.drawable.fav_but1);
					historyTabButton.setBackgroundResource(R.drawable.history_but2);
				}
				

				return false;
			}
		});
		
		
		// The button itself is the tab indicator, so its background images are the only sign of
		// which tab is selected.
		tabSpec.setIndicator(favTabButton);
		// The first tab added becomes the one shown on opening, matching the starting images
		// (fav_but1 and history_but2).
		Intent myIntent=new Intent();
		myIntent.setClass(this, FavoriteActivity.class);
		tabSpec.setContent(myIntent);
		
		tabHost.addTab(tabSpec);
		
		
		historyTabButton = new ImageButton(this);
		historyTabButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		historyTabButton.setBackgroundResource(R.drawable.history_but2);
		historyTabButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					// Mirror of the favourites listener: the history image turns to its selected
					// form and the favourites image to its unselected one.
					historyTabButton.setBackgroundResource(R.drawable.history_but1);
					favTabButton.setBackgroundResource(R.drawable.fav_but2);
				}
				return false;
			}
		});
		
		// Same pattern as the first tab in chained form; the tag string "历史" identifies this tab
		// within the TabHost.
		tabHost.addTab(tabHost.newTabSpec("历史").setIndicator(historyTabButton).setContent(new Intent(this, HistoryActivity.class)));
		
		
	}
	ImageButton favTabButton;
	private ImageButton historyTabButton;
	@Override
	public void onResume() {
		// The flag is reset before super.onResume, so it is already false when the resume work
		// starts.
		AppConstant.IndexStatic.PAGE_Static=false;
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
