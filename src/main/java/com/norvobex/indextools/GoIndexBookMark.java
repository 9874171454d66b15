/*
 * Downloads the index bookmark feed over HTTP, either anonymously or after a form login to the
 * navsite. Both paths end in httpgget on the same client, so the session cookies from the login go
 * along with the fetch. The result is the unread response entity on status 200, and null on any
 * other status, a refused login or an I/O error.
 */
package com.norvobex.indextools;

import com.norvobex.DataBase.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Fetches the index bookmark XML, as GoGoogleBookMark does for Google: with an account it logs in
 * to the navsite first and fetches with the same client, so the login cookies go along.
 */
public class GoIndexBookMark {
	/**
	 * One client per instance: cookies set by the login carry into the fetch, and a new instance
	 * starts logged out.
	 */
	DefaultHttpClient httpClient = new DefaultHttpClient();

	public HttpEntity getIndexBookMark() {
		return httpgget();
	}

	public HttpEntity getIndexBookMark(UserInfo userInfo) {
		HttpPost httpPost = new HttpPost(
				"http://m.navsite.example/client_api/login.php");
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("username", userInfo.getUsername()));
		paramsList.add(new BasicNameValuePair("userpwd", userInfo.getPassword()));
		try {
			// Fields are form-encoded in GBK; the login counts only with status 200 and a reply
			// body that begins with success.
			httpPost.setEntity(new UrlEncodedFormEntity(paramsList, "GBK"));
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200
					&& EntityUtils.toString(response.getEntity()).startsWith("success")) {
				return httpgget();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Also reached on a refused login: there is no fallback to the anonymous feed.
		return null;
	}

	private HttpEntity httpgget() {
		try {
			HttpResponse response = httpClient.execute(new HttpGet(
					"http://m.navsite.example/client_api/bookmark.php"));
			if (response.getStatusLine().getStatusCode() == 200) {
				// Returned unread; the caller consumes the stream.
				return response.getEntity();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
