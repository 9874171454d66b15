/*
 * Adapter over UrlInfo history rows. Each call inflates a new row, writes the name into to[0] and
 * wires the row's checkbox to HistoryHelper. Toggling the checkbox saves or deletes the favourite
 * and updates the entry's flag in memory.
 */
package com.norvobex.tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvobex.DataBase.UrlInfo;
import com.norvobex.R;

import java.util.List;

/**
 * History rows: the entry's name in the first view of to, and a star that adds the entry to the
 * favourites or takes it out again.
 */
public class HistoryAdapter extends BaseAdapter {
	private Context context;
	private List<UrlInfo> rows;
	private int layout;
	/**
	 * Only to[0] is read; it must name a TextView in the layout.
	 */
	private int[] to;
	private HistoryHelper historyHelper;

	public HistoryAdapter(Context context, List<UrlInfo> rows, int layout,
			String[] from, int[] to, HistoryHelper historyHelper) {
		this.context = context;
		this.rows = rows;
		this.layout = layout;
		this.to = to;
		this.historyHelper = historyHelper;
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
		final UrlInfo info = rows.get(position);
		((TextView) row.findViewById(to[0])).setText(info.getUrlname());
		CheckBox star = (CheckBox) row.findViewById(R.id.login_cb_receivegroupmsg);
		// Only the exact string true checks the star; null or any other value leaves it off. The
		// state is set before the listener is attached, so restoring it saves or deletes nothing.
		star.setChecked("true".equals(info.getIsfavoriteforhistory()));
		star.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					historyHelper.saveFavFromHis(info);
					// The flag is updated after the database call, so a rebuilt row shows the new
					// state without reloading the list.
					info.setIsfavoriteforhistory("true");
				} else {
					// Removal goes by the favourite id held on the entry, not by the history row.
					historyHelper.deleteFavFromHis(info.getFavoriteforhistoryid());
					info.setIsfavoriteforhistory("false");
				}
			}
		});
		return row;
	}
}
