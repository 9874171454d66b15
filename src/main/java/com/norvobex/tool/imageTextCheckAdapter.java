/*
 * Adapter for the search-engine maps: each call inflates a new row, names it from searchname, sets
 * the icon from searchimage, and checks it when its search value equals Testinfo.SearchCopy.
 */
package com.norvobex.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.norvobex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the search-engine chooser: "searchname" beside the "searchimage" drawable, checked for
 * the engine in Testinfo.SearchCopy.
 */
public class imageTextCheckAdapter extends BaseAdapter {
	private Context context;
	private int layout;
	/**
	 * Each map needs searchname, search and searchimage; a missing searchname throws on toString,
	 * and searchimage must be a Drawable or null.
	 */
	private ArrayList<HashMap<String, Object>> rows;

	public imageTextCheckAdapter(Context context, int layout,
			ArrayList<HashMap<String, Object>> rows) {
		this.context = context;
		this.layout = layout;
		this.rows = rows;
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = View.inflate(context, layout, null);
		HashMap<String, Object> item = rows.get(position);
		CheckedTextView name = (CheckedTextView) row.findViewById(R.id.spinnertext);
		name.setText(item.get("searchname").toString());
		// Calling equals on SearchCopy means a row whose search entry is missing just stays
		// unchecked.
		name.setChecked(Testinfo.SearchCopy.equals(item.get("search")));
		((ImageView) row.findViewById(R.id.spinnerimageView))
				.setImageDrawable((Drawable) item.get("searchimage"));
		return row;
	}
}
