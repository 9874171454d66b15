/*
 * Handles the index bookmarks the same way: saveToXML downloads the XML through GoIndexBookMark
 * and stores it as indexbookmark.xml, localXML and localXMLassets read XML back as one string, and
 * ListFull parses such a string into BookMark objects. The storage folder is chosen by
 * Testinfo.SDisNull in both saveToXML and localXML, so localXML("indexbookmark.xml") finds the
 * file saveToXML wrote.
 */
package com.norvobex.indextools;

import android.content.Context;
import android.util.Log;

import com.norvobex.DataBase.UserInfo;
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
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;

public class IndexBookMarkHelp {
    private ArrayList<BookMark> indBookMarks ;
	private Context myContext;
  	private HttpEntity myEntity;
	GoIndexBookMark goindexBookMark;
	BookMark bookMark;
	public IndexBookMarkHelp(Context context){
		myContext=context;
		bookMark=new BookMark();
	}
	 /**
	  * Null input gives null. Otherwise each call puts the parsed bookmarks, in order, into a new
	  * list, stores it in indBookMarks and returns that same list.
	  */
	 public ArrayList<BookMark> ListFull(String xmlString){ 
		  if(xmlString!=null)
		  {
			  List<BookMark> listsBookMarks=new ArrayList<BookMark>();
		      MyXmlSax myXmlSax=new MyXmlSax(listsBookMarks);
		      ReaderXml myReaderXml=new ReaderXml();
		      myReaderXml.myRead(myXmlSax, xmlString);
		      indBookMarks=new ArrayList<BookMark>();	
			  Iterator<BookMark> tempbookIterator= listsBookMarks.iterator(); 
			  while(tempbookIterator.hasNext()){    
				     indBookMarks.add(tempbookIterator.next());
		      }
			  return indBookMarks;	
		  }
		  System.out.println("空");
		 return null;
	  }
	 
	 /**
	  * Returns nothing: a failed fetch only prints a message and a failed write only prints the
	  * exception, so callers learn the outcome by reading the file back.
	  */
	 public void saveToXML(UserInfo userInfo)  //userInfo 用户名密码
	 {
		 		// A fresh GoIndexBookMark on each call; with a null userInfo the no-argument
		 		// getIndexBookMark is used instead.
		 		goindexBookMark =new GoIndexBookMark();
		 		if(userInfo!=null)
		 		{
		 			myEntity=goindexBookMark.getIndexBookMark(userInfo);
		 		}
		 		else
		 			myEntity=goindexBookMark.getIndexBookMark();
				if(myEntity!=null)
				{ 
					byte[] temp =new byte[1024];
					File file=null;
					if(Testinfo.SDisNull)
					{
					   file =new File(myContext.getFilesDir(),"indexbookmark.xml");
					   System.out.println(myContext.getFilesDir());
				    }
					else
					{
						File xmlDir =new File(AppConstant.path.XmlDir);
						xmlDir.mkdir(); 
						file =new File(xmlDir,"indexbookmark.xml");
					}
					StringBuilder sBuilder=new StringBuilder();  
					try {
						// createNewFile's result is ignored; the FileOutputStream truncates an
						// existing file, so each download replaces the old copy.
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
						  // The chunk is decoded with the platform default charset for sBuilder,
						  // while the raw bytes go to the file unchanged.
						  String tempString=new String(temp,0,temp_int);
						  sBuilder.append(tempString);
						  fileos.write(temp, 0, temp_int);
					    }while(true);
					    fileos.close();
					    inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
						System.out.println(e.toString());
					}
				}
				else
				{
					System.out.println("保存为XML文件2");
				}
	 }
 
	 
	public String localXML(String xmlfilename)
	{
		StringBuilder Str=new StringBuilder();
		try {
			File xmlFile;
			if(Testinfo.SDisNull)
			{
				// Logs the path it looks up, under the tag "er".
				Log.d("er", myContext.getFilesDir()+"/"+xmlfilename);
				xmlFile = new File(myContext.getFilesDir()+"/"+xmlfilename);

			}
			else
			{
				Log.d("er", AppConstant.path.XmlDir+"/"+xmlfilename);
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
			Log.d("er","不存在");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		return null;
	}
	/**
	 * Reads the given stream rather than a file and joins its lines without line ends; the stream
	 * is not closed here. Returns null on an IOException.
	 */
	public String localXMLassets(String xmlfilename,InputStream inputStream)
	{
		StringBuilder Str=new StringBuilder();
		try {
			BufferedReader br=new BufferedReader(new InputStreamReader(inputStream));
			do
			{
				String row=br.readLine();
				if(row==null)
					break;
				Str.append(row);
			}while(true);
			System.out.println(Str.toString()+"上海");
			return Str.toString();
		} 
		catch (IOException  e) {
			e.printStackTrace();
			System.out.println(e+"上海");

		}
		return null;
	
	}


}
