/*
 * A "more" settings screen whose buttons open the settings, login and about screens, clear
 * browsing history after a confirmation, open a feedback screen, and exit. Both the exit button
 * and the Back key go through the same confirmation dialog. Confirming exit can first delete the
 * WebView database files and then finishes the activity. The clean-history and exit dialogs share
 * the ad field, which each cancel button uses to dismiss the dialog built most recently. Most
 * lifecycle overrides only log their name and defer to the superclass; onPostResume also makes the
 * settings button focusable.
 */
package com.norvobex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.norvobex.tool.HistoryHelper;
import com.norvobex.tool.Testinfo;
import com.mobclick.android.MobclickAgent;
import com.mobclick.android.UmengFeedbackListener;

public class moreActivity extends Activity {

	private Button setButton;
	/**
	 * Holds whichever dialog was created last, by exitOK or cleanclick; each cancel handler
	 * dismisses the dialog through this field.
	 */
	private AlertDialog ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_layout);

		// Kept as a field because onPostResume uses it again.
		setButton = (Button) findViewById(R.id.set_set);
		setButton.setOnClickListener(new setclick());

		Button loginsetButton = (Button) findViewById(R.id.login_set);
		loginsetButton.setOnClickListener(new loginclick());

		Button cleansetButton = (Button) findViewById(R.id.clean_set);
		cleansetButton.setOnClickListener(new cleanclick());

		Button feedsetButton = (Button) findViewById(R.id.feedback_set);
		feedsetButton.setOnClickListener(new feedbackclick());

		Button aboutButton = (Button) findViewById(R.id.about_set);
		aboutButton.setOnClickListener(new aboutclick());

		Button exitButton = (Button) findViewById(R.id.exit_set);
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitOK();
			}
		});

	}

	class setclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent setIntent = new Intent();
			setIntent.setClass(moreActivity.this, EasySetActivity.class);
			startActivity(setIntent);
		}
	}

	class loginclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent ruichuangLogin = new Intent();
			ruichuangLogin.setClass(moreActivity.this,
					LoginManagerActivity.class);
			startActivity(ruichuangLogin);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event is consumed so Back never finishes the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitOK();
			// the dialog decides whether to finish
			return true;
		}
		// Every key other than Back gets the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A new dialog is built on every call, and ad is pointed at it.
	 */
	private void exitOK() {

		Builder exitBuilder = new AlertDialog.Builder(moreActivity.this);
		exitBuilder.setTitle("即将退出程序");
		exitBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// When the flag is set, the WebView database files are deleted by name
						// before leaving; each deleteDatabase call prints whether a file was
						// removed.
						if (Testinfo.defaultClearCache) {
							System.out.println(moreActivity.this
									.deleteDatabase("webview.db"));
							System.out.println(moreActivity.this
									.deleteDatabase("webviewCache.db"));
						}
						// Finishes only this activity; other activities in the task are left as
						// they are.
						finish();
					}
				});
		exitBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ad.dismiss();
					}
				});
		ad = exitBuilder.create();
		ad.show();
	}

	class cleanclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// A new helper is made per click. Nothing is deleted until the positive button is
			// pressed, and then createrData runs before clearList.
			final HistoryHelper historyHelper = new HistoryHelper(
					moreActivity.this);
			Builder exitBuilder = new AlertDialog.Builder(moreActivity.this);
			exitBuilder.setTitle("确定删除历史记录？");
			exitBuilder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							historyHelper.createrData();
							historyHelper.clearList();
							Toast.makeText(moreActivity.this, "清空完成",
									Toast.LENGTH_SHORT).show();
						}
					});
			exitBuilder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ad.dismiss();
						}
					});
			ad = exitBuilder.create();
			ad.show();
		}
	}

	class aboutclick implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent aboutruichuang = new Intent();
			aboutruichuang.setClass(moreActivity.this, AboutActivity.class);
			startActivity(aboutruichuang);

		}

	}

	class feedbackclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The result listener is registered after the feedback screen is opened, and each
			// click registers a new feedbackResult.
			MobclickAgent.openFeedbackActivity(moreActivity.this);
			MobclickAgent.setFeedbackListener(new feedbackResult());
		}

	}

	public class feedbackResult implements UmengFeedbackListener {

		@Override
		public void onFeedbackReturned(int arg0) {
			// Codes 0, 1 and 2 map to success, failure and network-problem toasts; any other code
			// shows nothing.
			switch (arg0) {
			case 0:
				Toast.makeText(moreActivity.this, "发送成功！", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(moreActivity.this, "发送失败！", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(moreActivity.this, "网络连接有问题！", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void finalize() throws Throwable {
		// Runs only when the garbage collector finalizes this object, which may be long after
		// onDestroy or never.
		System.out.println("finalize");
		super.finalize();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		System.out.println("onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		System.out.println("onPostCreate");
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		System.out.println("onStart");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		System.out.println("finalize");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		System.out.println("onResume");
		super.onResume();
	}

	@Override
	protected void onPostResume() {
		System.out.println("onPostResume");
		// Makes the settings button focusable again each time the screen resumes, after the other
		// resume callbacks have run.
		setButton.setFocusable(true);
		super.onPostResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		System.out.println("onNewIntent");
		super.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		System.out.println("onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		System.out.println("onPause");
		super.onPause();
	}

	@Override
	protected void onUserLeaveHint() {
		System.out.println("onUserLeaveHint");
		super.onUserLeaveHint();
	}

	@Override
	protected void onStop() {
		System.out.println("onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.out.println("onDestroy");
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		System.out.println("onCreateDialog");
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		System.out.println("onPrepareDialog");
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		System.out.println("onApplyThemeResource");
		super.onApplyThemeResource(theme, resid, first);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		System.out.println("onTitleChanged");
		super.onTitleChanged(title, color);
	}

	@Override
	protected void onChildTitleChanged(Activity childActivity,
			CharSequence title) {
		System.out.println("onChildTitleChanged");
		super.onChildTitleChanged(childActivity, title);
	}

}
