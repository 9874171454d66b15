/*
 * Activity whose onCreate builds a WebView bound to this Activity without attaching it to any
 * layout.
 */
package com.norvobex;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MainWeb extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new WebView(this);
	}

}
