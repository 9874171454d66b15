/*
 * Holds mutable state as public static fields shared across the app's screens: the current URL,
 * history, web views, window shots, settings and the note draft. The two Boolean settings start as
 * null, so unboxing them before they are assigned throws.
 */
package com.norvobex.tool;

import android.webkit.WebView;

import com.norvobex.webviewinfotools.WebEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.cookie.Cookie;

public class Testinfo {
	
	
	/**
	 * BottomMenu sets this to "" on a home press and to the notebook history page from the note
	 * dialog.
	 */
	public static String myLoadUrlLink = "";// 当前加载网址
	public static HashMap<String, String> myNowUrlinfo = null;// 当前加载网址详细信息
	public static List<HashMap<String, String>> myhistoryList = new ArrayList<HashMap<String, String>>();// 这个list放的是历史记录
	public static String SearchCopy = "baidu";//当前搜索引擎
	public static Boolean  SDisNull= false;
	public static Set<Integer> UnavailableWebViews=new HashSet<Integer>();
	/**
	 * BottomMenu prefills the note dialog from this, stores the typed text here when no user is
	 * logged in, and clears it after a save the server answered.
	 */
	public static String noteinfoTextViewStringTemp = "";//当前网页在2345笔记本填写的数据
	public static Integer webNumber = 0;//当前创建WEBvIEW的数量
	public static List<Cookie> mycookie = null;
	public static WebView  TMDnowWebview=null;
	public static WebView nowWebview=null;
	public static WebEntity nowWebEntity=null;
	public static int selectWebView=-1;//记录当前选择的窗口
	public static List<String> deleteWebView=new ArrayList<String>();
	public static List<Integer>  oldWindowShotOrder=new ArrayList<Integer> ();//记录窗口截图的数据
	public static List<String>  windowShotOrder=new ArrayList<String> ();//记录窗口截图的数据
	public static  int  wallpaperNum=0;
	//是不是默认清空缓存
	public static  Boolean defaultClearCache;
	//是不是默认全屏
	public static  Boolean defaultFullScreen;
}
