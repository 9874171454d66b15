/*
 * Copies an input stream into a new file under external storage, creating its folder first. The
 * static SDCardPath is the base for every path and stays empty until a DownloadUntil is
 * constructed, so callers build an instance before reading it or calling the path methods.
 * FileDownLoad drives the other members in order: CreaterPathForSD, then CreaterFileForSD, then a
 * 4096-byte copy loop, with close called on both streams.
 */
package com.norvobex.downloadtools;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载工具
 */
public class DownloadUntil {
	/**
	 * Ends in "/", and the methods below add File.separator again; java.io.File collapses the
	 * doubled separator, so "pics" resolves to the storage root plus "/pics".
	 */
	public static String SDCardPath="";
	public DownloadUntil(){
		SDCardPath=Environment.getExternalStorageDirectory()+"/";
	}
	
	/**
	 * 创建文件夹
	 * @param FilefolderPath
	 */
	 public String CreaterPathForSD(String FilefolderPath){
		   File p=new File(SDCardPath+File.separator+FilefolderPath);
		   // mkdirs creates the missing parent folders too; its result is ignored, so an already
		   // existing folder is accepted.
		   p.mkdirs();
		   return p.getPath();
	 }
	 
	 
	 /**
	  * Returns the file only if createNewFile made it on this call; an already existing file or an
	  * IOException gives null.
	  */
	 public File CreaterFileForSD(String FilenameString,String PathString){
		    File temp=new File(PathString+File.separator+FilenameString);
			try{
			    if(temp.createNewFile()){
			    	return temp;
			    }
			}
			catch(IOException e){
				e.printStackTrace();
			}
			return null;
	 }
	 
	 public boolean isExists(String FilenameString,String PathString){
		 File myfile=new File(PathString+File.separator+FilenameString);
		 return myfile.exists();
	 }
	 public File FileDownLoad(InputStream xmlinput,String FileName,String PathString){
		
		
		 byte[] temp = new byte[4096];
		 
	    
		 String Path=CreaterPathForSD(PathString);
		 File downloadedFile=CreaterFileForSD(FileName,Path);
		 OutputStream output=null;
		 try{
			  // When CreaterFileForSD returned null, this constructor throws and the catch closes
			  // the input and returns that null. For any other open failure the new, empty file is
			  // returned.
			  output=new FileOutputStream(downloadedFile);
		 }
		 catch(Exception e)
		 {
			 close(xmlinput);
			 return downloadedFile;
		 }
		 try{
			 do{
				 int tempint = xmlinput.read(temp);
				 if (tempint == -1){
					 break;
				 }
				 output.write(temp, 0, tempint);
			 }
			 while(true);
		 }
		 catch(Exception e){
			 // a partly copied file is no download: it is removed and null is returned
			 downloadedFile.delete();
			 downloadedFile=null;
		 }
		 finally{
			 close(xmlinput);
			 close(output);
		 }
		 
		 return downloadedFile;
	}

	private static void close(java.io.Closeable stream){
		try{
			stream.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
	
	
}
