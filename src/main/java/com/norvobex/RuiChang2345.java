/*
 * Splash screen that runs one-time startup work and then opens AnimationIndexActivity. onCreate
 * goes full screen, records whether a network is present, and starts a self-reposting runnable on
 * a main-thread Handler with loadProgress at 80. Each run raises that shared counter by one. At 90
 * it clears old web screenshots, prepares the storage folders and loads the index bookmark list.
 * At 100 it stops reposting and passes that list on in an Intent.
 */
package com.norvobex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.norvobex.DataBase.UserInfo;
import com.norvobex.indextools.IndexBookMarkHelp;
import com.norvobex.tool.AppConstant;
import com.norvobex.tool.BookMark;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.Testinfo;
import com.norvobex.tool.WebScreenshots;
import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class RuiChang2345 extends Activity {

	Handler myHandler = null;
	private Intent intent = null;
	private FavoriteHelper favoriteHelper = null;
	private UserInfo userInfo = null;
	private boolean isNetwork;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Kept for the bookmark refresh step, which deletes the cached XML only when a network was
		// present at launch.
		isNetwork = AppConstant.URLCon.isNetworkConnected(this);
		if (!isNetwork)
			Toast.makeText(this, "没有网络连接！", Toast.LENGTH_LONG).show();
		setContentView(R.layout.ruichang_loading);
		myHandler = new Handler();
		// Starting at 80 means ten runs before the setup block at 90 and twenty before the
		// hand-off at 100.
		this.loadProgress = 80;
		myHandler.post(myRunnable);
	}

	@Override
	protected void onStart() {
		System.out.println("RConStart");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		System.out.println("RConRestart");
		// Returning to this screen from a later activity closes it instead of replaying the
		// startup work.
		this.finish();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		System.out.println("RConResume");
		super.onResume();
	}

	@Override
	protected void onStop() {
		System.out.println("RConStop");
		super.onStop();
	}

	int loadProgress;

	Runnable myRunnable = new Runnable() {

		private String[] imagenameStrings;
		private ArrayList<BookMark> indexList;
		private IndexBookMarkHelp myIndexBookMarkHelp;

		@Override
		public void run() {
			long s = System.currentTimeMillis();
			// Reposted at the top of every run; the run at 100 removes this and any other pending
			// copies with removeCallbacks, so the loop stops there.
			myHandler.postDelayed(myRunnable, 0);

			// The counter only grows, and this same run moves it past 90, so the setup block runs
			// a single time.
			if (loadProgress == 90) {

				File imageFiles = new File(AppConstant.path.WebImageDir);

				if (imageFiles.isDirectory()) {
					// Only the entry count is used: with three entries in the folder, webView0.PNG
					// to webView2.PNG are deleted if they exist.
					imagenameStrings = imageFiles.list();
					for (int i = 0; i < imagenameStrings.length; i++) {
						File imageFile = new File(AppConstant.path.WebImageDir
								+ "/webView" + i + ".PNG");
						if (imageFile.isFile()) {
							Log.d("imageFile", imageFile.delete() + "");
						}
					}
				}

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File dir = new File(AppConstant.path.WebImageDir);
					// The empty .nomedia marker tells the media scanner to skip the images in this
					// folder.
					File file = new File(AppConstant.path.WebImageDir,
							".nomedia");
					dir.mkdir();
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					File xmlDir = new File(AppConstant.path.XmlDir);
					xmlDir.mkdir();
				} else {
					System.out.println("Testinfo.SDisNull=true;");
					// Without mounted external storage no folders are made, and the shared flag
					// records that.
					Testinfo.SDisNull = true;
				}

				Bitmap myBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_webi_mage);
				WebScreenshots aScreenshots = new WebScreenshots(
						RuiChang2345.this);
				aScreenshots.Screenshots(myBitmap);

				favoriteHelper = new FavoriteHelper(RuiChang2345.this);
				favoriteHelper.createrData();

				myIndexBookMarkHelp = new IndexBookMarkHelp(RuiChang2345.this);
				String myIndexBookMarkxmlString = myIndexBookMarkHelp
						.localXML("indexbookmark.xml");
				try {
					// With no cached copy, the list is read through localXMLassets from the
					// bundled asset.
					if (myIndexBookMarkxmlString == null) {
						myIndexBookMarkxmlString = myIndexBookMarkHelp
								.localXMLassets("indexbookmark.xml",
										getAssets()
												.open("indexbookmark.xml"));
					} else {
						File xmlFile = new File(AppConstant.path.XmlDir + "/"
								+ "indexbookmark.xml");
						long time = new Date().getTime();
						long lastModified = xmlFile.lastModified();
						// the cached bookmark file is refreshed after 12 hours
						if ((time - lastModified) > 43200000) {
							// Both branches reread the bundled asset; only with a network is the
							// stale cached file deleted first.
							if (isNetwork) {
								xmlFile.delete();
								myIndexBookMarkxmlString = myIndexBookMarkHelp
										.localXMLassets("indexbookmark.xml",
												getAssets().open(
														"indexbookmark.xml"));
							} else {
								myIndexBookMarkxmlString = myIndexBookMarkHelp
										.localXMLassets("indexbookmark.xml",
												getAssets().open(
														"indexbookmark.xml"));
								System.out.println("无网络");
							}
						}
					}
				} catch (IOException e) {
					// On an asset read failure the string keeps its earlier value, which may be
					// null, and is still handed to ListFull.
					e.printStackTrace();
				}
				indexList = myIndexBookMarkHelp
						.ListFull(myIndexBookMarkxmlString);

			}

			if (loadProgress == 100) {
				myHandler.removeCallbacks(myRunnable);
				intent = new Intent();
				// indexList travels as a Serializable extra under the same key that
				// WebToolActivity.getData casts back.
				intent.putExtra("userInfo", userInfo);
				intent.putExtra("indexList", indexList);
				intent.setClass(RuiChang2345.this,
						AnimationIndexActivity.class);
				startActivity(intent);
				long e = System.currentTimeMillis();
				// s was taken at the start of this run, so this logs only the final run's time,
				// not the whole splash.
				Log.d("Time", e - s + "e-s");
			} else {
				if (loadProgress < 100) {
					myHandler.post(myRunnable);
					loadProgress++;
				} else {
					RuiChang2345.this.finish();
				}
			}
		}
	};
}
