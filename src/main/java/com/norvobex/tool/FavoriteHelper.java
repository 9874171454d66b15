/*
 * Wraps a DHSQLite instance for the favorites table and for stored login users, passing each call
 * through with the table name or where-clause it is given. getFavData turns a query result into
 * two parallel lists, the row objects and name/link/id maps, which it also keeps in fields until
 * the next call. Methods that return Boolean return true whatever the database call did.
 */
package com.norvobex.tool;

import android.content.Context;

import com.norvobex.DataBase.DHSQLite;
import com.norvobex.DataBase.UrlInfo;
import com.norvobex.DataBase.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteHelper {

	String tablename;//表名
	Context mycontext = null;//上下文实例
	DHSQLite dhsqLite;//数据库实例
	ArrayList<HashMap<String,String>> favsource=null; //所有收藏夹的数据列表
	private ArrayList<UrlInfo> favInfo;//所有收藏夹的对象
	//构造函数
	public FavoriteHelper(Context context) {
		 // Fixed table used by insertmyHistoryData and getFavData; the other methods take their
		 // table from the caller.
		 tablename = "favoritetable";//添加的列表
		 this.mycontext = context;//上下文
		 dhsqLite = new DHSQLite(this.mycontext);
	}
	//创建数据库
	public Boolean createrData() {
		dhsqLite.CreateDatabase();
		return true;
	}
	//获取壁纸路径
	public String getWallpaper(){
		return dhsqLite. getWallpaper();
	}
	//插入数据
	public Boolean insertFavoriteData(UrlInfo favoriteUrlInfo) {
		dhsqLite.insertFavoriteDatabase(favoriteUrlInfo);
		return true;
	}
	//插入数据
		public Boolean insertmyHistoryData(UrlInfo urlInfo) {
			// Writes into the table held in tablename, the favorites table.
			dhsqLite.insertfavDatabase(urlInfo,tablename);
			return true;
		}
	//得到某一条件的列表
	@SuppressWarnings("unchecked")
	public   HashMap<String,ArrayList> getFavData(String whereString){
		         // Both lists are replaced on each call, so results handed out earlier stay
		         // unchanged, and an empty query gives two empty lists rather than null.
		         favsource=new ArrayList<HashMap<String,String>>();
				 favInfo=new ArrayList<UrlInfo>();
				ArrayList<UrlInfo> myurlList= dhsqLite.QuerList(tablename, whereString);
				if(!myurlList.isEmpty()){
					for(UrlInfo urlInfo : myurlList) { 
							HashMap<String,String> myhashMap=new HashMap<String,String>();
							myhashMap.put("urlname", urlInfo.getUrlname());
							myhashMap.put("urllink", urlInfo.getUrllink());
							myhashMap.put("id", urlInfo.getId());
							favInfo.add(urlInfo);
							favsource.add(myhashMap);	  
						}
					
				}
				// Values are raw ArrayLists: "favInfo" holds the UrlInfo objects and "favsource"
				// the maps in the same order, so callers must cast.
				HashMap<String,ArrayList> info=new HashMap<String,ArrayList>();
				info.put("favInfo", favInfo);
				info.put("favsource", favsource);
				return info;
	}
	//插入用户信息
	public void addUserData(UserInfo userInfo, String tableName) {
		// The user type is the where-clause: if a stored user of that type is found, its rows are
		// cleared before the new user is inserted.
		String wherestring=userInfo.getUsertype();//删除登陆的用户
		UserInfo fInfo= dhsqLite.getLoginInfo(tableName, wherestring);;
		if(fInfo!=null){
			dhsqLite.clearUserInfoList(tableName,wherestring);
		}	
		dhsqLite.insertUserData(userInfo, tableName);
	}
	//得到登陆的用户信息
	public UserInfo getUserData(String wherestring,String tableName){
		return dhsqLite.getLoginInfo(tableName, wherestring);
	}
	//删除某一用户
	public int deleteUserData(String usertype) {
		return dhsqLite.clearInfoList(usertype);
	}
	//更新用户信息表
	public int upUserData(String tableName) {
		return dhsqLite.updateuserDatabase(tableName);
	}
	//更新收藏夹的旧ID
	public int upinfoData(String tableName) {
		return dhsqLite.updateurlinfoDatabase(tableName);
		
	}
	//从数据库里面删除数据
	public int delfavinfoFromID(String tableName,String wherestring) {
		return dhsqLite.delfavinfoFromID(tableName, wherestring);
		
	}
	//静态删除数据库
	public int delfavinfoFromStatic(String tableName) {
		return  dhsqLite.delfavinfoFromStatic(tableName);
	}
	//修改数据库的Static值
	public int updatafavinfoFromStatic(String tableName,String wherestring) {
		return dhsqLite.updatafavinfoFromStatic(tableName, wherestring);
	}
}
