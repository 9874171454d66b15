/*
 * Signs in to a Google account with a form POST, then fetches the bookmarks as XML with a GET on
 * the same HttpClient, so the cookies set at login carry over to the second request. httpClient is
 * created only in httppost, which is why httpgget must run after it. getgoogleBookMark runs the
 * two in that order and returns the bookmark entity, or null when either step fails; the caller
 * reads its content.
 */
package com.norvobex.googletools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class GoGoogleBookMark {  
	HttpClient httpClient; 
	public GoGoogleBookMark()
	{	
		httpClient=null;
	}
	/**
	 * The map's "Email" and "Passwd" entries are posted as they are.
	 */
	public HttpEntity getgoogleBookMark(Map<String, String> GoogleUserInfo){
	    HttpEntity httpEntity =null;
		// httppost yields "true" only on status 200 and "" otherwise, so the GET is skipped after
		// a failed login.
		if(httppost(GoogleUserInfo)!=""){
			 httpEntity=httpgget();
		}
		return httpEntity;
	}
	private String httppost(Map<String, String> GoogleUserInfo)
	{
		HttpEntity httpEntity=null;
		String url="https://www.google.com/accounts/ServiceLoginAuth";
		HttpPost httpPost=new HttpPost(url);
		String Cookie="GALX=sampleuser";
		httpPost.addHeader("Cookie",Cookie);
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>(4);
		BasicNameValuePair GALX=new BasicNameValuePair("GALX", "sampleuser");
		BasicNameValuePair Email=new BasicNameValuePair("Email", GoogleUserInfo.get("Email"));
		BasicNameValuePair Passwd=new BasicNameValuePair("Passwd",GoogleUserInfo.get("Passwd"));
		nameValuePairs.add(GALX);
		nameValuePairs.add(Email);
		nameValuePairs.add(Passwd);
		try 
		{
			// If GB2312 is unsupported, httpEntity stays null and the POST goes out with no body.
			httpEntity=new UrlEncodedFormEntity(nameValuePairs,"GB2312");
		}
		catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		httpPost.setEntity(httpEntity);
		// A new client on each call, so cookies from an earlier session are not reused.
		httpClient=new DefaultHttpClient();
		try 
		{
			HttpResponse httpResponse=httpClient.execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode()==200){
				// frees the client's one connection for httpgget
				httpResponse.getEntity().consumeContent();
				return "true";		  
			}
		} 
		catch (ClientProtocolException   e1) {

			e1.printStackTrace();
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}
		return "";
		
	}
	
	private HttpEntity httpgget(){
		String url="https://www.google.com/bookmarks/?output=xml";
		HttpGet httpGet=new HttpGet(url);
		try {
			HttpResponse httpResponse=httpClient.execute(httpGet);
			// Any other status, or an exception, makes this return null.
			if(httpResponse.getStatusLine().getStatusCode()==200){
				return httpResponse.getEntity();
			}
		} 
		catch (ClientProtocolException e1) {
			e1.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
