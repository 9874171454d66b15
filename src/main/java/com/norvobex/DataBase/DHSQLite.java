/*
 * Stores and reads a browser's navigation data (history, favorites, user logins and a wallpaper
 * choice) in one SQLite database opened through RCDHDatabaseHelper. CreateDatabase must run first,
 * because it is the only place that assigns dbHelper and every data method dereferences it. Each
 * method then asks the helper for a readable or writable database, runs one query, insert, update
 * or delete, and returns a row list, a single object or an affected-row count. History and
 * favorites are tied together by favoriteforhistoryid: a history row's generated key is copied
 * into a favorite row, and the history row's isfavoriteforhistory text is flipped between 'true'
 * and 'false' to match.
 */
package com.norvobex.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 数据库创建类
 */
public class DHSQLite {

	/**
	 * Kept only so CreateDatabase can build the helper later; the constructor does not open the
	 * database.
	 */
	Context myContext = null;
	/**
	 * Stays null until CreateDatabase is called.
	 */
	RCDHDatabaseHelper dbHelper;
	private RCDHDatabaseHelper WebViewDatabase;
	public  DHSQLite(Context activityContext){
		this.myContext = activityContext;
	}
	/**
	 * Time.month is zero-based, hence the +1. No part is zero-padded, so months and days below ten
	 * give one-digit parts and rows sorted on this text do not sort by date.
	 */
	public String getTime(){
		Time t = new Time();
		t.setToNow();
		return t.year+"/"+(t.month+1)+"/"+t.monthDay;
	}
	
	/*
	 * 创建URL数据库方法
	 */
	public void CreateDatabase(){
		dbHelper = new RCDHDatabaseHelper(myContext, "Daohang_Data_db");
		// Opening the writable database here makes the helper create or upgrade the tables now
		// rather than on the first query.
		dbHelper.getWritableDatabase();
	}
	
	
	/*
	 * 插入URL到数据库
	 *参数：一个HashMap存储URL基本数据
	 *
	 */
	public void insertDatabase(HashMap<String, String> urlinfo,String tableName) {
		// Keys absent from the map are stored as NULL. urlstatic is always 1 here, which the
		// TEXT-affinity column keeps as '1', so updateurlinfoDatabase's "1" argument matches these
		// rows.
		ContentValues values = new ContentValues();
		values.put("urlname", urlinfo.get("urlname"));
		values.put("urllink", urlinfo.get("urllink"));
		values.put("time",getTime());
		values.put("urlstatic", 1);
		values.put("id", urlinfo.get("id"));
		System.out.println("添加成功了");
		// SQLiteDatabase.insert returns -1 instead of throwing on a constraint error; that result
		// is discarded here.
		dbHelper.getWritableDatabase().insert(tableName, null, values);

	}
	/**
	 * Same columns as insertDatabase, but urlstatic comes from the object instead of being fixed
	 * at 1.
	 */
	public void insertfavDatabase(UrlInfo urlinfo,String tableName) {
		ContentValues values = new ContentValues();
		values.put("urlname", urlinfo.getUrlname());
		values.put("urllink", urlinfo.getUrllink());
		values.put("time",getTime());
		values.put("urlstatic",urlinfo.getUrlstatic());
		values.put("id",urlinfo.getId());
		dbHelper.getWritableDatabase().insert(tableName, null, values);

	}

	// 将userinfo表中的时间修改成秒数
	public int updateuserDatabase(String tableName) {
		ContentValues values = new ContentValues();
		// Whole seconds since the epoch, stored as text; for example 12345678 ms becomes "12345".
		values.put("ulast", "" + (System.currentTimeMillis()/1000));
		SQLiteDatabase mySqLiteDatabase = dbHelper
				.getWritableDatabase();
		// Only rows whose usertype matches the one fixed value are touched; the return is how many
		// rows changed, 0 if none.
		return mySqLiteDatabase.update(tableName,
				values, "usertype=?", new String[] { "ruichuang" });

	}
	
	//将表中状态为1的记录的状态改为0
	public int updateurlinfoDatabase(String tableName){
		ContentValues values = new ContentValues();
		values.put("urlstatic","0");
		
		SQLiteDatabase mySqLiteDatabase = dbHelper
		.getWritableDatabase();
		return mySqLiteDatabase.update(tableName, values, "urlstatic=?", new String[] { "1" });

	}
	
	/*
	 * 从数据库中拿出URL放入ArrayList中
	 * 拿到的UrlInfo是完全的
	 * 里面包含了static 等等信息
	 * 返回ArrayList类型 
	 */

	public ArrayList<UrlInfo> QuerList(String tableName,String whereString) {
		SQLiteDatabase mySqLiteDatabase = dbHelper.getReadableDatabase();
		Cursor cursor = mySqLiteDatabase
				.query(tableName, new String[] { "id",
						"urlname", "urllink","time","urlstatic","isfavoriteforhistory","favoriteforhistoryid"}, whereString, null, null,
						null, null);
		ArrayList<UrlInfo> UrlInfoResult = new ArrayList<UrlInfo>();
		// No ORDER BY is given, so rows come back in whatever order SQLite produces.
		while (cursor.moveToNext()) {
			UrlInfo myUrlInfo = new UrlInfo();
			myUrlInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
			myUrlInfo.setUrlname(cursor
					.getString(cursor.getColumnIndex("urlname")));
			myUrlInfo.setUrllink(cursor
					.getString(cursor.getColumnIndex("urllink")));
			myUrlInfo.setTime(cursor
					.getString(cursor.getColumnIndex("time")));
			myUrlInfo.setUrlstatic(cursor
					.getString(cursor.getColumnIndex("urlstatic")));
			myUrlInfo.setIsfavoriteforhistory(cursor
					.getString(cursor.getColumnIndex("isfavoriteforhistory")));
			// A NULL favoriteforhistoryid, as in favorites saved by insertFavoriteDatabase, is
			// read as 0.
			myUrlInfo.setFavoriteforhistoryid(cursor.getInt(cursor.getColumnIndex("favoriteforhistoryid")));
			UrlInfoResult.add(myUrlInfo);
		}
		cursor.close();
		return UrlInfoResult;
	}

	/*
	 * 清除表中所有数据，参数为数据库表名字 返回值为删除的数量
	 */

	public int clearList(String tableName) {
		// The "1=1" clause removes every row and still yields the number of rows removed.
		int remove = dbHelper
				.getWritableDatabase().delete(tableName, 
						"1=1", null);
		return remove;
	}
	public int delfavinfoFromID(String tableName,String wherestring) {
		System.out.println("删除要删除的ID为"+wherestring);
		int remove = -1;
		SQLiteDatabase mySqLiteDatabase = dbHelper
				.getWritableDatabase();
		// id is not unique in these tables, so every row with that id is deleted. The text
		// argument is compared to an INTEGER-affinity column, so "5" matches a stored 5.
		remove = mySqLiteDatabase
				.delete(tableName,
						"id=?", new String[] { String.valueOf(wherestring) });
		return remove;

	}
	/**
	 * Second step of a two-step removal: updatafavinfoFromStatic marks rows with urlstatic '2',
	 * and this deletes all rows so marked.
	 */
	public int delfavinfoFromStatic(String tableName){
		SQLiteDatabase mySqLiteDatabase = dbHelper
		.getWritableDatabase();
		String wherestring="urlstatic='2'";
		int remove = mySqLiteDatabase
		.delete(tableName, wherestring,null);
		return remove;
	}
	/**
	 * Marks every row with the given id as urlstatic "2" so delfavinfoFromStatic can purge them
	 * later; returns the number marked.
	 */
	public int updatafavinfoFromStatic(String tableName,String wherestring){
		System.out.println(" 修改状态"+wherestring);
		ContentValues values = new ContentValues();
		values.put("urlstatic","2");
		
		SQLiteDatabase mySqLiteDatabase = dbHelper
		.getWritableDatabase();
		return mySqLiteDatabase.update(tableName, values, "id=?", new String[] { wherestring });
	}
	/*
	 * 清除表中指定usertype的userinfo
	 * 参数为表名和usertype
	 * 返回值为删除的数量
	 */
	public int clearUserInfoList(String tableName,String wherestring) {
		SQLiteDatabase mySqLiteDatabase = dbHelper
		.getWritableDatabase();
		int remove = mySqLiteDatabase.delete(tableName, 
				"usertype=?", new String[] { String.valueOf(wherestring) });
		return remove;
	}

	/*
	 * 清空已登陆的用户信息，特定登陆类型时同时清空收藏表
	 * 
	 * 
	 * @param 登陆的类型
	 * 
	 * @return 成功删除的个数
	 */
	public int clearInfoList(String usertype) {
		SQLiteDatabase mySqLiteDatabase = dbHelper
				.getWritableDatabase();
		int remove = -1;
		remove = mySqLiteDatabase.delete("userinfo", 
				"usertype=?", new String[] { String.valueOf(usertype) });
		if (usertype.equals("ruichuang")) {
			mySqLiteDatabase.delete("favoritetable", "1==1", null);
		}
		return remove;
	}

	/*
	 * 插入一条userdata 参数 ：userinfo 要存放的表的名字
	 * 
	 * 
	 * 
	 */
	public void insertUserData(UserInfo userinfo, String tableName) {
		ContentValues values = new ContentValues();
		values.put("username", userinfo.getUsername());
		values.put("password", userinfo.getPassword());
		values.put("usertype", userinfo.getUsertype());
		values.put("uid", userinfo.getUid());
		values.put("ukey", userinfo.getUkey());
		values.put("ulast", userinfo.getUlast());
		System.out.println("添加成功了");
		dbHelper.getWritableDatabase().insert(tableName, null, values);

	}

	/*
	 * 检查登陆 参数一 表名 参数二usertype 返回一个userinfo，如果为空就未登录或者需要再次登录
	 * 
	 */
	public UserInfo getLoginInfo(String tableName, String wherestring) {
		SQLiteDatabase mySqLiteDatabase = dbHelper.getReadableDatabase();
		String s = "usertype=?";
		Cursor cursor = mySqLiteDatabase.query(tableName,
				new String[] { "id", "username", "password", "usertype",
						"uid", "ukey", "ulast" }, 
				s,
				new String[] { String.valueOf(wherestring) }, null, null, null);

		UserInfo myUserInfo = null;
		while (cursor.moveToNext()) {
			myUserInfo = new UserInfo();
			myUserInfo.setUsername(cursor.getString(cursor
					.getColumnIndex("username")));
			myUserInfo.setPassword(cursor.getString(cursor
					.getColumnIndex("password")));
			myUserInfo.setUsertype(cursor.getString(cursor
					.getColumnIndex("usertype")));
			myUserInfo.setUid(cursor.getString(cursor
					.getColumnIndex("uid")));
			myUserInfo.setUkey(cursor.getString(cursor.getColumnIndex("ukey")));
			myUserInfo.setUlast(cursor.getString(cursor
					.getColumnIndex("ulast")));
		}
		cursor.close();
		return myUserInfo;

	}

	/*
	 * 检查有无登陆
	 * 
	 * 参数表名
	 */
	public UserInfo getLoginInfo2(String tableName, String wherestring) {
		SQLiteDatabase mySqLiteDatabase2 = dbHelper.getReadableDatabase();
		Cursor cursor = mySqLiteDatabase2
				.query(tableName, new String[] { "id", "username", "password",
						"usertype" }, null, null, null,
						null, null);

		UserInfo myUserInfo = null;
		while (cursor.moveToNext()) {
			myUserInfo = new UserInfo();
			myUserInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));

		}
		cursor.close();
		return myUserInfo;

	}
	
	/*
	 * 插入一条历史纪录，参数为一条完整的urlinfo
	 * 
	 * 
	 */
	public void insertHistoryDatabase(UrlInfo historyUrlinfo){

			System.out.println("添加一条历史成功了");
			SQLiteDatabase mySqLiteDatabase = dbHelper
					.getWritableDatabase();
			// Positional values must follow historytable's column order: id, urlname, urllink,
			// time, then urlstatic 1 and isfavoriteforhistory 'false'. The NULL last value makes
			// AUTOINCREMENT assign the next favoriteforhistoryid.
			String insert = "INSERT INTO "+"historytable"+" VALUES(?,?,?,?,1,'false',null)";
			// String.valueOf turns a null field into the four-letter text "null", so such fields
			// are stored as that text, not as SQL NULL.
			mySqLiteDatabase.execSQL(insert, new Object[] {
					String.valueOf(historyUrlinfo.getId()),
					String.valueOf(historyUrlinfo.getUrlname()),
					String.valueOf(historyUrlinfo.getUrllink()),
					getTime() });

	}
	/*
	 * 插入一条收藏数据，参数为一个urlinfo
	 * 
	 */
	public void insertFavoriteDatabase(UrlInfo favoriteUrlinfo) {
		ContentValues values = new ContentValues();
		values.put("urlname", favoriteUrlinfo.getUrlname());
		values.put("urllink", favoriteUrlinfo.getUrllink());
		// time is copied from the object rather than stamped with getTime. favoriteforhistoryid is
		// left unset, so it is stored as NULL.
		values.put("time",favoriteUrlinfo.getTime());
		values.put("urlstatic",favoriteUrlinfo.getUrlstatic());
		values.put("id",favoriteUrlinfo.getId());
		values.put("isfavoriteforhistory","false");//true是从历史穿过来的false是自己收藏的
		System.out.println("添加一条收藏成功了");
		dbHelper.getWritableDatabase().insert("favoritetable", null, values);

	}
	/*
	 * 插入历史记录到收藏表中
	 * 
	 */
	public long insertHistoryToFavorite(UrlInfo favoriteUrlinfo){
		ContentValues values = new ContentValues();
		values.put("urlname", favoriteUrlinfo.getUrlname());
		values.put("urllink", favoriteUrlinfo.getUrllink());
		values.put("time",favoriteUrlinfo.getTime());
		values.put("urlstatic",favoriteUrlinfo.getUrlstatic());
		values.put("id",favoriteUrlinfo.getId());
		values.put("isfavoriteforhistory","true");
		// Copies the history row's generated key so the favorite can later be found and removed by
		// removeFavoriteFromHistory. Returns the new rowid, or -1 if the insert failed.
		values.put("favoriteforhistoryid",favoriteUrlinfo.getFavoriteforhistoryid());//除了id外的关键id
		System.out.println("添加历史数据成功了");
		return dbHelper.getWritableDatabase().insert("favoritetable", null, values);
	}
	/*
	 * 将一条历史记录标记为已收藏
	 * 
	 * 参数项为favoriteforhistoryid
	 * 
	 */
	public int updateHistoryUrlinfoDatabase(int favoriteforhistoryid){
		SQLiteDatabase mySqLiteDatabase = dbHelper
		.getWritableDatabase();
		// execSQL reports no row count, so the method returns 1 whether or not any history row
		// matched.
		mySqLiteDatabase.execSQL("update historytable SET isfavoriteforhistory='true' where favoriteforhistoryid="+favoriteforhistoryid);
		return 1;
	}
	/*
	 * 将一条历史记录的收藏标记改回false
	 * 参数是favoriteforhistoryid
	 */
	public int removeUpdateHistoryUrlinfoDatabase(int favoriteforhistoryid){
		ContentValues values = new ContentValues();
		values.put("isfavoriteforhistory","false");
		SQLiteDatabase mySqLiteDatabase = dbHelper
		.getWritableDatabase();
		// Unlike updateHistoryUrlinfoDatabase, this returns the real number of rows changed.
		return mySqLiteDatabase.update("historytable", values, "favoriteforhistoryid="+favoriteforhistoryid, null);
		
	}
	
	/*
	 * 将历史记录从收藏中删除
	 * 
	 * 参数为favoriteforhistoryid；
	 */
	public long removeFavoriteFromHistory(int favoriteforhistoryid){
		SQLiteDatabase mySqLiteDatabase = dbHelper
		.getWritableDatabase();
		// The key is quoted, but the column's INTEGER affinity turns '7' into 7, so it still
		// matches. The int count is widened to long.
		String wherestring="favoriteforhistoryid='"+favoriteforhistoryid+"'";
		int remove = mySqLiteDatabase.delete("favoritetable", wherestring,null);
		return remove;
	}
	
	public String getWallpaper(){
		SQLiteDatabase mySqLiteDatabase2 = dbHelper.getReadableDatabase();
		Cursor cursor = mySqLiteDatabase2
		.query("wallpaper", new String[] { "id", "wallpapernum"}, null, 
				null, null,null, null);
		String wallpaperString="";

		// Any extra rows overwrite earlier ones, so the last row read is returned; "" means no
		// wallpaper has been stored.
		while (cursor.moveToNext()) {
			wallpaperString=cursor.getString(cursor.getColumnIndex("wallpapernum"));
		}
		cursor.close();
		return wallpaperString;
		
	}
	/*
	 * 存放一条壁纸数据
	 * 参数项一个string
	 */
	public void insertwallpaperDatabase(String Wallpaper){
		ContentValues values = new ContentValues();
		values.put("wallpapernum", Wallpaper);
		// id is always 1, the row updatewallpaperDatabase targets. Nothing makes id unique, so
		// calling this again adds another id=1 row.
		values.put("id", 1);
		dbHelper.getWritableDatabase().insert("wallpaper", null, values);
		
	}
	public void updatewallpaperDatabase(String s){
		SQLiteDatabase mySqLiteDatabase = dbHelper
		.getWritableDatabase();
		// Changes nothing if no id=1 row exists yet, so insertwallpaperDatabase must have run once
		// first.
		mySqLiteDatabase.execSQL("update wallpaper SET wallpapernum=? where id=1", new Object[] { String.valueOf(s) });
	}
}
