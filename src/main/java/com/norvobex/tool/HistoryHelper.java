package com.norvobex.tool;

import android.content.Context;

import com.norvobex.DataBase.DHSQLite;
import com.norvobex.DataBase.UrlInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The four day lists are static and shared by every instance. getHistoryData empties them and
 * refills them from the history table.
 */
public class HistoryHelper {

	public static List<UrlInfo> Todaylist=new ArrayList<UrlInfo>();//今天
	public static List<UrlInfo> Yesterdaylist=new ArrayList<UrlInfo>();//昨天
	public static List<UrlInfo> Lastweeklist=new ArrayList<UrlInfo>();//最近七天
	public static List<UrlInfo> Earlierlist=new ArrayList<UrlInfo>();//更早日期
	Context mycontext=null;
	String tablename;//表名
	DHSQLite dhsqLite;//数据库实例
	String nowString="";
	public  HistoryHelper(Context context){
		 tablename="historytable";
		 this.mycontext = context;
		 dhsqLite =new DHSQLite(mycontext);	 
	}
	//创建数据库
	public Boolean createrData(){
		dhsqLite.CreateDatabase();
		return true;	
	}		
	//插入数据
	public Boolean insertHistoryDatabase(UrlInfo historyUrlInfo){
		dhsqLite.insertHistoryDatabase(historyUrlInfo);
		return true;
	}	
	//获取数据
		public Boolean getHistoryData(){
			removeday();
			nowString= dhsqLite.getTime();
			List<UrlInfo> myurlList= dhsqLite.QuerList(tablename, "1==1");
			for(UrlInfo urlInfo : myurlList) { 
				System.out.println(urlInfo.toString());
				// Times are split on "/". Only rows whose first two fields match now are sorted by
				// the third field's difference: 0 is today, 1 is yesterday, 2 to 6 is last week,
				// anything else is earlier. For example, 10 against 8 gives 2, which goes to
				// Lastweeklist.
				if(nowString.split("/")[0].equals(urlInfo.getTime().split("/")[0])){
					if(nowString.split("/")[1].equals(urlInfo.getTime().split("/")[1])){
						if(nowString.split("/")[2].equals(urlInfo.getTime().split("/")[2])){
							// Adding at index 0 reverses the query order within each list.
							Todaylist.add(0, urlInfo);
						}else {
							int  today=Integer.parseInt(nowString.split("/")[2]);
							int  beforday=Integer.parseInt(urlInfo.getTime().split("/")[2]);
							if(today-beforday==1){
								Yesterdaylist.add(0, urlInfo);
							}else if((today-beforday>1)&&(today-beforday<7)){
									Lastweeklist.add(0, urlInfo);
								}else {
									Earlierlist.add(0, urlInfo);
								}
							
						}
					}else {
						Earlierlist.add(0, urlInfo);						
					}
				}else {
					Earlierlist.add(0, urlInfo);	
				}       
			}
			return true;
	}
		//清空数据
		public int clearList(){
			removeday();
			Testinfo.myhistoryList.clear();
			return dhsqLite.clearList(this.tablename);
		} 
		
		public  void removeday(){
			Todaylist.clear();
			Yesterdaylist.clear();
			Earlierlist.clear();
			Lastweeklist.clear();
		}
		//把历史记录存入收藏夹
		public Boolean saveFavFromHis(UrlInfo favoriteUrlinfo){
			// Returns true only when the insert does not return -1 and the history update reports
			// exactly one changed row.
			if(dhsqLite.insertHistoryToFavorite(favoriteUrlinfo)!=-1){
				if(dhsqLite.updateHistoryUrlinfoDatabase( favoriteUrlinfo.getFavoriteforhistoryid())==1){
				return true;
				}
				else {
					return false;
				}
			}else{
				return false;
			}
			
		}
		//把收藏夹历史记录删除
		public Boolean deleteFavFromHis(int favoriteUrlinfoid){
			if(dhsqLite.removeFavoriteFromHistory(favoriteUrlinfoid)!=-1){
				dhsqLite.removeUpdateHistoryUrlinfoDatabase( favoriteUrlinfoid);
				return true;
			}else {
				return false;
			}
		}
	
}
