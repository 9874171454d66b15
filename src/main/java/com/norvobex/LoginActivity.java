/*
 * Signs the user in with either a Google account or the site's own account, chosen by the
 * LoginType extra of the starting intent. A click on the login button copies the entered e-mail
 * and password into the user map, shows a progress spinner and runs the login on a background
 * thread. The worker stores its outcome in sycType and then posts an empty message. The handler,
 * running on the main thread, ignores the message itself and acts on sycType, closing the screen
 * only on success.
 */
package com.norvobex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvobex.DataBase.UserInfo;
import com.norvobex.LoginTools.DaohangLogin;
import com.norvobex.googletools.GoogleBookMarkHelp;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.Testinfo;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity {
	private Button toplogintypetitle;
	public FavoriteHelper fh;
	private String loginType;
	private EditText ideditText,passeditText;
	private Button loginbutton;
	private HashMap<String, String> user;
	private DaohangLogin daohangLogin;
	private ProgressDialog mProgressDialog;
	private Thread myThread;
	private TextView registerbutton;

	/**
	 * Outcome code shared between the worker and the handler: 0 success, 1 wrong account or
	 * password, 2 server not reachable, and the initial -1 shown as a general error.
	 */
	private int sycType = -1;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views and toasts.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (sycType) {
			case -1:
				mProgressDialog.dismiss();
				Toast.makeText(LoginActivity.this, "登陆出现错误", Toast.LENGTH_LONG)
						.show();
				break;
			case 0:
				mProgressDialog.dismiss();
				Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_LONG)
						.show();
				// Clears the shared link so no page link is left over after a successful login.
				Testinfo.myLoadUrlLink="";
				finish();
				break;
			case 1:
				mProgressDialog.dismiss();
				Toast.makeText(LoginActivity.this, "登陆失败，请检查账号与密码",
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				mProgressDialog.dismiss();
				Toast.makeText(LoginActivity.this, "服务器无法连接",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_layout);

		Button titlebutton = (Button) findViewById(R.id.return_title_login_type_button);// 返回标题
		ImageButton returnbutton = (ImageButton) findViewById(R.id.return_login_type_button);
		returnbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LoginActivity.this.finish();
			}
		});
		Intent intent = this.getIntent();
		loginType = intent.getStringExtra("LoginType");
		ideditText = (EditText) this.findViewById(R.id.ideditText);
		passeditText = (EditText) this.findViewById(R.id.passeditText);
		
		registerbutton = (TextView)findViewById(R.id.register_text);
		loginbutton = (Button) this.findViewById(R.id.loginbutton);
		this.user = new HashMap<String, String>();

		
		ImageView iv = (ImageView) this.findViewById(R.id.login_logo_imageView);
		// Expects the intent to carry LoginType: "Google" shows the Google branding and hides
		// registration, while any other value shows the site's account branding and the register
		// link.
		if (loginType.equals("Google")) {
			titlebutton.setText(R.string.google_user);
			iv.setImageResource(R.drawable.logo_google);
			registerbutton.setVisibility(View.INVISIBLE);
		} else {
			iv.setImageResource(R.drawable.logo_2345);// 更换logo图片
			titlebutton.setText(R.string.ruichang_users);
			registerbutton.setVisibility(View.VISIBLE);
			registerbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Registering happens in a web page: its address is left in the shared link
					// field and this screen closes.
					Testinfo.myLoadUrlLink = "http://m.2345.com/reg.php";
					finish();
				}
			});
		}

		loginbutton.setOnClickListener(new publicLoginClick());

	}

	class publicLoginClick implements View.OnClickListener {
		public void onClick(View v) {
			// A new FavoriteHelper is made for each attempt; loginGoogle and DaohangLogin use it
			// to store the account.
			fh=new FavoriteHelper(LoginActivity.this);
			fh.createrData();
			user.put("Email", ideditText.getText().toString());
			user.put("Passwd",
					passeditText.getText().toString());
			myThread = new Thread(new login());
			// The dialog is shown before the thread starts, so the handler finds mProgressDialog
			// set when it dismisses it.
			loginProgress();
			myThread.start();

		}
	}

	class login implements Runnable {
		public void run() {
			if (loginType.equals("Google")) {
				loginGoogle(user);
			} else {
				loginRuichang(user);
			}
			// Sent after either branch has set sycType; the message's what value is not used.
			handler.sendEmptyMessage(0);
		}
	}

	
	/**
	 * 导航账号登陆，结果写入sycType
	 */
	public void loginRuichang(Map ruichanguser) {
		// Maps the result of httppost: null gives 2, an array of exactly three strings gives 0,
		// and any other length gives 1, so a one-element reply counts as a failed login.
		daohangLogin = new DaohangLogin(fh,this);
		String[] loginStrings = daohangLogin.httppost(ruichanguser);
		if(loginStrings!=null){
			if (loginStrings.length==3) {
				sycType =0;
			} else {
				sycType =1;
			}
		}else{
			sycType =2;
		}
	}
	
	
	/**
	 * Google用户登录
	 */
	private void loginGoogle(Map<String, String>GoogleUserInfo) {
		GoogleBookMarkHelp myBookMarkHelp = new GoogleBookMarkHelp(this);
		// A true result from saveToXML counts as logged in and is stored as a "google" UserInfo
		// under "userinfo"; false is reported as a server problem (2).
		Boolean islogin=myBookMarkHelp.saveToXML(GoogleUserInfo); 
			if (islogin) {
				UserInfo userInfo =new UserInfo(GoogleUserInfo.get("Email"), GoogleUserInfo.get("Passwd"), "google");
				fh.addUserData(userInfo,"userinfo");
				sycType = 0;
			} else {
				sycType = 2;
			}
	}

	/**
	 * 创建一个进度圈
	 */

	public void loginProgress() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在登陆... 请稍候");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMax(100);
		mProgressDialog.setButton2("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// threads cannot be stopped on the platform: the login thread is interrupted and
				// its answer still comes
				myThread.interrupt();
				mProgressDialog.dismiss();
			}
		});
		mProgressDialog.show();
	}

}
