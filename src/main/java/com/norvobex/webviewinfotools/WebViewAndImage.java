/*
 * Manages up to nine browser windows held in fixed slots 0 to 8, each a WebView wrapped in a
 * WebEntity, while entityAllList keeps the open ones in opening order. add fills a slot, addold
 * reloads a slot with a new URL and shows it, and remove clears a page and chooses which window to
 * show next. Each of these updates Testinfo.windowShotOrder, and add and addold first hide every
 * listed page through invisibleToWeb. Thumbnails come from WebScreenshots through addPicToMain,
 * with a stored default picture as the fallback. A slot must be filled by add before addold or
 * remove touch it.
 */
package com.norvobex.webviewinfotools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.norvobex.R;
import com.norvobex.indexPage;
import com.norvobex.tool.AppConstant;
import com.norvobex.tool.Testinfo;
import com.norvobex.tool.WebScreenshots;

import java.util.ArrayList;
import java.util.List;

public class WebViewAndImage {
	
	WebScreenshots wss;// 截图工具
	/**存储所有的WebView的一些信息的集合*/
	public  List<WebEntity> entityAllList = new ArrayList<WebEntity>(9);
	/**随着创建的WebView而增长：实体对应的WebView */
	WebView webview0 =null,webview1=null,webview2 =null,webview3=null,webview4=null,webview5=null,webview6=null,webview7=null,webview8=null;
	/**随着创建的WebView而增长：实体对应的WebView的序号id */
	WebEntity entity0=null,entity1=null,entity2=null,entity3=null,entity4=null,entity5=null,entity6=null,entity7=null,entity8=null;
	/**
	 * Window that remove last chose to show; null once remove leaves no window open.
	 */
	private WebEntity nowEntity=null;
	/**显示的总ScrollView*/
	ScrollView scrollView;
	/**地址编辑器EditText*/
	EditText editTextUrl2;
	/**利用包含进来的数据我们可以穿件需要的页面*/
	Context mycContext;
	Thread shotThread;

	/**构造传值进行各种操作*/
	public WebViewAndImage(Context mycContext,ScrollView scrollView,EditText editTextUrl2,WebScreenshots wss) {
		this.mycContext =mycContext;
		this.scrollView =scrollView;
		this.editTextUrl2 = editTextUrl2;
		this.wss =wss;
	}
	
	public void addPicToMain(WebEntity shots) {
		Bitmap bm=null;
		String isShotsOk ;
		// The shot is taken from the page of shots and stored on shots. bm is null when neither
		// file decodes.
		isShotsOk = wss.Screenshots(shots.getWebPage(), shots.getWebId());
		shots.getWebPage().getProgress();
		Log.d("Screenshot",shots.getWebPage()+"/"+shots.getWebPage().getProgress()+"/"+shots.getWebId());
		// The screenshot tool returns "error" for a zero-sized page or a failed write, and then
		// the default picture is used instead.
		if (isShotsOk.equals("error")) {
			bm= addDefPic();
		} else {
			bm = BitmapFactory.decodeFile(isShotsOk);

		}
		shots.setWebImage(bm);
	}
	
	/**
	 * Loads the fallback picture: in private-storage mode the file that
	 * WebScreenshots.Screenshots(Bitmap) writes there, otherwise
	 * AppConstant.path.defaultWebImageFile. decodeFile yields null if the file is missing or
	 * unreadable.
	 */
	private Bitmap addDefPic() {
		
		Bitmap bm ;
		if(Testinfo.SDisNull){
			
			String url =mycContext.getFilesDir()+"/"+"defaltImage.png";
			bm = BitmapFactory.decodeFile(url);
		}else{
			String url =AppConstant.path.defaultWebImageFile;
			bm = BitmapFactory.decodeFile(url);
		}
		return bm;
		
	}
	
	/**
	 * Like addPicToMain, stores the shot on shots.
	 */
	public void addPicToMainDefault(WebEntity shots) {

		String isShotsOk = wss.Screenshots(shots.getWebPage(), shots.getWebId());
		
		Bitmap bm ;
		if (isShotsOk.equals("error")) {
			bm= addDefPic();
		} else {
			bm = BitmapFactory.decodeFile(isShotsOk);
		}
		shots.setWebImage(bm);
		
	}

	/**
	 * 创建一个填充内容框
	 * */
	public void add(Bitmap bm,WebView wv,final int num,View mypanel) {
		// Every open page is hidden first, and wv is not made visible here. A num outside 0-8 is
		// still recorded in Testinfo.windowShotOrder but creates no entity.
		invisibleToWeb();
		// Recorded as a decimal string, the same form remove uses to delete it; addold records the
		// number again when the window is reopened.
		Testinfo.windowShotOrder.add(num+"");
		// The entity starts with no image, which addPicToMain fills in later. Adding a num that is
		// already open replaces its slot but also leaves the earlier entity in entityAllList.
		switch (num) {
		case 0:
			webview0 =wv;
			entity0 = new WebEntity(num, webview0);
			entityAllList.add(entity0);
			break;
		case 1:
			webview1 =wv;
			entity1 = new WebEntity(num, webview1);
			entityAllList.add(entity1);
			break;
		case 2:
			webview2 =wv;
			entity2 = new WebEntity(num, webview2);
			entityAllList.add(entity2);
			break;
		case 3:
			webview3 =wv;
			entity3 = new WebEntity(num, webview3);
			entityAllList.add(entity3);
			break;
		case 4:
			webview4 =wv;
			entity4 = new WebEntity(num, webview4);
			entityAllList.add(entity4);
			break;
		case 5:
			webview5 =wv;
			entity5 = new WebEntity(num, webview5);
			entityAllList.add(entity5);
			break;
		case 6:
			webview6 =wv;
			entity6 = new WebEntity(num, webview6);
			entityAllList.add(entity6);
			break;
		case 7:
			webview7 =wv;
			entity7 = new WebEntity(num, webview7);
			entityAllList.add(entity7);
			break;
		case 8:
			webview8 =wv;
			entity8 = new WebEntity(num, webview8);
			entityAllList.add(entity8);
			break;
		default:
			break;
		}
	}

	/**隐藏WebView等对象*/
	public void invisibleToWeb() {
		// The shared ScrollView is hidden and every open page is set to GONE so it takes no layout
		// space; every listed entity must have a page here.
		scrollView.setVisibility(View.INVISIBLE);
		for(WebEntity we :entityAllList){
			we.getWebPage().setVisibility(View.GONE);
		}
	}
	
	/**再次打开WebView*/
	public  void addold(int num,String URLstring) {

		// Reopens a window whose slot add filled earlier; an empty slot for num throws
		// NullPointerException at getWebPage.
		invisibleToWeb();
		Testinfo.windowShotOrder.add(num+"");
		Log.d("AddOld","旧页面截图"+num);
		switch (num) {
		case 0:
			entity0.getWebPage().loadUrl(URLstring);
			entity0.getWebPage().setVisibility(View.VISIBLE);
			entity0.getWebPage().requestFocusFromTouch();
			entity0.getWebPage().clearHistory();
			// Re-adds the entity at the end of the list, so a window closed by remove rejoins the
			// open set; a window that is still open would be listed twice.
			entityAllList.add(entity0);
			break;
		case 1:
			entity1.getWebPage().loadUrl(URLstring);
			entity1.getWebPage().setVisibility(View.VISIBLE);
			entity1.getWebPage().requestFocusFromTouch();
			entity1.getWebPage().clearHistory();
			entityAllList.add(entity1);
			break;
		case 2:
			entity2.getWebPage().loadUrl(URLstring);
			entity2.getWebPage().setVisibility(View.VISIBLE);
			entity2.getWebPage().requestFocusFromTouch();
			entity2.getWebPage().clearHistory();
			entityAllList.add(entity2);
			break;
		case 3:
			entity3.getWebPage().loadUrl(URLstring);
			entity3.getWebPage().setVisibility(View.VISIBLE);
			entity3.getWebPage().requestFocusFromTouch();
			entity3.getWebPage().clearHistory();
			entityAllList.add(entity3);
			break;
		case 4:
			entity4.getWebPage().loadUrl(URLstring);
			entity4.getWebPage().setVisibility(View.VISIBLE);
			entity4.getWebPage().requestFocusFromTouch();
			entity4.getWebPage().clearHistory();
			entityAllList.add(entity4);
			break;
		case 5:
			entity5.getWebPage().loadUrl(URLstring);
			entity5.getWebPage().setVisibility(View.VISIBLE);
			entity5.getWebPage().requestFocusFromTouch();
			entity5.getWebPage().clearHistory();
			entityAllList.add(entity5);
			break;
		case 6:
			entity6.getWebPage().loadUrl(URLstring);
			entity6.getWebPage().setVisibility(View.VISIBLE);
			entity6.getWebPage().requestFocusFromTouch();
			entity6.getWebPage().clearHistory();
			entityAllList.add(entity6);
			break;
		case 7:
			entity7.getWebPage().loadUrl(URLstring);
			entity7.getWebPage().setVisibility(View.VISIBLE);
			entity7.getWebPage().requestFocusFromTouch();
			entity7.getWebPage().clearHistory();
			entityAllList.add(entity7);
			break;
		case 8:
			entity8.getWebPage().loadUrl(URLstring);
			entity8.getWebPage().setVisibility(View.VISIBLE);
			entity8.getWebPage().requestFocusFromTouch();
			entity8.getWebPage().clearHistory();
			entityAllList.add(entity8);
			break;
		default:
			break;

		}

	}

	  /**移除WebEntity(也就是WebView及其相关属性的一个类)*/
	public WebEntity remove(int num){
		Testinfo.windowShotOrder.remove(num+"");
		// Each case wipes the page's cache, drawing, find matches, form data and history and then
		// hides it. It keeps the slot and entity fields, so getEntityForNum still finds the entity
		// below and addold can reuse it. Window 0 is hidden with GONE, the rest with INVISIBLE.
		switch (num) {
		case 0:
			webview0.clearCache(true);
			webview0.clearView();
			webview0.clearMatches();
			webview0.clearFormData();
			webview0.clearHistory();
			webview0.setVisibility(View.GONE);
			break;
		case 1:
			webview1.clearCache(true);
			webview1.clearView();
			webview1.clearMatches();
			webview1.clearFormData();
			webview1.clearHistory();
			webview1.setVisibility(View.INVISIBLE);
			break;
		case 2:
			webview2.clearCache(true);
			webview2.clearView();
			webview2.clearMatches();
			webview2.clearFormData();
			webview2.clearHistory();
			webview2.clearHistory();
			webview2.setVisibility(View.INVISIBLE);
			break;
		case 3:
			webview3.clearCache(true);
			webview3.clearView();
			webview3.clearMatches();
			webview3.clearFormData();
			webview3.clearHistory();
			webview3.clearHistory();
			webview3.setVisibility(View.INVISIBLE);
			break;
		case 4:
			webview4.clearCache(true);
			webview4.clearView();
			webview4.clearMatches();
			webview4.clearFormData();
			webview4.clearHistory();
			webview4.clearHistory();
			webview4.setVisibility(View.INVISIBLE);
			break;
		case 5:
			webview5.clearCache(true);
			webview5.clearView();
			webview5.clearMatches();
			webview5.clearFormData();
			webview5.clearHistory();
			webview5.clearHistory();
			webview5.setVisibility(View.INVISIBLE);
			break;
		case 6:
			webview6.clearCache(true);
			webview6.clearView();
			webview6.clearMatches();
			webview6.clearFormData();
			webview6.clearHistory();
			webview6.clearHistory();
			webview6.setVisibility(View.INVISIBLE);
			break;
		case 7:
			webview7.clearCache(true);
			webview7.clearView();
			webview7.clearMatches();
			webview7.clearFormData();
			webview7.clearHistory();
			webview7.clearHistory();
			webview7.setVisibility(View.INVISIBLE);
			break;
		case 8:
			webview8.clearCache(true);
			webview8.clearView();
			webview8.clearMatches();
			webview8.clearFormData();
			webview8.clearHistory();
			webview8.clearHistory();
			webview8.setVisibility(View.INVISIBLE);
			break;
		default:
			break;

		}
		// remNum is taken before the removal, so it is the index that the following window shifts
		// into; -1 means num was not open, and then nothing below changes.
		WebEntity removed = getEntityForNum(num);
		int remNum=entityAllList.indexOf(removed);
		if(remNum!=-1){
			// Shared app-wide bookkeeping: the open count drops and the id is added to
			// Testinfo.UnavailableWebViews.
			Testinfo.webNumber--;
			Testinfo.UnavailableWebViews.add(removed.getWebId());
			entityAllList.remove(removed);
			Boolean hasEntities =false;
			if (entityAllList.size() >0){
				hasEntities=true;
			}
			int curtotal = entityAllList.size();
			// Compared by identity with the page indexPage currently shows. Closing a hidden
			// window leaves nowEntity as an earlier call set it, or null before any such call.
			if (hasEntities && removed.getWebPage() == indexPage.visbleWeb) {
				// Only the shown window's closing shows another one. Picks the window to show next:
				// the one that shifted into the removed index, or
				// the one before it if the last was removed. With open [0,3,5], removing 5 (index
				// 2) leaves size 2, so i steps to 1 and window 3 is shown. Removing 0 (index 0)
				// also shows 3.
				for (int i = remNum; i >=0 ; i--) {
					if(i ==curtotal){
						i--;
					}
					if (entityAllList.get(i) != null) {
							nowEntity = entityAllList.get(i);
							break;
					}
				}
				nowEntity.getWebPage().setVisibility(View.VISIBLE);
				// The address box shows the new page's title rather than its URL.
				editTextUrl2.setText(nowEntity.getWebPage().getTitle());
			}
			else if (!hasEntities) {
				// With no window left, the box falls back to the hint string.
				nowEntity = null;
				editTextUrl2.setText(R.string.defaultaddress_hit);
			}
		}
		return nowEntity;
	}
	/**get some open WebView's entity object by id*/
	public  WebEntity getEntityForNum(int id){
		WebEntity we =null;
		// Returns the slot's entity, which stays set after remove; ids outside 0-8 or slots never
		// filled give null.
		switch (id) {
		case 0:
			we = entity0;
			break;
		case 1:
			we = entity1;
			break;
		case 2:
			we = entity2;
			break;
		case 3:
			we = entity3;
			break;
		case 4:
			we = entity4;
			break;
		case 5:
			we = entity5;
			break;
		case 6:
			we = entity6;
			break;
		case 7:
			we = entity7;
			break;
		case 8:
			we = entity8;
			break;
		default:
			break;

		}
		return we;
	}

	/**
	 * Schedules a screenshot of shotsWebEntity one second after run, through shotsRunSecound. The
	 * Handler is bound to the Looper of the thread that calls run, so that thread must have a
	 * Looper, and addPicToMain later runs on the same thread.
	 */
	public class shotsRunFirst implements Runnable{
		WebEntity shotsWebEntity;
		public shotsRunFirst(WebEntity shotsWebEntity) {
			this.shotsWebEntity =shotsWebEntity;
		}
		@Override
		public void run() {
			Handler myHandler = new Handler();
			myHandler.postDelayed(new shotsRunSecound(shotsWebEntity),1000);
		}
	}

	/**
	 * Second stage: captures the page and stores the bitmap on the entity through addPicToMain.
	 */
	public class shotsRunSecound implements Runnable{
		WebEntity shotsWebEntity;
		public shotsRunSecound(WebEntity shotsWebEntity) {
			this.shotsWebEntity =shotsWebEntity;
		}
		@Override
		public void run() {
			addPicToMain(shotsWebEntity);
		}
	}
}
