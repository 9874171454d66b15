/*
 * Turns Google bookmark XML into rows for display and keeps a local copy of that XML. saveToXML
 * downloads through GoGoogleBookMark and writes googlebookmark.xml, localXML reads a named file
 * back as one string, and ListFull parses such a string with MyXmlSax. Both file methods pick the
 * app's internal files directory when Testinfo.SDisNull is set and AppConstant.path.XmlDir
 * otherwise, so they agree on where the file lives.
 */
package com.norvobex.googletools;

import android.content.Context;

import com.norvobex.tool.AppConstant;
import com.norvobex.tool.BookMark;
import com.norvobex.tool.Testinfo;
import com.norvobex.xmlsax.MyXmlSax;
import com.norvobex.xmlsax.ReaderXml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

public class GoogleBookMarkHelp {
    
	private ArrayList<BookMark> googleBookMarks;
	private Context myContext;
	private HttpEntity myEntity;
	/**
	 * Filled by ListFull; each map holds "urlname" for the title and "urllink" for the URL.
	 */
	private ArrayList<HashMap<String, String>> myList;
	GoGoogleBookMark goGoogleBookMark;
	BookMark googleBookMark;
	public GoogleBookMarkHelp(Context context){
		myContext=context;
		googleBookMark=new BookMark();
		goGoogleBookMark=new GoGoogleBookMark();
	}
	/**
	 * Returns null for null input. Otherwise it returns a new list with one map per parsed
	 * bookmark, in parse order, and replaces googleBookMarks with the same bookmarks; XML with no
	 * bookmarks gives an empty list.
	 */
	public ArrayList<HashMap<String, String>> ListFull(String xmlString){
		if(xmlString!=null)
		{
	        List<BookMark> listsBookMarks=new ArrayList<BookMark>();
	        // The list handed to MyXmlSax is read after myRead returns.
	        MyXmlSax myXmlSax=new MyXmlSax(listsBookMarks);
	        ReaderXml myReaderXml=new ReaderXml();
	        myReaderXml.myRead(myXmlSax, xmlString);
	        myList =new ArrayList<HashMap<String,String>>();
	        googleBookMarks=new ArrayList<BookMark>();	
	        Iterator<BookMark> tempbookIterator= listsBookMarks.iterator(); 
	        while(tempbookIterator.hasNext()){  
		     
	        	  BookMark tempbookmark =tempbookIterator.next();
	        	  googleBookMarks.add(tempbookmark);
	        	  HashMap<String,String> myHashMap =new HashMap<String,String>();
		          System.out.println(tempbookmark.toString());
	        	  myHashMap.put("urlname", tempbookmark.getTitle());
		          myHashMap.put("urllink", 	tempbookmark.getUrl());
		          myList.add(myHashMap);
 
	        }
		  return myList;	
		}
		 return null;
	}
	
	
	/**
	 * Returns true whenever the entity arrived, even if writing it failed with an IOException, and
	 * false only when the login or the fetch failed.
	 */
	public Boolean saveToXML(Map<String, String> GoogleUserInfo){
		myEntity=goGoogleBookMark.getgoogleBookMark(GoogleUserInfo);
		
		if(myEntity!=null)
		{ 
			byte[] temp =new byte[1024];
			File file=null;
			if(Testinfo.SDisNull)
			{
			    file =new File(myContext.getFilesDir(),"googlebookmark.xml");
			}
			else
			{
				File xmlDir =new File(AppConstant.path.XmlDir);
				// mkdir creates only the last folder, so the parent of XmlDir must already exist.
				xmlDir.mkdir(); 
				file =new File(xmlDir,"googlebookmark.xml");
			}
			try 
			{
				// An existing file is kept here, and the stream below truncates it, so each save
				// replaces the old copy.
				file.createNewFile();   
				FileOutputStream fileos=new FileOutputStream(file);
				InputStream inputStream=myEntity.getContent();
				int temp_int;
			    do
			    {
				    temp_int=inputStream.read(temp);
				    if(temp_int ==-1){
					     break;
				    }
				  fileos.write(temp, 0, temp_int);
			    }while(true);
			    fileos.close();
			    inputStream.close();
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
			 return true;
		}
		return false;	
	}
	
	/**
	 * Line ends are dropped while joining. Returns null when the path is missing, is not a regular
	 * file, or cannot be read.
	 */
	public String localXML(String xmlfilename)
	{
		StringBuilder Str=new StringBuilder();
		try {
			File xmlFile;
			if(Testinfo.SDisNull)
			{
				xmlFile = new File(myContext.getFilesDir()+"/"+xmlfilename);
		    }
			else
			{
				xmlFile= new File(AppConstant.path.XmlDir+"/"+xmlfilename);
			}
			if(xmlFile.isFile())
			{
			   FileInputStream fileinput=new FileInputStream(xmlFile);
			   BufferedReader br=new BufferedReader(new InputStreamReader(fileinput));
			   do
				{
					String row=br.readLine();
					if(row==null)
						break;
					Str.append(row);
				}while(true);
				br.close();
				return Str.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	 
}
