/*
 * Holds one saved link record as public fields with accessors. get lets callers read a field by
 * column index and turns the int id field into text, so every index yields a String or null.
 */
package com.norvobex.DataBase;

public class UrlInfo {
	public String id;
	public String urlname;
	public String urllink;
	public String time;
	/**
	 * Sync state read by DaohangLogin.upInfoPost: "1" marks a locally added entry and "2" a
	 * locally deleted one, while entries inserted from a server reply in
	 * DaohangLoginHelp.syncinfod get "0".
	 */
	public String urlstatic;
	public String isfavoriteforhistory;
	public int favoriteforhistoryid;

	/**
	 * Maps index to field in the order 0 id, 1 urlname, 2 isfavoriteforhistory, 3 time, 4
	 * urlstatic, 5 urllink, 6 favoriteforhistoryid, which differs from the declaration order. Any
	 * other index returns the empty string, and indexes 0 to 5 return null when that field is
	 * unset.
	 */
	public Object get(int position) {
		String value = "";

		switch (position) {
		case 0:
			value = getId();
			break;
		case 1:
			value = getUrlname();
			break;
		case 2:
			value = getIsfavoriteforhistory();
			break;
		case 3:
			value = getTime();
			break;
		case 4:
			value = getUrlstatic();
			break;
		case 5:
			value = getUrllink();
			break;
		case 6:
			// Concatenation converts the int, so an unset id gives "0", never null.
			value = getFavoriteforhistoryid() + "";
			break;

		default:
			break;
		}

		return value;

	}

	public String getIsfavoriteforhistory() {
		return isfavoriteforhistory;
	}

	public void setIsfavoriteforhistory(String isfavoriteforhistory) {
		this.isfavoriteforhistory = isfavoriteforhistory;
	}

	public int getFavoriteforhistoryid() {
		return favoriteforhistoryid;
	}

	public void setFavoriteforhistoryid(int favoriteforhistoryid) {
		this.favoriteforhistoryid = favoriteforhistoryid;
	}

	public UrlInfo() {

	}

	public UrlInfo(String id, String urlname, String urllink, String time,
			String urlstatic, String isfavoriteforhistory,
			int favoriteforhistoryid) {
		this.id = id;
		this.urlname = urlname;
		this.urllink = urllink;
		this.time = time;
		this.urlstatic = urlstatic;
		this.isfavoriteforhistory = isfavoriteforhistory;
		this.favoriteforhistoryid = favoriteforhistoryid;
	}

	@Override
	public String toString() {
		return "UrlInfo [id=" + id + ", urlname=" + urlname + ", urllink="
				+ urllink + ", time=" + time + ", urlstatic=" + urlstatic
				+ ", isfavoriteforhistory=" + isfavoriteforhistory
				+ ", favoriteforhistoryid=" + favoriteforhistoryid + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrlname() {
		return urlname;
	}

	public void setUrlname(String urlname) {
		this.urlname = urlname;
	}

	public String getUrllink() {
		return urllink;
	}

	public void setUrllink(String urllink) {
		this.urllink = urllink;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrlstatic() {
		return urlstatic;
	}

	public void setUrlstatic(String urlstatic) {
		this.urlstatic = urlstatic;
	}

}
