/*
 * Groups app-wide constants in classes nested in an interface, which makes each of them implicitly
 * public and static: a broadcast action name, player message codes, a server base address, a page
 * flag and storage paths. URLCon also checks whether an active network is available.
 */
package com.norvobex.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public interface AppConstant {
	class action{
		public static final String LRC_ACTIONNAMR = "jervisPlay.mp3.action";
	}
	class PlayerMsg{
		public static final int PLAY_MSG=1;
		public static final int PAUSE_MSG=2;
		public static final int STOP_MSG=3;
	}
	class URLCon{
		public static final String BASE_URL="http://192.168.1.101:8080/AndroidService/";
		public static boolean isNetworkConnected(Context context) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // No active network gives null, which counts as not connected.
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
            return false;
        }
	}
	class IndexStatic{
		public static  Boolean PAGE_Static=false;
	}
	/** 默认路径 */
	class path {

		/**
		 * These paths are built once, when path is first loaded, from the external storage
		 * directory at that moment.
		 */
		public static String SDCard = Environment.getExternalStorageDirectory() + "/";//SD卡路径

		public static String WebImageDir = Environment.getExternalStorageDirectory()
				 +"/ruichangTemp";//默认插入图片文件夹目录

		public static String defaultWebImageFile = Environment.getExternalStorageDirectory()
				 +"/ruichangTemp/defaltImage.png";//默认插入图片路径

		public static String XmlDir = SDCard + "ruichangTemp/favXml";//保存收藏夹xml文件的目录

		public static String GoogleXmlFile = XmlDir + "/googlebookmark.xml";//保存谷歌收藏夹xml文件的路径

	}
}
