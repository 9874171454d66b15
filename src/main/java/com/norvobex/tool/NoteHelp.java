/*
 * Posts a note for a user to a fixed HTTPS endpoint and returns the response body as text. The
 * form carries the user's uid, key and the note content, encoded as GBK. The result is null when
 * the note is empty, the status is not 200, or the request throws.
 */
package com.norvobex.tool;

import com.norvobex.DataBase.UserInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NoteHelp {
	private DefaultHttpClient httpClient = null;

	public String notpost(UserInfo ruichangUserInfo, String noteinfo) {

		// noteinfo must not be null; an empty note skips the request and returns null.
		if (!noteinfo.equals("")) {
			String uriString = "https://m.2345.com/client_api/notebook_add.php";
			HttpPost httpPost = new HttpPost(uriString);// 提交笔记的URL对象
			HttpEntity httpEntity = null;// 定义消息主体
			// 封装用户post数据
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			BasicNameValuePair uid = new BasicNameValuePair("uid",
					ruichangUserInfo.getUid());
			BasicNameValuePair key = new BasicNameValuePair("key",
					ruichangUserInfo.getUkey());
			BasicNameValuePair content = new BasicNameValuePair("content", noteinfo);
			params.add(uid);
			params.add(key);
			params.add(content);
			try {
				httpEntity = new UrlEncodedFormEntity(params, "GBK");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			httpPost.setEntity(httpEntity);// 将消息对象（POST数据）添加到URL对象中
			// A new client is made for each call, and its connection manager is shut down in the
			// finally block, which runs even after the return below.
			this.httpClient = new DefaultHttpClient();// 定义一个新的HttpClient
			HttpResponse httpResponse = null;// 定义HTTP响应对象
			StringBuilder sbBuilder = new StringBuilder();
			try {
				httpResponse = this.httpClient.execute(httpPost);
				/*
				 * 判断服务器连接状态是否为HttpStatus.SC_OK。进行相应的拾取
				 */
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// Reads the whole body, closes it, then returns the text.
					sbBuilder.append(new String(EntityUtils.toByteArray(httpResponse.getEntity())));
					System.out.println(sbBuilder.toString());
					return sbBuilder.toString();
				} else {
					// Any other status falls through to return null.
					System.out.println("连接错误！");
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				this.httpClient.getConnectionManager().shutdown();
			}

		}
		return null;
	}
}
