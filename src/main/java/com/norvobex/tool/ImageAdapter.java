/*
 * Adapts the entities of a CopyOfWebViewAndImage for an adapter view: the constructor collects
 * each entity's view once, after putting its bitmap into the ImageView with id webimageitem, and
 * the adapter serves those stored views by position.
 */
package com.norvobex.tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvobex.R;
import com.norvobex.webviewinfotools.CopyOfWebViewAndImage;
import com.norvobex.webviewinfotools.WebEntity;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter  extends BaseAdapter{
	//图片收集列表方式
			public ArrayList<View> mViewList=null;
			
			
			 /**
			  * Entities added to the list later are not shown; a new adapter must be built for
			  * them.
			  */
			 public ImageAdapter(Context c,CopyOfWebViewAndImage mywvai) {			
				mViewList=new ArrayList<View>();
				List<WebEntity> entityAllList=mywvai.entityAllList;
				for(WebEntity we: entityAllList){
						View iwv=we.getImageWebView();
						ImageView tempimageImageView=(ImageView) iwv.findViewById(R.id.webimageitem);
						tempimageImageView.setImageBitmap(we.getWebImage());
						mViewList.add(iwv);
				}
			}
			public int getCount() {
				return mViewList.size();
				}

				public Object getItem(int position) {
					// Returns the position itself, not the view.
					return position;
				}

				public long getItemId(int position) {
					return position;
				}
			 
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is ignored and the stored view returned; each stored view must be a
				// FrameLayout or this cast throws.
				FrameLayout mypanel= (FrameLayout) mViewList.get(position);

				  return mypanel;
			}
}
