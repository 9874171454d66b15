package com.norvobex.tool;

import android.content.Context;

import com.norvobex.DataBase.DHSQLite;
import com.norvobex.DataBase.UrlInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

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
				// Times are year/month/day. Rows are sorted by the days between them and now: 0 is
				// today, 1 is yesterday, 2 to 6 is last week, anything else is earlier. For
				// example, 2012/3/1 against 2012/2/28 gives 2, which goes to Lastweeklist.
				if(nowString.equals(urlInfo.getTime())){
					// Adding at index 0 reverses the query order within each list.
					Todaylist.add(0, urlInfo);
				}else {
					long  today=day(nowString);
					long  beforday=day(urlInfo.getTime());
					if(today-beforday==1){
						Yesterdaylist.add(0, urlInfo);
					}else if((today-beforday>1)&&(today-beforday<7)){
							Lastweeklist.add(0, urlInfo);
						}else {
							Earlierlist.add(0, urlInfo);
						}
				}
			}
			return true;
	}
		/** The day number of a year/month/day time, counted in UTC so that every day is as long. */
		private static long day(String time){
			String[] fields=time.split("/");
			Calendar calendar=Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			calendar.clear();
			calendar.set(Integer.parseInt(fields[0]), Integer.parseInt(fields[1])-1, Integer.parseInt(fields[2]));
			return calendar.getTimeInMillis()/86400000L;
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
