/*
 * Hosts three tabs (home page, web tool, more) inside a TabActivity and switches them from a
 * bottom radio group. Each switch slides the outgoing and incoming tab views sideways, with the
 * direction chosen by comparing the new tab index with the old one, kept in nownum and befornum.
 * The first radio button also flips between a start panel and the visible web page, using
 * clickdouble and static fields of indexPage. A pull-up panel shows a grid of page screenshots
 * that setImageToGridView loads from disk into the shared CopyOfWebViewAndImage, with the count
 * shown on two buttons. onCreate must build the tab intents before setupIntent adds the tabs, and
 * must set mHost before it creates wvai.
 */
package com.norvobex;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.norvobex.tool.AppConstant;
import com.norvobex.tool.ImageAdapter;
import com.norvobex.tool.Testinfo;
import com.norvobex.webviewinfotools.CopyOfWebViewAndImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnimationIndexActivity extends TabActivity implements
		OnCheckedChangeListener {
	/**
	 * nownum is the tab index shown now, 0 to 2 for the three tabs, and befornum is the index
	 * before the last switch. The starting -1 makes the first switch compare as coming from the
	 * left.
	 */
	int nownum = 0;// tabHost的当前值
	int befornum = -1;
	private AnimationSet slideUpSet, slideDownSet;
	private TranslateAnimation slideDownAnim, slideUpAnim;
	Map<Integer, String> imagePath = new HashMap<Integer, String>();
	public ImageAdapter myimage = null;

	/**
	 * Tab changes and the favorites button also store 2, which the first button's click handler
	 * treats as its default case.
	 */
	public static int clickdouble = 1;// 0是 桌面 1是网页
	// 动画集

	private AnimationSet slideOutLeftSet, slideInRightSet;
    /**
     * Held statically, so one screenshot store is shared across instances. Its bp0 to bp8 fields
     * are filled by setImageToGridView.
     */
    public static CopyOfWebViewAndImage wvai;
	private Button offButton;
	private Handler qihuanHandler;
	private GridView imageGridView;
	private View currentView;
	public static Button ManagerButton;
	private RelativeLayout imageGridLayout;
	private File imageFile;
	private String[] imagenameStrings;
	private AnimationSet slideOutRightSet, slideInLeftSet;
	private AnimationSet slideCrossSet;// 交叉处理
	private TranslateAnimation slideOutLeftAnim, slideInRightAnim;
	private TranslateAnimation slideOutRightAnim, slideInLeftAnim;
	private TranslateAnimation slideCrossAnim;
	private Intent mMBlogIntent;
	private Intent mSearchIntent;
	private Intent mMoreIntent;
	private Intent mUserInfoIntent;

	private ArrayList<Bitmap> allBitmaps;

	public static RadioGroup animationindexPowerRadioGroup;
	public static RadioButton oneRadioButton;
	private int speedNum;
	private int speedNumPlus;
	/**
	 * In this class the Runnable is only invoked by calling run() in ManagerWebView, so the grid
	 * load runs on the calling thread. The Thread object is also handed to CopyOfWebViewAndImage.
	 */
	private Thread runImage;
	
	private ArrayList<String> historyList;
	private ImageButton favHisButton;
	public static TabHost mHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.animation_index);
		animationindexPowerRadioGroup = (RadioGroup) findViewById(R.id.animationindex_power_radioGroup);
		mMBlogIntent = new Intent(AnimationIndexActivity.this,
				indexPage.class);
		// Forwards the "userInfo" and "indexList" extras from the Intent that started this
		// activity to the home tab, and "indexList" to the search tab as well.
		Intent rcIntent = this.getIntent();
		mMBlogIntent.putExtra("userInfo",
				rcIntent.getSerializableExtra("userInfo"));
		mMBlogIntent.putExtra("indexList",
				rcIntent.getSerializableExtra("indexList"));

		mSearchIntent = new Intent(AnimationIndexActivity.this,
				WebToolActivity.class);
		mSearchIntent.putExtra("indexList",
				rcIntent.getSerializableExtra("indexList"));

		mMoreIntent = new Intent(AnimationIndexActivity.this,
				moreActivity.class);
		// setupIntent reads the three intents assigned above and sets mHost, so both calls must
		// stay after those assignments.
		initRadios();
		setupIntent();
		qihuanHandler = new Handler();

		// 200 ms for the five sideways slides; the vertical panel slides use 400 ms.
		speedNum = 200;
		slideOutLeftSet = new AnimationSet(true);
		// X values are fractions of the parent width, so going from 0 to -1 moves the view one
		// full parent width to the left while Y stays put. The sets below follow the same pattern:
		// in-from-right goes 1 to 0, out-right 0 to 1, in-from-left -1 to 0, and cross -1 to 1.
		slideOutLeftAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutLeftAnim.setDuration(speedNum);
		slideOutLeftSet.addAnimation(slideOutLeftAnim);
		slideOutLeftSet.setInterpolator(new AccelerateDecelerateInterpolator());

		slideInRightSet = new AnimationSet(true);
		slideInRightAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideInRightAnim.setDuration(speedNum);
		slideInRightSet.addAnimation(slideInRightAnim);
		slideInRightSet.setInterpolator(new AccelerateDecelerateInterpolator());

		slideOutRightSet = new AnimationSet(true);
		slideOutRightAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutRightAnim.setDuration(speedNum);
		slideOutRightSet.addAnimation(slideOutRightAnim);
		slideOutRightSet
				.setInterpolator(new AccelerateDecelerateInterpolator());

		slideInLeftSet = new AnimationSet(true);
		slideInLeftAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideInLeftAnim.setDuration(speedNum);
		slideInLeftSet.addAnimation(slideInLeftAnim);
		slideInLeftSet.setInterpolator(new AccelerateDecelerateInterpolator());

		slideCrossSet = new AnimationSet(true);
		slideCrossAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideCrossAnim.setDuration(speedNum);
		slideCrossSet.addAnimation(slideCrossAnim);
		slideCrossSet.setInterpolator(new AccelerateDecelerateInterpolator());

		slideUpSet = new AnimationSet(true);
		// Y goes from 1 to 0 of the parent height, so the grid panel rises from below the bottom
		// edge into place. slideDownSet runs the reverse, 0 to 1.
		slideUpAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		slideUpAnim.setDuration(400);
		slideUpSet.addAnimation(slideUpAnim);
		slideUpSet.setInterpolator(new AccelerateDecelerateInterpolator());

		slideDownSet = new AnimationSet(true);
		slideDownAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f);
		slideDownAnim.setDuration(400);
		slideDownSet.addAnimation(slideDownAnim);
		slideDownSet.setInterpolator(new AccelerateDecelerateInterpolator());

		ManagerButton = (Button) findViewById(R.id.grivwimageButton);

		imageFile = new File(AppConstant.path.WebImageDir);

		imageGridView = (GridView) findViewById(R.id.myonlygv);
		imageGridLayout = (RelativeLayout) findViewById(R.id.myonly_layout);
		offButton = (Button) findViewById(R.id.off_button);
		// Closes the screenshot panel with the slide-down and then hides it.
		offButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageGridLayout.startAnimation(slideDownSet);
				imageGridLayout.setVisibility(View.GONE);
			}
		});
		historyList = new ArrayList<String>();

		ManagerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the panel. Before showing it, the grid and counts are refreshed, so they
				// reflect the screenshot files on disk at that moment.
				if (imageGridLayout.getVisibility() == View.VISIBLE) {
					imageGridLayout.startAnimation(slideDownSet);
					imageGridLayout.setVisibility(View.GONE);
				} else {
                    ManagerWebView();
					imageGridLayout.setVisibility(View.VISIBLE);
					imageGridLayout.startAnimation(slideUpSet);

				}

			}
		});
        runImage=new Thread(new Runnable() {
			
			@Override
			public void run() {
			   setImageToGridView();
				
			}
		});
		
        // Relies on mHost having been set by setupIntent above. The same object is also put on the
        // home tab's intent under "copyofwebviewimage".
        wvai=new CopyOfWebViewAndImage(this,runImage,mHost,imageGridLayout);
		mMBlogIntent.putExtra("copyofwebviewimage", wvai);
	}

	private void initRadios() {
		// The static field keeps radio_button0. The local variable of the same name below shadows
		// it, so the static field still points here.
		oneRadioButton = (RadioButton) findViewById(R.id.radio_button0);
		oneRadioButton.setOnCheckedChangeListener(this);
		oneRadioButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when this button is already checked and indexPage has a visible web
				// view.
				if (oneRadioButton.isChecked() && (indexPage.visbleWeb) != null) {
					// Case 0 slides the start panel out to the left, slides the web view in from
					// the right, puts the page title in the address field and stores 1. Case 1
					// does the reverse, shows the default address hint and stores 0.
					switch (clickdouble) {
					case 0:// 为桌面
						indexPage.wvai.invisibleToWeb();
						Log.d("initRadios", "回到网页");
						indexPage.indexchildview.startAnimation(slideOutLeftSet);
						indexPage.indexchildview.setVisibility(View.INVISIBLE);
						indexPage.visbleWeb.setVisibility(View.VISIBLE);
						indexPage.visbleWeb.startAnimation(slideInRightSet);
						indexPage.urlEditText.setText(""
								+ (indexPage.visbleWeb).getTitle());
						clickdouble = 1;

						break;
					case 1:
						indexPage.wvai.invisibleToWeb();
						Log.d("initRadios", "回到首页");
						indexPage.visbleWeb.startAnimation(slideOutRightSet);
						indexPage.visbleWeb.setVisibility(View.INVISIBLE);
						indexPage.indexchildview.setVisibility(View.VISIBLE);
						indexPage.indexchildview.startAnimation(slideInLeftSet);
						indexPage.urlEditText.setText(R.string.defaultaddress_hit);

						clickdouble = 0;
						break;
					// Any other value, such as the 2 left by a tab change, only resets to 1, so
					// the next tap takes the case 1 path back to the start panel.
					default:
						clickdouble = 1;
					}
				}
			}
		});

		RadioButton oneRadioButton = (RadioButton) findViewById(R.id.radio_button1);
		oneRadioButton.setOnCheckedChangeListener(this);
		// Favorites and history open FavHisActivity as a separate activity rather than a tab, and
		// clickdouble is set to 2.
		favHisButton = (ImageButton) findViewById(R.id.radio_button2);
		favHisButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickdouble=2;
				// Perform action on clicks
				Intent myiIntent = new Intent();
				myiIntent.setClass(AnimationIndexActivity.this,
						FavHisActivity.class);
				startActivity(myiIntent);
			}
		});

		RadioButton moreRadioButton = (RadioButton) findViewById(R.id.radio_button3);
		moreRadioButton.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The button that loses its check also calls this listener with false; those calls are
		// ignored.
		if (isChecked) {
			imageGridLayout.setVisibility(View.GONE);
			// Captures the outgoing view before setCurrentTab so that it can be animated out.
			this.currentView = mHost.getCurrentView();
			befornum = nownum;
			if (isChecked) {
				switch (buttonView.getId()) {
				case R.id.radio_button0: {
					clickdouble = 2;
					mHost.setCurrentTab(0);
					// befornum above 0 means the previous tab lay to the right, so the old view
					// slides out to the right and the new one comes in from the left. Coming from
					// tab 2 gives that path; coming from 0 or -1 gives the opposite.
					if (befornum > 0) {
						currentView.startAnimation(slideOutRightSet);
						mHost.getCurrentView().startAnimation(slideInLeftSet);
					} else {
						currentView.startAnimation(slideOutLeftSet);
						mHost.getCurrentView().startAnimation(slideInRightSet);
					}

					nownum = 0;

				}
					break;

				case R.id.radio_button1:
				{
					clickdouble = 2;
					// Reselecting tab 1 skips both the switch and the animation.
					if (nownum != 1) {
						mHost.setCurrentTab(1);
						if (befornum > 1) {
							currentView.startAnimation(slideOutRightSet);
							mHost.getCurrentView()
									.startAnimation(slideInLeftSet);
						} else {
							currentView.startAnimation(slideOutLeftSet);
							mHost.getCurrentView()
									.startAnimation(slideInRightSet);
						}

					}
					nownum = 1;
				}
					break;

				// radio_button3 maps to tab 2, the third tab added in setupIntent.
				case R.id.radio_button3: {
					clickdouble = 2;
					mHost.setCurrentTab(2);
					if (befornum > 2) {
						currentView.startAnimation(slideInRightSet);
						mHost.getCurrentView()
								.startAnimation(slideOutRightSet);
					} else {
						currentView.startAnimation(slideOutLeftSet);
						mHost.getCurrentView()
								.startAnimation(slideInRightSet);
					}
					nownum = 2;
				}
					break;

				default:
					break;
				}
			}

		}
	}

	/**
	 * Tabs are added in the order home, search, more, giving indexes 0, 1 and 2 as used by
	 * setCurrentTab.
	 */
	private void setupIntent() {
		   mHost = this.getTabHost(); // The activity TabHost

		// 添加首页Tab
		TabSpec homeTabSpec = buildTabSpec("mblog_tab", 0,
				1, mMBlogIntent);
		mHost.addTab(homeTabSpec);
		// 添加搜索Tab
		TabSpec searchTabSpec = buildTabSpec("search_tab", 0,
				1, mSearchIntent);
		mHost.addTab(searchTabSpec);

		// 添加更多Tab
		TabSpec moreTabSpec = buildTabSpec("more_tab", 0,
				1, mMoreIntent);
		mHost.addTab(moreTabSpec);

	}

	/**
	 * The indicator gets neither label nor icon, so the radio group is the only visible switcher.
	 */
	private TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {

		return mHost.newTabSpec(tag).setIndicator(null, null)
				.setContent(content);
	}

	/**
	 * run() executes the load on the caller, which is the UI thread when ManagerButton is tapped.
	 */
	private void ManagerWebView() {
		runImage.run();
	}

	/**
	 * For each number string in Testinfo.windowShotOrder, builds a path such as WebImageDir +
	 * "/webView3.png" for "3". Slots 0 to 8 each have their own bitmap field. A file is decoded
	 * and added only while that field is still null and the file exists, so repeated calls do not
	 * add a slot twice. Numbers outside 0 to 8 are skipped, and non-numeric text makes parseInt
	 * throw NumberFormatException.
	 */
	public  void setImageToGridView() {
		
			for (String webNum : Testinfo.windowShotOrder) {
				System.out.println("增加的新的截图"+webNum);
				String shotPath = AppConstant.path.WebImageDir + "/webView" + webNum
						+ ".png";
				// A panel is inflated for every entry, even when the slot is skipped.
				View panel=View.inflate(this,
						R.layout.panel_image_items_simal, null);
				panel.setVisibility(View.VISIBLE);
				int slot=Integer.parseInt(webNum);
				System.out.println("slot"+slot);
				switch (slot) {
				case 0:
					if(wvai.bp0==null){
						File shotFile = new File(shotPath);
						if (shotFile.isFile()) {
							wvai.bp0 = BitmapFactory.decodeFile(shotPath);
							wvai.add(wvai.bp0, slot, panel);
						}
						}
					break;
				case 1:
					if(wvai.bp1==null){
					File shotFile = new File(shotPath);
					if (shotFile.isFile()) {
						wvai.bp1 = BitmapFactory.decodeFile(shotPath);
						wvai.add(wvai.bp1, slot, panel);
					}
					}
					break;
				case 2:
					if(wvai.bp2==null){
					File shotFile = new File(shotPath);
					if (shotFile.isFile()) {
						wvai.bp2 = BitmapFactory.decodeFile(shotPath);
						wvai.add(wvai.bp2, slot, panel);
					}
					}
					break;
				case 3:
					if(wvai.bp3==null){
					File shotFile = new File(shotPath);
					if (shotFile.isFile()) {

						wvai.bp3 = BitmapFactory.decodeFile(shotPath);
						wvai.add(wvai.bp3, slot, panel);
					}
					}
					break;
				case 4:
					if(wvai.bp4==null){
					File shotFile = new File(shotPath);
					if (shotFile.isFile()) {
						wvai.bp4 = BitmapFactory.decodeFile(shotPath);
						wvai.add(wvai.bp4, slot, panel);
					}
					}
					break;
				case 5:
					if(wvai.bp5==null){
					File shotFile = new File(shotPath);
					if (shotFile.isFile()) {

						wvai.bp5 = BitmapFactory.decodeFile(shotPath);
						wvai.add(wvai.bp5, slot, panel);
					}
					}
					break;
				case 6:
					if(wvai.bp6==null){
					File shotFile = new File(shotPath);
					if (shotFile.isFile()) {

						wvai.bp6 = BitmapFactory.decodeFile(shotPath);
						wvai.add(wvai.bp6, slot, panel);
					}
					}
					break;
				case 7:
					if(wvai.bp7==null){
					File shotFile = new File(shotPath);
					if (shotFile.isFile()) {

						wvai.bp7 = BitmapFactory.decodeFile(shotPath);
						wvai.add(wvai.bp7, slot, panel);
					}
					}
					break;
				case 8:
					if(wvai.bp8==null){
					File shotFile = new File(shotPath);
					if (shotFile.isFile()) {

						wvai.bp8 = BitmapFactory.decodeFile(shotPath);
						wvai.add(wvai.bp8, slot, panel);
					}
					}
					break;

				}
			}
			  // The adapter is rebuilt over wvai on every call.
			  myimage = new ImageAdapter(this,
					wvai);
			  imageGridView.destroyDrawingCache();
			  imageGridView.setAdapter(myimage);
			  // The entity count is shown on both buttons, so 3 entries show "3", and zero shows
			  // blank text.
			  int countAll=wvai.entityAllList.size();
			  if(countAll!=0){
				  System.out.println("countAll"+countAll);
				  ManagerButton.setText(""+countAll);
				  offButton.setText(""+countAll);
			  }else{
				  ManagerButton.setText("");
				  offButton.setText("");
			  }
	}

	/**
	 * Switches to tab i and animates against befornum. A step of exactly one to the right, such as
	 * 0 to 1, slides the new view in from the right. Any other difference, such as 1 to 0 or 0 to
	 * 2, slides it in from the left. currentView must already be set by onCheckedChanged. After
	 * the switch it records the new view and index for the next call.
	 */
	public class runnable implements Runnable {
		int i = 0;

		public runnable(int count) {
			i = count;
		}

		@Override
		public void run() {
			mHost.setCurrentTab(i);
			nownum = i;
			System.out.println(nownum+"/"+befornum);
			if (nownum -befornum == 1) {
				mHost.getCurrentView().startAnimation(slideInRightSet);
				currentView.startAnimation(slideOutLeftSet);
			} else {
				mHost.getCurrentView().startAnimation(slideInLeftSet);
				currentView.startAnimation(slideOutRightSet);
			}
			currentView = mHost.getCurrentView();
			befornum = nownum;
		}
	}

}
