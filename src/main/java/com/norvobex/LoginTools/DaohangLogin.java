/*
 * Talks to the bookmark server over HTTP. httppost logs in with a form, keeps the session cookies
 * and stores the returned uid and key through FavoriteHelper; upInfoPost later reads that stored
 * user to upload local additions and deletions. Both create a fresh DefaultHttpClient in the
 * shared httpClient field, and the three GET methods reuse it. One of the POST methods must
 * therefore run first, so the GET methods have a client and its cookies. Response bodies are
 * returned as raw strings for callers to interpret.
 */
package com.norvobex.LoginTools;

import android.content.Context;

import com.norvobex.DataBase.UrlInfo;
import com.norvobex.DataBase.UserInfo;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.Testinfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 登录帐号请求书签
 */
public class DaohangLogin {
	/**
	 * Replaced on each POST call; the GET methods use whichever client the last POST left here.
	 */
	DefaultHttpClient httpClient = null;

	Context myContext = null;
	FavoriteHelper favoriteHelper;

	public DaohangLogin(FavoriteHelper favoriteHelper, Context myContext) {
		this.favoriteHelper = favoriteHelper;
		this.myContext = myContext;
	}

	/**
	 * Returns the split reply {"success", uid, key} on a successful login and a one-element
	 * {"failed"} array when the server rejects it. It returns null for a non-200 status, any other
	 * body, or an I/O error. The map must carry the "Email" and "Passwd" keys.
	 */
	public String[] httppost(Map<String, String> ruichangUserInfo) {
		String url = "https://m.navsite.example/client_api/login.php";
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();

		NameValuePair username = new BasicNameValuePair("username",
				ruichangUserInfo.get("Email"));
		NameValuePair userPwd = new BasicNameValuePair("userpwd",
				ruichangUserInfo.get("Passwd"));
		paramsList.add(username);
		paramsList.add(userPwd);
		HttpEntity entity = null;
		try {
			// Form fields are encoded as GBK, so non-ASCII credentials reach the server in that
			// charset.
			entity = new UrlEncodedFormEntity(paramsList, "GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		httpPost.setEntity(entity);
		httpClient = new DefaultHttpClient();
		StringBuilder sBuilder = new StringBuilder();
		try {
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				List<Cookie> cookies = httpClient.getCookieStore().getCookies();
				// Cookies are published through a static field so code outside this class can
				// reach the login session.
				Testinfo.mycookie = cookies;
				if (cookies.isEmpty()) {
					System.out.println("None");
				} else {
					StringBuilder cookieText = new StringBuilder();
					for (int i = 0; i < cookies.size(); i++) {
						cookieText.append(cookies.get(i).toString() + "；");

					}
				}

				// The bytes are decoded with the platform default charset, not the GBK used for
				// the request.
				sBuilder.append(new String(EntityUtils.toByteArray(response.getEntity())));
				// Response format: status~uid~key
				String[] param = sBuilder.toString().split("~");
				if (param[0].equals("success")) {
					// For a body such as success~42~abc, param[1] is 42 and param[2] is abc; they
					// are stored with the submitted credentials in the "userinfo" table.
					UserInfo userInfo = new UserInfo(
							ruichangUserInfo.get("Email"),
							ruichangUserInfo.get("Passwd"), "ruichuang",
							param[1], param[2], "0");
					favoriteHelper.addUserData(userInfo, "userinfo");
					return param;
				} else if (param[0].equals("failed")) {
					param = new String[1];
					param[0] = "failed";
					return param;
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns "false" when no user is stored, the server answers non-200 or "failed", or the
	 * request throws. Otherwise it returns the server body, which DaohangLoginHelp.syncinfod
	 * parses as records.
	 */
	public String upInfoPost() {
		StringBuilder addTitle = new StringBuilder();
		StringBuilder addUrl = new StringBuilder();
		StringBuilder addId = new StringBuilder();
		StringBuilder delId = new StringBuilder();
		UserInfo myuser = favoriteHelper.getUserData("ruichuang", "userinfo");

		if (myuser == null) {
			return "false";
		}
		String url = "http://m.navsite.example/client_api/sync.php";

		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();

		// Reads every favorite through the always-true filter "1==1" and sorts each entry by
		// status into the add or delete lists.
		ArrayList<UrlInfo> myurlinfomap = (ArrayList<UrlInfo>) favoriteHelper
				.getFavData("1==1").get("favInfo");
		// Status "1" marks locally added entries, "2" locally deleted ones
		for (UrlInfo listInfo : myurlinfomap) {

			if (listInfo.getUrlstatic().equals("1")) {

				// A separator goes before every entry but the first, so the three add lists stay
				// aligned by position. For example, ids 3 and 7 with status "1" give addId "3@@7",
				// with their titles and links in the same order.
				if (addId.length() > 0) {
					addId.append("@@");
					addTitle.append("@@");
					addUrl.append("@@");
				}
				addId.append(listInfo.getId());
				addTitle.append(listInfo.getUrlname());
				addUrl.append(listInfo.getUrllink());
			} else if (listInfo.getUrlstatic().equals("2")) {
				if (delId.length() > 0) {

					delId.append("@@");

				}
				delId.append(listInfo.getId());
			}
		}
		NameValuePair Uid = new BasicNameValuePair("uid", myuser.getUid());
		NameValuePair Key = new BasicNameValuePair("key", myuser.getUkey());
		NameValuePair last = new BasicNameValuePair("last", myuser.getUlast());

		NameValuePair addtitle = new BasicNameValuePair("addTitle",
				addTitle.toString());
		NameValuePair adduurl = new BasicNameValuePair("addUrl",
				addUrl.toString());
		NameValuePair addid = new BasicNameValuePair("addId", addId.toString());
		NameValuePair delid = new BasicNameValuePair("delId", delId.toString());

		paramsList.add(Uid);
		paramsList.add(Key);
		paramsList.add(addtitle);
		paramsList.add(adduurl);
		paramsList.add(addid);
		paramsList.add(delid);
		paramsList.add(last);

		HttpEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(paramsList, "GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		httpPost.setEntity(entity);
		httpClient = new DefaultHttpClient();
		StringBuilder sBuilder = new StringBuilder();
		try {
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				sBuilder.append(new String(EntityUtils.toByteArray(response.getEntity())));
				if (sBuilder.toString().equals("failed")) {
					return "false";
				}
				// These three FavoriteHelper updates on userinfo and favoritetable run only after
				// a 200 reply whose body is not "failed". On any other outcome they are skipped.
				System.out.println(favoriteHelper.upUserData("userinfo")
						+ "更新后什么情况");
				System.out.println(favoriteHelper.upinfoData("favoritetable")
						+ "更新已添加的url个数");
				System.out.println(favoriteHelper
						.delfavinfoFromStatic("favoritetable") + "更新删除状态的url个数");

				System.out.println("sBuilder.toString():" +
						sBuilder.toString());
				return sBuilder.toString();

			} else {
				return "false";
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "false";
	}

	/**
	 * Needs httpClient from an earlier POST and a param array shaped like httppost's result, with
	 * the uid at index 1. Returns the body on status 200, else null.
	 */
	public String httpggetversion(String[] param) {
		String url = "http://m.navsite.example/client_api/cache_date.php?uid=" + param[1];
		HttpGet httpGet = new HttpGet(url);
		StringBuilder sBuilder = new StringBuilder();

		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				sBuilder.append(new String(EntityUtils.toByteArray(response.getEntity())));
				return sBuilder.toString();

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the same request as httpggetversion and returns the body the same way.
	 */
	public String httpggetHtml(String[] param) {

		String url = "http://m.navsite.example/client_api/cache_date.php?uid=" + param[1];
		HttpGet httpGet = new HttpGet(url);
		StringBuilder sBuilder = new StringBuilder();

		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				sBuilder.append(new String(EntityUtils.toByteArray(response.getEntity())));
				return sBuilder.toString();

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * get请求
	 * 
	 * @param url
	 *            ：请求地址
	 * @return:请求返回结果
	 */
	public String httpggeturl(String url) {

		// Uses the shared httpClient, so the login cookies go with the request; returns null for a
		// non-200 status or an I/O failure.
		HttpGet httpGet = new HttpGet(url);
		StringBuilder sBuilder = new StringBuilder();

		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				sBuilder.append(new String(EntityUtils.toByteArray(response.getEntity())));
				return sBuilder.toString();

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
