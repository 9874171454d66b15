package com.norvobex.tool;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The favourites list adapter: binds each key to its view like SimpleAdapter. A null list (no
 * Google bookmark file yet) shows an empty list.
 */
public class FavAdapter extends SimpleAdapter {
	public FavAdapter(Context context, ArrayList<HashMap<String, String>> rows,
			int layout, String[] from, int[] to) {
		super(context, rows == null ? new ArrayList<HashMap<String, String>>()
				: rows, layout, from, to);
	}
}
