/*
 * Shows a full-screen page from the app's assets and acts as a link picker. Any link the user
 * follows is not opened here; it is stored in Testinfo.myLoadUrlLink and the screen closes. The
 * close button and the back key instead leave that field empty, so an empty string means nothing
 * was chosen.
 */
package com.norvobex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.norvobex.tool.Testinfo;
import com.mobclick.android.MobclickAgent;

public class HomeActivity extends Activity {

	private String indexurl="file:///android_asset/fav.htm";
	private ImageButton button;
	private WebView indexweb;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,   
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND); 
		setContentView(R.layout.dialoglayout);
		
		indexweb = (WebView)this.findViewById(R.id.mygwv);
		
		/**
		 * 当有url请求是执行的动作
		 * */
		WebViewClient wvc = new WebViewClient()
	      {
			  @Override  
			     public boolean shouldOverrideUrlLoading(WebView view, String url)   
			     {
				  	Testinfo.myLoadUrlLink = url;
				  	System.out.println("Testinfo.myLoadUrlLink:"+Testinfo.myLoadUrlLink);
					HomeActivity.this.finish();
					HomeActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
					// 记下url并关闭本页，不在此WebView中加载
			         return true;  
			     }  
	      };
	      indexweb.setWebViewClient(wvc);
	      indexweb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	      indexweb.getSettings().setLoadsImagesAutomatically(true);
	      indexweb.loadUrl(indexurl);
	      
	      button = (ImageButton)this.findViewById(R.id.popurButton);
	      button.setOnClickListener(new View.OnClickListener()
	        {
	           public void onClick(View view)
	           {
	        	    Testinfo.myLoadUrlLink = "";
	      			  HomeActivity.this.finish();
	        }
	        });
	}
	
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The key is not consumed: super still handles back and closes the activity, after the
		 // link has been cleared.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 Testinfo.myLoadUrlLink = "";
			}
	        return super.onKeyDown(keyCode, event);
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
}
