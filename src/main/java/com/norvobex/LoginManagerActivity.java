/*
 * Shows a screen with two account buttons, one for the stored kind keyed "ruichuang" and one for
 * "google", and each button switches between a login action and a logout action. FavoriteHelper
 * reads the stored user record for each kind. A non-null record makes that button log out;
 * otherwise the button opens LoginActivity with a LoginType extra naming the kind. onResume reads
 * both records again, so a record stored while LoginActivity was open switches its button on
 * return. Logout deletes the record and switches the button back to login only when the delete
 * reports exactly one.
 */
package com.norvobex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norvobex.DataBase.UserInfo;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.HistoryHelper;

public class LoginManagerActivity extends Activity {
	/**
	 * Both login listeners share this one Intent and write their value under the same LoginType
	 * key, so the extra holds whichever button was pressed last.
	 */
	private Intent loginIntent;
	private FavoriteHelper favoriteHelper;
	private UserInfo userInfo;
	private UserInfo rcuserInfo;
	public FavoriteHelper fh;
	private HistoryHelper historyHelper;
	private Button ruichangloginbutton;
	private Button googleloginbutton;
	private String usertype;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_manager_layout);

		// Each helper calls createrData right after construction, before getUserData below reads
		// from favoriteHelper.
		favoriteHelper = new FavoriteHelper(this);
		favoriteHelper.createrData();

		historyHelper = new HistoryHelper(this); 
		historyHelper.createrData();
		
		// A null result means there is no stored record for that kind, and the null check below
		// then picks the login branch.
		userInfo = favoriteHelper.getUserData("google", "userinfo");
		rcuserInfo = favoriteHelper.getUserData("ruichuang", "userinfo");
		((Button) findViewById(R.id.return_login_title_button)).setText(R.string.title_login_manager);
		ImageButton returnbutton = (ImageButton) findViewById(R.id.return_login_button);
		returnbutton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}
		});
		loginIntent = new Intent();
		loginIntent.setClass(this, LoginActivity.class);
		ruichangloginbutton = (Button)findViewById(R.id.ruichang_Login_button);
		googleloginbutton = (Button)findViewById(R.id.google_login_button);
		if (rcuserInfo != null) {
			ruichangloginbutton.setText("注销2345.com");
			ruichangloginbutton.setOnClickListener(new ruichuangLogoutClick());
		} else {
			ruichangloginbutton.setText(R.string.ruichang_users);
			ruichangloginbutton.setOnClickListener(new ruichangLoginClick());
		}

		if (userInfo != null) {
			googleloginbutton.setText("注销google");
			googleloginbutton.setOnClickListener(new googleLogoutClick());
		} else {
			googleloginbutton.setOnClickListener(new googleLoginClick());
		}

	}
	@Override
	protected void onResume() {
		// Both records are read again each time this screen comes back. Only a non-null record
		// changes a button here, so a button in login mode stays that way while its record is
		// still absent.
		userInfo = favoriteHelper.getUserData("google", "userinfo");
		if (userInfo != null) {
			googleloginbutton.setText("注销google.com");
			googleloginbutton.setOnClickListener(new googleLogoutClick());
		}
		rcuserInfo = favoriteHelper.getUserData("ruichuang", "userinfo");
		if (rcuserInfo != null) {
			ruichangloginbutton.setText("注销2345.com");
			ruichangloginbutton.setOnClickListener(new ruichuangLogoutClick());
		}
		super.onResume();
	}
	public class ruichangLoginClick implements View.OnClickListener {

		// 登录到2345a按钮事件
		public void onClick(View v) {
            loginIntent.putExtra("LoginType", "ruichuang");
			startActivity(loginIntent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

		}
	}

	public class googleLoginClick implements View.OnClickListener {

		// 登录到谷歌按钮事件
		public void onClick(View v) {
			
			loginIntent.putExtra("LoginType", "Google");
			startActivity(loginIntent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
	}
	
	public class ruichuangLogoutClick implements View.OnClickListener {
        
		// 注銷2345账號
		public void onClick(View arg0) {
			// The button is switched back only when the delete returns 1; any other count leaves
			// it in logout mode with no message.
			int result = favoriteHelper.deleteUserData("ruichuang");
			if (result == 1) {
				ruichangloginbutton.setText(R.string.ruichang_users);
				ruichangloginbutton.setOnClickListener(new ruichangLoginClick());
				Toast.makeText(LoginManagerActivity.this, "注销完成", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public class googleLogoutClick implements View.OnClickListener {

		// 注销谷歌账号
		public void onClick(View arg0) {
			int result = favoriteHelper.deleteUserData("google");
			if (result == 1) {
				googleloginbutton.setText(R.string.google_user);
				googleloginbutton.setOnClickListener(new googleLoginClick());
				Toast.makeText(LoginManagerActivity.this, "注销完成",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
