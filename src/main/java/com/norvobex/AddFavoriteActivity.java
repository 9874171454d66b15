/*
 * Shows a dialog-style screen with two fields prefilled from the launching Intent's "urlname" and
 * "urladdress" extras, and saves them as one favorite through FavoriteHelper when confirmed.
 * onCreate calls createrData on the helper before any click can reach insertFavoriteData. It then
 * wires the return button and the confirm listener. Either button closes the activity.
 */
package com.norvobex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norvobex.DataBase.UrlInfo;
import com.norvobex.tool.FavoriteHelper;

import java.util.Date;

public class AddFavoriteActivity extends Activity {
private FavoriteHelper favoriteHelper;
	private EditText urlnameTextView, urladdressTextView;
	private Button urlbutton;
    
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
 				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		setContentView(R.layout.add_dialog_activity);
		// One helper serves the whole activity and is shared with the okbutton listener.
		favoriteHelper=new FavoriteHelper(this);
		favoriteHelper.createrData();

		Intent urlinfoIntent = getIntent();
		Button titlebutton = (Button) findViewById(R.id.return_title_name_button);
		titlebutton.setText(R.string.add_fav_button_string);
		ImageButton returnbutton = (ImageButton) findViewById(R.id.return_button);
		returnbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
			
		urlnameTextView = (EditText) findViewById(R.id.urlname_edit);
		urlnameTextView.setText(urlinfoIntent.getStringExtra("urlname"));
		urladdressTextView = (EditText) findViewById(R.id.urladdress_edit);
		urladdressTextView.setText(urlinfoIntent.getStringExtra("urladdress"));
        urlbutton = (Button) findViewById(R.id.urlButton);
		urlbutton.setOnClickListener(new okbutton());


	}

	/**
	 * Builds the record from the field text as it is at click time. The id is "m" followed by the
	 * current time in milliseconds, so a click at time 12345 gives "m12345". One toast follows a
	 * true insert result and another a false one, and the activity finishes in both cases, so a
	 * failed save also closes the screen.
	 */
	public class okbutton implements OnClickListener {
		@Override
		public void onClick(View v) {
			UrlInfo favoriteUrlInfo=new UrlInfo("m"+new Date().getTime(), urlnameTextView.getText()
					.toString(), urladdressTextView.getText().toString(), "",
					"1", "false",0);
			if (favoriteHelper.insertFavoriteData(favoriteUrlInfo)) {
				Toast.makeText(AddFavoriteActivity.this, "保存成功", Toast.LENGTH_LONG)
				.show();
			} else {
				Toast.makeText(AddFavoriteActivity.this, "保存失败，请重试",
						Toast.LENGTH_LONG).show();
			}		
			AddFavoriteActivity.this.finish();
		}

	}
}
