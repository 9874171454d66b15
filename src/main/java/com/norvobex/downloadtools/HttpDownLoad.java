/*
 * Fetches web content with HttpURLConnection in two ways: download returns the response body as
 * one string, and downloadfile saves it through DownloadUntil unless the target file already
 * exists. Neither method throws; a failure shows up only as an empty or partial string, or as a
 * status of -1.
 */
package com.norvobex.downloadtools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownLoad 
{
	public String download(String urlString)
	{
		   StringBuffer buffer=new StringBuffer();
		   HttpURLConnection httpURLConnection = null;
           try 
           {
		       URL myURL = new URL(urlString);
		
		       httpURLConnection = (HttpURLConnection) myURL.openConnection();

               BufferedReader bReader=new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
               String line="";
               // readLine strips line ends and nothing is added back, so a body of "a\nb" comes
               // back as "ab". If reading fails midway, the lines read so far are returned.
               while((line=bReader.readLine())!=null)
               {
                     buffer.append(line);
               }
           } 
           catch (MalformedURLException e) 
           {
   
        	   e.printStackTrace();
           } 
           catch (IOException e) 
           {
        	   e.printStackTrace();
           }
           finally
           {
        	   if (httpURLConnection != null)
        		   httpURLConnection.disconnect();
           }
           return buffer.toString();
	}
	
	
	/**
	 * Returns 1 when filename already exists under SDCardPath+path, 0 after a complete copy, and
	 * -1 for any failure. The connection is opened before the check, so an existing file still
	 * costs a request.
	 */
	public int downloadfile(String XmlURLString,String path,String filename)
	{

		 int status=-1;
		 try 
         {
		 	   URL myURL = new URL(XmlURLString);
		 	   HttpURLConnection httpURLConnection = (HttpURLConnection) myURL.openConnection();
		 	   InputStream XMLInputStream=httpURLConnection.getInputStream();
		 	   // Constructing sets DownloadUntil.SDCardPath, which the next line reads.
		 	   DownloadUntil dUntil=new DownloadUntil();
		 	   // This directory matches the one FileDownLoad builds with CreaterPathForSD(path),
		 	   // so the check and the save look at the same file.
		 	   if(dUntil.isExists(filename, DownloadUntil.SDCardPath+path))//如果已经下载图片
		 	   {
		 		   status =1;
		 		   XMLInputStream.close();
		 	   }
		 	   else
		 	   {
		 		   File file= dUntil.FileDownLoad(XMLInputStream,filename,path);
		 	       if(file==null)  //文件创建失败
		 		    status=-1;
		 	       else
		 		    status=0;
		 	   }
		 }
		 catch (MalformedURLException e) 
         {
			 e.printStackTrace();
       	 } 
          catch (IOException e) 
          {
    	   e.printStackTrace();
          }
		 catch (Exception e) 
         {
			 return status;
       	 } 
		 return  status;
	}
}
