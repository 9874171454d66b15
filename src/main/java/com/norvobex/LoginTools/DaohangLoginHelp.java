/*
 * Drives a bookmark session on top of DaohangLogin. getRuichangBookMark logs in and, on success,
 * runs syncinfod, which uploads pending local changes and applies the server's returned records to
 * the favorites table. ListFull separately parses bookmark XML into name, link and id maps and
 * saves each one locally as a pending addition.
 */
package com.norvobex.LoginTools;

import android.content.Context;

import com.norvobex.DataBase.UrlInfo;
import com.norvobex.tool.BookMark;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.xmlsax.MyXmlSax;
import com.norvobex.xmlsax.ReaderXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

public class DaohangLoginHelp {
	private Context myContext;
	private ArrayList<BookMark> daohangBookMarks;
	private ArrayList<HashMap<String, String>> mydaohangList;
	private HttpEntity myEntity;
	FavoriteHelper favoriteHelper;
	BookMark daohangBookMark;
	DaohangLogin daohangLogin;

	public DaohangLoginHelp(Context myContext, FavoriteHelper favoriteHelper) {
		this.myContext = myContext;
		this.favoriteHelper = favoriteHelper;
		daohangBookMark = new BookMark();
		daohangLogin = new DaohangLogin(favoriteHelper, myContext);
	}

	/**
	 * Returns null for a null string; each call replaces daohangBookMarks and mydaohangList with
	 * the results of this parse.
	 */
	public ArrayList<HashMap<String, String>> ListFull(String param) {
		
		if (param != null) {
			List<BookMark> listsBookMarks = new ArrayList<BookMark>();
			MyXmlSax myXmlSax = new MyXmlSax(listsBookMarks);
			ReaderXml myReaderXml = new ReaderXml();
			myReaderXml.myRead(myXmlSax, param);
			mydaohangList = new ArrayList<HashMap<String, String>>();
			daohangBookMarks = new ArrayList<BookMark>();
			for (BookMark bookMark : listsBookMarks) {
				daohangBookMarks.add(bookMark);
				HashMap<String, String> myHashMap = new HashMap<String, String>();
				System.out.println(bookMark.toString());
				myHashMap.put("urlname", bookMark.getTitle());
				myHashMap.put("urllink", bookMark.getUrl());
				myHashMap.put("id", bookMark.getId());
				favSaveToDatabase(favoriteHelper, myHashMap);
				mydaohangList.add(myHashMap);
			}
			return mydaohangList;
		}
		return null;
	}

	/**
	 * Returns "true" when the upload returned an empty body or its records were applied, and
	 * "false" otherwise.
	 */
	public String syncinfod() {
		
		String updata = daohangLogin.upInfoPost();
		
		// The non-short-circuit & evaluates both tests; this branch runs only when the body is
		// neither "false" nor empty.
		if (((updata.equals("false"))? false : true) & ((updata.equals(""))? false : true)) {
			
			// Records are separated by "@@", fields id~title~url~status by "~"
			String[] infostrings = updata.split("@@");
			if (infostrings.length >= 1) {
				for (int i = 0; i < infostrings.length; i++) {
					// A record such as 5~News~news-link~1 gives id 5, title News and link
					// news-link. Status "2" deletes id 5 locally; status "1" inserts it with
					// status "0", so upInfoPost will not upload it again. Any other status is
					// skipped.
					String[] infos = infostrings[i].split("~");
					System.out.println(infos[0]);
					System.out.println(infos[1]);
					System.out.println(infos[2]);
					UrlInfo urlInfo = new UrlInfo();
					urlInfo.setId(infos[0]);

					urlInfo.setUrlname(infos[1]);
					urlInfo.setUrllink(infos[2]);
					if (infos[3].equals("2")) {
						favoriteHelper.delfavinfoFromID("favoritetable",
								urlInfo.getId());
					} else if (infos[3].equals("1")) {
						urlInfo.setUrlstatic("0");
						favoriteHelper.insertFavoriteData(urlInfo);
					}
				}
				
				return "true";
			} else {
				return "false";
			}
		} else {
			return (updata.equals(""))? "true" : "false";
		}
	}

	public void favSaveToDatabase(FavoriteHelper favoriteHelper,
			HashMap<String, String> myHashMap) {

		// Status "1" marks the entry as a local addition, so the next upInfoPost sends it in the
		// add lists.
		UrlInfo favoriteUrlInfo = new UrlInfo(myHashMap.get("id"),
				myHashMap.get("urlname"), myHashMap.get("urllink"), "", "1",
				"false", 0);
		favoriteHelper.insertFavoriteData(favoriteUrlInfo);

	}
	
	public String getRuichangBookMark(Map<String, String> ruichangUserInfo) {
		String[] key = daohangLogin.httppost(ruichangUserInfo);
		

		String result;
		// Only a three-part success array counts as logged in. The one-element failed array, null,
		// or a success body with extra ~-parts all give "loginfalse".
		if (key != null && key.length == 3) {
			System.out.println("登陆成功，获取数据中。。");
			
			result=syncinfod();
		} else {
			System.out.println("登陆失败 174");
			result="loginfalse";
		}
		return result;
		
	}


}
