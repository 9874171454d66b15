/*
 * Opens and versions the navigation database: on first use it creates the history, favorites,
 * user-info and wallpaper tables, and on a version change it drops all four and builds them again
 * empty.
 */
package com.norvobex.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * 创建导航数据库
 * 数据结构主要分为两部分
 * 个人信息部分：
 * 个人收藏部分：
 */
public class RCDHDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes the next open run onUpgrade, which deletes every stored row.
	 */
	public static final int VERSION = 2;

	public RCDHDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {

		super(context, name, factory, version);
		
	}

	public RCDHDatabaseHelper(Context context, String name) {
		this(context, name, VERSION);
	}
	public RCDHDatabaseHelper(Context context, String name,
			int version) {
		this(context, name, null, version);
	}

	/**
	 * SQLite does not enforce the varchar lengths. Only historytable generates keys;
	 * favoritetable's favoriteforhistoryid is a plain integer holding a copied history key.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
//		在此定义收藏的相关数据
		db.execSQL("" +
				"create table historytable(id int,urlname varchar(20),urllink varchar(20),time varchar(20),urlstatic varchar(20),"+
				"isfavoriteforhistory varchar(5),favoriteforhistoryid INTEGER PRIMARY KEY AUTOINCREMENT"+
				")");
		db.execSQL("" +
				"create table favoritetable(id int,urlname varchar(20),urllink varchar(20),time varchar(20),urlstatic varchar(20),"+
				"isfavoriteforhistory varchar(5),favoriteforhistoryid INTEGER"+
				")");
		
		
		//在此定义个人信息
		db.execSQL("create table userinfo(id int IDENTITY(1,1)," +
				"username varchar(20)," +
				"password varchar(20)," +
				"usertype varchar(20)," +
				"uid  varchar(20)," +
				"ukey varchar(20)," +
				"ulast varchar(20))" );
		db.execSQL("create table wallpaper(id int IDENTITY(1,1)," +
				"wallpapernum varchar(20))" );
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No data migration: user logins, favorites, history and wallpaper are all lost on any
		// version change.
		db.execSQL("DROP TABLE IF EXISTS favoritetable");
		db.execSQL("DROP TABLE IF EXISTS historytable");
		db.execSQL("DROP TABLE IF EXISTS userinfo");
		db.execSQL("DROP TABLE IF EXISTS wallpaper");
		onCreate(db);
	}

}
