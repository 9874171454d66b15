/*
 * Wires four bottom-bar image buttons of an activity to touch handlers: home finishes the activity
 * and clears the shared current URL, more opens the activity's options menu, and notebook shows a
 * dialog where a dated note is typed and posted through NoteHelp. State shared with other screens
 * lives in Testinfo's static fields, and the given Context must be an Activity because the
 * handlers cast it. The constructor only stores references, so getOnTouch must be called
 * afterwards to attach the listeners.
 */
package com.norvobex.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvobex.DataBase.UserInfo;
import com.norvobex.LoginActivity;
import com.norvobex.R;

public class BottomMenu{

	//初始化菜单对象
	public	BottomMenu(Context activityContext,ImageButton homeButton,ImageButton favoriteButton,
			ImageButton notebookButton,ImageButton moreButton, UserInfo userInfo){
		// Stores references only; no listener is attached until getOnTouch runs.
		this.activityContext = activityContext;
		this.homeButton = homeButton;
		this.favoriteButton = favoriteButton;
		this.notebookButton = notebookButton;
		this.moreButton = moreButton;
		this.userInfo = userInfo;
	}
	//获取监听事件
	public void getOnTouch(){
		//首页按钮
		homeButton.setOnTouchListener(new home());
		// Each button is made focusable in touch mode, so a touch can give it focus and reach its
		// focus listener.
		homeButton.setFocusableInTouchMode(true);
		homeButton.setOnFocusChangeListener(new homefocus());
		//添加页面书签按钮
		favoriteButton.setOnTouchListener(new favorite());
		favoriteButton.setFocusableInTouchMode(true);
		favoriteButton.setOnFocusChangeListener(new favoritefocus());
		//2345笔记本按钮
		notebookButton.setOnTouchListener(new notebook());
		notebookButton.setFocusableInTouchMode(true);
		notebookButton.setOnFocusChangeListener(new notebookfocus());
		//更多按钮
		moreButton.setOnTouchListener(new more());
		moreButton.setFocusableInTouchMode(true);
		moreButton.setOnFocusChangeListener(new morefocus());
	}
	//底部主菜单按钮
	ImageButton homeButton;
	ImageButton favoriteButton;
	ImageButton notebookButton;
	ImageButton moreButton;
	//记事本
	AlertDialog.Builder builder;
	/**
	 * Holds the dialog built most recently by the notebook handler; the save and history click
	 * listeners dismiss it through this field.
	 */
	AlertDialog alertDialog;
	public 	Context activityContext;//上下文
	/**
	 * May be null; the notebook save handler treats null as not logged in and sends the user to
	 * the login screen.
	 */
	UserInfo userInfo;//用户信息
	public void allInvis(){
	}
	//更多焦点改变事件
	class morefocus implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}

	}
	//主菜单更多监听事件
	class more implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				allInvis();
				((Activity) activityContext).openOptionsMenu();
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			// Returning false leaves the touch unconsumed, so the button's own touch handling
			// still runs after this listener.
			return false;
		}
	};
	//主菜单首页监听事件
	class home implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Acts on the press, not the release: the activity finishes with a zoom transition and
			// Testinfo.myLoadUrlLink is emptied.
			case MotionEvent.ACTION_DOWN:
				allInvis();
				((Activity) activityContext).finish();
				((Activity) activityContext).overridePendingTransition(
						R.anim.zoom_exit, R.anim.zoom_enter);
				//清空当前URL
				Testinfo.myLoadUrlLink="";
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return false;
		}
	};
	//首页焦点监听
	class homefocus implements View.OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {

		}
	}
	//添加书签监听事件
	class favorite implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				allInvis();
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return false;
		}
	};
	//添加书签焦点监听事件
	class favoritefocus implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
		
	}
	//2345笔记本焦点监听事件
	class notebookfocus implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
		
	}
	//笔记本获取当前日期
	public String getTime() {
		Time t = new Time();
		t.setToNow();
		// Time's month is zero-based, hence the +1, and no zero padding is added, so month 2 and
		// day 5 give year-3-5.
		return t.year + "-" + (t.month + 1) + "-" + t.monthDay;
	}

	//跳转到登录界面
	private void myLogin() {
		Intent loginIntent = new Intent();
		loginIntent.setClass(activityContext, LoginActivity.class);
		loginIntent.putExtra("LoginType", "ruichuang");
		((Activity) activityContext).startActivity(loginIntent);
		((Activity) activityContext).overridePendingTransition(
				R.anim.zoom_enter, R.anim.zoom_exit);
	}
	//2345笔记本监听事件
	class notebook implements View.OnTouchListener {
		private TextView notetimeTextView;
		private TextView noteinfoTextView;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				allInvis();
				// A fresh dialog view is inflated on every press, so the two TextView fields
				// always point at the dialog now showing.
				View topWindow = View.inflate(activityContext,
						R.layout.notelayout, null);
				notetimeTextView = (TextView) topWindow
						.findViewById(R.id.note_time);
				noteinfoTextView = (TextView) topWindow
						.findViewById(R.id.note_info);
				Button notehistoryButton = (Button) topWindow
						.findViewById(R.id.note_history);
				notetimeTextView.setText(getTime());
				// Prefills the text kept from an earlier unsent note, or an empty string if none
				// was kept.
				noteinfoTextView.setText(Testinfo.noteinfoTextViewStringTemp);
				notehistoryButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Stores the notebook history page as the URL to load, then closes the
						// dialog and finishes the activity.
						Testinfo.myLoadUrlLink="http://m.2345.com/notebook";
						alertDialog.dismiss();
						((Activity) activityContext).finish();
						
					}
				});
				Button notesaveButton = (Button) topWindow
						.findViewById(R.id.note_save);
				notesaveButton.setOnClickListener(new View.OnClickListener() {
					private NoteHelp noteHelp;

					public void onClick(View v) {
						if (userInfo != null) {
							String note;
							noteHelp = new NoteHelp();
							// The note sent is the date and then the text, each preceded by '#',
							// so date D and text hi give "#D#hi".
							note = "#" + notetimeTextView.getText() + "#"
									+ noteinfoTextView.getText();
							// Blocks until the post finishes; null means the note was empty, the
							// server did not answer with status 200, or the request failed.
							String resString = noteHelp.notpost(userInfo, note);
							alertDialog.dismiss();
							if (resString == null) {
								Toast.makeText(activityContext, "失败",
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(activityContext, resString,
										Toast.LENGTH_LONG).show();
								// The kept text is cleared only when the server answered; on
								// failure the earlier draft stays.
								Testinfo.noteinfoTextViewStringTemp = "";
							}
						} else {
							// Keeps the typed text so the dialog shows it again when reopened
							// after the user logs in.
							Testinfo.noteinfoTextViewStringTemp = noteinfoTextView
									.getText().toString();
							Toast.makeText(activityContext, "没登陆",
									Toast.LENGTH_LONG).show();
							alertDialog.dismiss();
							myLogin();
						}
					}
				});
				builder = new AlertDialog.Builder(activityContext);
				builder.setView(topWindow);
				alertDialog = builder.create();
				alertDialog.setTitle("2345笔记本");
				alertDialog.show();
			case MotionEvent.ACTION_UP:
				break;
			}
			return false;
		}
	};
}
