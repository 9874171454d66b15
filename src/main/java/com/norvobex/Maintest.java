/*
 * Declares an Activity holding image buttons, a map from string keys to lists of BookMark, an
 * IndexBookMarkHelp, and display and layout references. Its onCreate only runs the base Activity
 * setup and sets no content view.
 */
package com.norvobex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.norvobex.indextools.IndexBookMarkHelp;
import com.norvobex.tool.BookMark;

import java.util.HashMap;
import java.util.List;

public class Maintest extends Activity {

	private ImageButton more1, more2, more3, more4, more5, more6;
	public HashMap<String, List<BookMark>> allmap;
	public IndexBookMarkHelp myIndexBookMarkHelp;

	private Display defaultDisplay;
	private int Height;
	private ViewGroup linearLayout1, linearLayout2, mContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
