/*
 * Holds one browser window's data: its slot id, its WebView, a captured bitmap and a further View,
 * all read and written through plain getters and setters. WebViewAndImage builds each one with the
 * id-and-page constructor and attaches the bitmap later through setWebImage.
 */
package com.norvobex.webviewinfotools;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

/**
 * WebView的数据管理工具类
 * */
public class WebEntity {
	int webId =0;
	 Bitmap webImage=null;
	 /**
	  * WebViewAndImage calls methods on this page for every entity it lists, so each listed entity
	  * needs one.
	  */
	 WebView webPage=null;
	 View imageWebView;
	public int getWebId() {
		return webId;
	}

	public void setWebId(int webId) {
		this.webId = webId;
	}

	public Bitmap getWebImage() {
		return webImage;
	}

	public void setWebImage(Bitmap webImage) {
		this.webImage = webImage;
	}

	public WebView getWebPage() {
		return webPage;
	}

	public void setWebPage(WebView webPage) {
		this.webPage = webPage;
	}
	

	public View getImageWebView() {
		return imageWebView;
	}

	public void setImageWebView(View imageWebView) {
		this.imageWebView = imageWebView;
	}

	public WebEntity(int webId,WebView webPage) {
		super();
		this.webId = webId;
		this.webPage =webPage;
	}

	public WebEntity(int webId, Bitmap webImage, WebView webPage,View imageWebView) {
		super();
		this.webId = webId;
		this.webImage = webImage;
		this.webPage = webPage;
		this.imageWebView =imageWebView;
	}
	public WebEntity(int webId, Bitmap webImage, View imageWebView) {
		super();
		this.webId = webId;
		this.webImage = webImage;
		webPage = webPage;
		this.imageWebView =imageWebView;

	}

}
