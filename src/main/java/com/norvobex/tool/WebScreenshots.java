/*
 * Draws web content into PNG files and returns the path written, or the sentinel "error" when
 * nothing was saved. The WebView overload renders the page's captured Picture onto a bounded
 * bitmap and names the file by window number. The Bitmap overloads save a given bitmap as the
 * single default image. Testinfo.SDisNull chooses the app's private files directory over
 * AppConstant.path.WebImageDir.
 */
package com.norvobex.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.webkit.WebView;

import java.io.FileOutputStream;

public class WebScreenshots {
	 Context webcontext;
	 
	public WebScreenshots(Context webcontext){
		this.webcontext = webcontext;
	}
	
	public String Screenshots(WebView webpageview, int webnum ) {
		Picture picture = webpageview.capturePicture();
		int pwidth = picture.getWidth();
		int pheight = picture.getHeight();
		String SShotsUrl = "error";

		if (pwidth > 0 && pheight > 0) {
			Bitmap b = null;
			// Example: a 300x600 page gives (int)(300 / m) = 407, so a 300x407 bitmap keeps the
			// top part of the page.
			if (pheight > 435 && pwidth <= 320) {
				// 高度比宽度
				double m = 0.735632183908046;
				int Mheight = (int) (pwidth / m);
				b = Bitmap.createBitmap(pwidth, Mheight, Bitmap.Config.ARGB_8888);
			} else if (pwidth > 320 && pheight <= 435) {
				// 宽度比高度
				double m = 0.735632183908046;
				// Example: a 400x400 page gives (int)(400 * m) = 294, making a 294x400 bitmap that
				// cuts off the right side.
				int Mheight = (int) (pheight * m);
				b = Bitmap.createBitmap(Mheight, pheight, Bitmap.Config.ARGB_8888);
			} else
				b = Bitmap.createBitmap(320, 435, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			picture.draw(c);

			FileOutputStream fos = null;
			String FilePath =null;
			try {
				if(Testinfo.SDisNull){
					FilePath ="webView"+webnum+".png";
					fos =webcontext.openFileOutput(FilePath, Context.MODE_PRIVATE);
					// openFileOutput takes only a bare name, so the full path under getFilesDir is
					// rebuilt for the caller to decode.
					FilePath =webcontext.getFilesDir()+"/"+FilePath;
				}else{
					FilePath =AppConstant.path.WebImageDir+"/"+ "webView"+webnum+".png";
					fos = new FileOutputStream(FilePath);
				}
				if (null != fos) {
					b.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.close();
				}
				SShotsUrl = FilePath;
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		}

		return SShotsUrl;

	}
	/**
	 * Saves b as the fixed default image, overwriting it on each call; in private-storage mode
	 * addDefPic in WebViewAndImage reads this same file back.
	 */
	public String Screenshots(Bitmap b) {
		String SShotsUrl = "error";
		FileOutputStream fos = null;
		try {
			String FilePath =null;
			if(Testinfo.SDisNull){
				FilePath =webcontext.getFilesDir()+"/"+"defaltImage.png";
				
				System.out.println(FilePath);
			}else{
				FilePath =AppConstant.path.WebImageDir+"/"+"defaltImage.png";
			}
			fos = new FileOutputStream(FilePath);
			b.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.close();
			SShotsUrl = FilePath;
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
		return SShotsUrl;
	}
	
	/**
	 * Writes the same file as the one-argument overload, so whichever runs last decides the
	 * default image.
	 */
	public String Screenshots(Bitmap b,int webnum) {
		String SShotsUrl = "error";
		FileOutputStream fos = null;
		try {
			String FilePath =null;
			if(Testinfo.SDisNull){
				
				FilePath =webcontext.getFilesDir()+"/"+"defaltImage.png";
				System.out.println(FilePath);
			}else{
				FilePath =AppConstant.path.WebImageDir+"/"+"defaltImage.png";
			}
			fos = new FileOutputStream(FilePath);
			b.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.close();
			SShotsUrl = FilePath;
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
		return SShotsUrl;
	}

}
