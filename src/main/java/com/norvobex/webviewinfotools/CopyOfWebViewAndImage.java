/*
 * Manages up to nine numbered thumbnail slots (0 to 8). Each slot pairs a captured Bitmap, a panel
 * View and a WebEntity, and its touch handling switches between or closes the web pages the slots
 * stand for. add fills a slot, shows and highlights its panel, and registers two listeners: a tap
 * on the image hides every page listed in indexPage.wvai and shows the chosen one, and a press on
 * the close button calls remove. remove clears the slot, deletes its saved PNG, animates the panel
 * away, schedules the stored thread's run after 500 ms, and then decides which page stays visible
 * or falls back to the index panel. Selection and page state are shared through static fields of
 * indexPage, Testinfo and AnimationIndexActivity rather than through return values.
 */
package com.norvobex.webviewinfotools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.norvobex.AnimationIndexActivity;
import com.norvobex.R;
import com.norvobex.indexPage;
import com.norvobex.tool.AppConstant;
import com.norvobex.tool.Testinfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The slot fields (mypanelN, bpN, entityN, relativeLayoutN) are reached through switch statements
 * on the slot number, so every slot method ignores numbers outside 0 to 8.
 */
public class CopyOfWebViewAndImage implements Serializable{
	Context mycContext;
	 View mypanel0,mypanel1,mypanel2,mypanel3,mypanel4,mypanel5,mypanel6,mypanel7,mypanel8;
	 /**
	  * add appends entities in call order and remove drops the deleted slot's entity, so the list
	  * follows insertion order rather than slot number.
	  */
	 public List<WebEntity> entityAllList = new ArrayList<WebEntity>();
	 /**
	  * Thumbnail bitmap of each slot. add sets it, and it is cleared twice on close: once by the
	  * close button listener and again by remove through getMyBitmapToNull.
	  */
	 public Bitmap bp0=null,bp1=null,bp2=null,bp3=null,bp4=null,bp5=null;
	 public Bitmap bp6=null,bp7=null,bp8=null;
	 
	 WebEntity entity0=null,entity1=null,entity2=null,entity3=null,entity4=null,entity5=null;
	 WebEntity entity6=null,entity7=null,entity8=null;
	 
	private RelativeLayout  relativeLayout0,relativeLayout1,relativeLayout2,relativeLayout3,relativeLayout4,relativeLayout5;
	private RelativeLayout  relativeLayout6,relativeLayout7,relativeLayout8;
	/**
	 * add collects each highlight background here so that invisibleToBackgound can clear them all.
	 * This class only appends to the list, so calling add again for a slot leaves the slot's older
	 * layout in the list as well.
	 */
	List<RelativeLayout> myRelativeLayouts = new ArrayList<RelativeLayout>();
	/**
	 * Slides a view left by one full parent width (x from 0 to -1.0 of the parent) over 500 ms,
	 * configured in the constructor; remove plays it on a closed panel.
	 */
	private AnimationSet slideOutLeftSet = new AnimationSet(true);
	private TranslateAnimation slideOutLeftAnim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
			TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	 Intent fromintent;
	 /**
	  * readerImageRun invokes this thread's run method directly 500 ms after a remove, so the work
	  * runs on the handler's thread and no new thread is started.
	  */
	 public Thread thread;
	 TabHost tabHost;
	 /**
	  * Container that a thumbnail tap slides down and then hides before the chosen page is shown.
	  */
	 RelativeLayout gv;
	 
	public  CopyOfWebViewAndImage(Context mycContext,Thread thread,TabHost tabHost,RelativeLayout gv) {
		// The slide-out duration of 500 ms matches the delay remove uses before posting
		// readerImageRun.
		this.slideOutLeftAnim.setDuration(500);
		this.slideOutLeftSet.addAnimation(this.slideOutLeftAnim);
		this.slideOutLeftSet.setInterpolator(new AccelerateDecelerateInterpolator());
		// slideDownSet and slideDownAnim are declared further down with no initializer, so they
		// must be built here before any tap listener starts them. The animation moves a view down
		// by one parent height (y from 0 to 1.0) over 400 ms.
		this.slideDownSet = new AnimationSet(true);
		this.slideDownAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
		this.slideDownAnim.setDuration(400);

		this.slideDownSet.addAnimation(this.slideDownAnim);
		this.slideDownSet.setInterpolator(new AccelerateDecelerateInterpolator());
		 this.mycContext=mycContext;
		this.thread=thread;
		this.tabHost=tabHost;
		this.gv=gv;
		
	}

	/**
	 * Runnable that remove hands to a Handler; it calls the outer thread's run method
	 * synchronously on that handler's looper thread.
	 */
	public class readerImageRun implements Runnable{
		@Override
		public void run() {
			CopyOfWebViewAndImage.this.thread.run();
		}
	}
	
	/**
	 * Returns the panel add stored for a slot, or null for a slot never filled or a number outside
	 * 0 to 8.
	 */
	public View getMypane(int num) {
		View myPanel = null;
		switch (num) {
		case 0:
			myPanel=this.mypanel0;
			break;
		case 1:
			myPanel=this.mypanel1;
			break;
		case 2:
			myPanel=this.mypanel2;
			break;
		case 3:
			myPanel=this.mypanel3;
			break;
		case 4:
			myPanel=this.mypanel4;
			break;
		case 5:
			myPanel=this.mypanel5;
			break;
		case 6:
			myPanel=this.mypanel6;
			break;
		case 7:
			myPanel=this.mypanel7;
			break;
		case 8:
			myPanel=this.mypanel8;
			break;
		default:
			break;
		}
		return myPanel;
	}
	/**
	 * Clears one slot's stored bitmap; a number outside 0 to 8 changes nothing.
	 */
	public void getMyBitmapToNull(int num) {
		switch (num) {
		case 0:
			this.bp0=null;
			break;
		case 1:
			this.bp1=null;
			break;
		case 2:
			this.bp2=null;
			break;
		case 3:
			this.bp3=null;
			break;
		case 4:
			this.bp4=null;
			break;
		case 5:
			this.bp5=null;
			break;
		case 6:
			this.bp6=null;
			break;
		case 7:
			this.bp7=null;
			break;
		case 8:
			this.bp8=null;
			break;
		default:
			break;
		}
	}
	
	//根据不同的参数显示WEBVIEW控件
	public void staticVisableWebControl(int entityForNum) {
		  // The entity is looked up in indexPage.wvai, not in this instance, and its page becomes
		  // the shared visbleWeb. The URL field is then filled with that page's title.
		  indexPage.visbleWeb=indexPage.wvai.getEntityForNum(entityForNum).getWebPage();
		  indexPage.visbleWeb.setVisibility(View.VISIBLE);
		  indexPage.urlEditText.setText(indexPage.visbleWeb.getTitle());
	}

	/**
	 * Stores bm and mypanel in slot num; every case repeats the same steps on its own fields. All
	 * registered backgrounds are cleared first, so the new slot ends up as the only one
	 * highlighted.
	 */
	public void add(Bitmap bm,int num,View mypanel) {
		invisibleToBackgound();//遍历所有RELATIVITYLAYOUT背景设置为0
		switch (num) {
		case 0:
			this.bp0=bm;
			this.mypanel0=mypanel;
			final ImageView tempImage0 = (ImageView) mypanel0.findViewById(R.id.webimageitem);
			// On the first touch of the close button, the slot's bitmap is cleared and remove
			// runs. Returning false leaves the event unconsumed, so the view's own touch handling
			// still receives it.
			this.mypanel0.findViewById(R.id.closeWebImageButton).setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action=event.getAction();
							if (action==MotionEvent.ACTION_DOWN) {
								CopyOfWebViewAndImage.this.bp0=null;
								remove(0, mypanel0);
							}
							return false;
						}
					});
			this.mypanel0.setVisibility(View.VISIBLE);
			// The layout is registered in myRelativeLayouts before it is highlighted, so the next
			// invisibleToBackgound call can clear it.
			relativeLayout0 = (RelativeLayout) mypanel0.findViewById(R.id.mybackground);
			myRelativeLayouts.add(relativeLayout0);
			tempImage0.setImageBitmap(this.bp0);
			relativeLayout0.setBackgroundResource(R.drawable.qwe);
			tempImage0.setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action=event.getAction();
							if (action==MotionEvent.ACTION_DOWN) {
								// A tap clears every highlight and highlights this slot, sets
								// clickdouble to 1, and hides each page listed in indexPage.wvai.
								// It then records slot 0 as the selected web view, slides gv down
								// and hides it, and shows slot 0's page.
								invisibleToBackgound();
								relativeLayout0.setBackgroundResource(R.drawable.qwe);
								AnimationIndexActivity.clickdouble=1;
								invisibleToWeb();//遍历所有webpage变为不可见
								Testinfo.selectWebView=0;
								gv.startAnimation(slideDownSet);
								gv.setVisibility(View.GONE);
								staticVisableWebControl(0);
							}
							return false;
						}
					});
			// The entity keeps num as its id; remove later uses getEntityForNum with that number
			// to take the entity back out of entityAllList.
			entity0=new WebEntity(num, this.bp0, this.mypanel0);
			entityAllList.add(entity0);
			
			break;
		case 1:
			// Slot 1 repeats slot 0 with its own fields; only the order of the highlight and
			// visibility calls and the printed log line differ.
			this.bp1=bm;
			this.mypanel1=mypanel;
			this.mypanel1.findViewById(R.id.closeWebImageButton).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action=event.getAction();
					if (action==MotionEvent.ACTION_DOWN) {
						CopyOfWebViewAndImage.this.bp1=null;
						remove(1, mypanel1);
					}
					return false;
				}
			});
			this.mypanel1.setVisibility(View.VISIBLE);
			final ImageView tempImage1 = (ImageView) mypanel1.findViewById(R.id.webimageitem);
			relativeLayout1 = (RelativeLayout) mypanel1.findViewById(R.id.mybackground);
			relativeLayout1.setBackgroundResource(R.drawable.qwe);
			myRelativeLayouts.add(relativeLayout1);
			tempImage1.setImageBitmap(this.bp1);
			tempImage1.setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action=event.getAction();
							if (action==MotionEvent.ACTION_DOWN) {
								// In slots 1 to 8 the pages are hidden before the highlights are
								// cleared; slot 0 makes these two calls in the other order.
								invisibleToWeb();
								invisibleToBackgound();
								relativeLayout1.setBackgroundResource(R.drawable.qwe);
								AnimationIndexActivity.clickdouble=1;
								Testinfo.selectWebView=1;
								System.out.println("\tTestinfo.selectWebView_____" +Testinfo.selectWebView );
								gv.startAnimation(slideDownSet);
								gv.setVisibility(View.GONE);
								staticVisableWebControl(1);
							}
							return false;
						}
					});
			// Slot 1's entity is appended even if an entity for the same slot is already in the
			// list.
			entity1=new WebEntity(num, this.bp1, this.mypanel1);
			entityAllList.add(entity1);
			break;
		case 2:
			this.bp2=bm;
			this.mypanel2=mypanel;
			this.mypanel2.findViewById(R.id.closeWebImageButton).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action=event.getAction();
					if (action==MotionEvent.ACTION_DOWN) {
						CopyOfWebViewAndImage.this.bp2=null;
						remove(2, mypanel2);
					}
					return false;
				}
			});
			this.mypanel2.setVisibility(View.VISIBLE);
			final ImageView tempImage2 = (ImageView) mypanel2.findViewById(R.id.webimageitem);
			relativeLayout2 = (RelativeLayout) mypanel2.findViewById(R.id.mybackground);
			myRelativeLayouts.add(relativeLayout2);
			relativeLayout2.setBackgroundResource(R.drawable.qwe);
			tempImage2.setImageBitmap(this.bp2);
			tempImage2.setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action=event.getAction();
							if (action==MotionEvent.ACTION_DOWN) {
								invisibleToWeb();
								invisibleToBackgound();
								relativeLayout2.setBackgroundResource(R.drawable.qwe);
								AnimationIndexActivity.clickdouble=1;
								Testinfo.selectWebView=2;
								gv.startAnimation(slideDownSet);
								gv.setVisibility(View.GONE);
								staticVisableWebControl(2);
							}
							return false;
						}
					});
			// Like the other slots, the entity is built only after both listeners are set, from
			// the same bitmap and panel references.
			entity2=new WebEntity(num, this.bp2, this.mypanel2);
			entityAllList.add(entity2);

			break;
		case 3:
			this.bp3=bm;
			this.mypanel3=mypanel;
			this.mypanel3.findViewById(R.id.closeWebImageButton).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action=event.getAction();
					if (action==MotionEvent.ACTION_DOWN) {
						CopyOfWebViewAndImage.this.bp3=null;
						remove(3, mypanel3);
					}
					return false;
				}
			});
			this.mypanel3.setVisibility(View.VISIBLE);
			final ImageView tempImage3 = (ImageView) mypanel3.findViewById(R.id.webimageitem);
			relativeLayout3 = (RelativeLayout) mypanel3.findViewById(R.id.mybackground);
			myRelativeLayouts.add(relativeLayout3);
			relativeLayout3.setBackgroundResource(R.drawable.qwe);
			tempImage3.setImageBitmap(this.bp3);
			tempImage3.setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action=event.getAction();
							if (action==MotionEvent.ACTION_DOWN) {
								invisibleToWeb();
								invisibleToBackgound();
								relativeLayout3.setBackgroundResource(R.drawable.qwe);
								AnimationIndexActivity.clickdouble=1;
								Testinfo.selectWebView=3;
								gv.startAnimation(slideDownSet);
								gv.setVisibility(View.GONE);
								staticVisableWebControl(3);
							}
							return false;
						}
					});
			// remove depends on entity3 still being set when it looks the entity up by slot
			// number.
			entity3=new WebEntity(num, this.bp3, this.mypanel3);
			entityAllList.add(entity3);

			break;
		case 4:
			this.bp4=bm;
			this.mypanel4=mypanel;
			this.mypanel4.findViewById(R.id.closeWebImageButton).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action=event.getAction();
					if (action==MotionEvent.ACTION_DOWN) {
						CopyOfWebViewAndImage.this.bp4=null;
						remove(4, mypanel4);
					}
					return false;
				}
			});
			this.mypanel4.setVisibility(View.VISIBLE);
			final ImageView tempImage4 = (ImageView) mypanel4.findViewById(R.id.webimageitem);
			relativeLayout4 = (RelativeLayout) mypanel4.findViewById(R.id.mybackground);
			myRelativeLayouts.add(relativeLayout4);
			relativeLayout4.setBackgroundResource(R.drawable.qwe);
			tempImage4.setImageBitmap(this.bp4);
			tempImage4.setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action=event.getAction();
							if (action==MotionEvent.ACTION_DOWN) {
								invisibleToWeb();
								invisibleToBackgound();
								relativeLayout4.setBackgroundResource(R.drawable.qwe);
								AnimationIndexActivity.clickdouble=1;
								Testinfo.selectWebView=4;
								System.out.println("\tTestinfo.selectWebView_____" +Testinfo.selectWebView );
								gv.startAnimation(slideDownSet);
								gv.setVisibility(View.GONE);
								staticVisableWebControl(4);
							}
							return false;
						}
					});
			// Slot 4 stores its entity like slot 0, under slot number 4.
			entity4=new WebEntity(num, this.bp4, this.mypanel4);
			entityAllList.add(entity4);

			break;
		case 5:
			this.bp5=bm;
			this.mypanel5=mypanel;
			this.mypanel5.findViewById(R.id.closeWebImageButton).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action=event.getAction();
					if (action==MotionEvent.ACTION_DOWN) {
						CopyOfWebViewAndImage.this.bp5=null;
						remove(5, mypanel5);
					}
					return false;
				}
			});
			this.mypanel5.setVisibility(View.VISIBLE);
			final ImageView tempImage5 = (ImageView) mypanel5.findViewById(R.id.webimageitem);
			relativeLayout5 = (RelativeLayout) mypanel5.findViewById(R.id.mybackground);
			myRelativeLayouts.add(relativeLayout5);
			relativeLayout5.setBackgroundResource(R.drawable.qwe);
			tempImage5.setImageBitmap(this.bp5);
			tempImage5.setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action=event.getAction();
							if (action==MotionEvent.ACTION_DOWN) {
								invisibleToWeb();
								invisibleToBackgound();
								relativeLayout5.setBackgroundResource(R.drawable.qwe);
								AnimationIndexActivity.clickdouble=1;
								Testinfo.selectWebView=5;
								System.out.println("\tTestinfo.selectWebView_____" +Testinfo.selectWebView );
								gv.startAnimation(slideDownSet);
								gv.setVisibility(View.GONE);
								staticVisableWebControl(5);
							}
							return false;
						}
					});
			// Slot 5's entity id is 5; remove's highlight lookup relies on ids matching these slot
			// numbers.
			entity5=new WebEntity(num, this.bp5, this.mypanel5);
			entityAllList.add(entity5);

			break;
		case 6:
			this.bp6=bm;
			this.mypanel6=mypanel;
			this.mypanel6.findViewById(R.id.closeWebImageButton).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action=event.getAction();
					if (action==MotionEvent.ACTION_DOWN) {
						CopyOfWebViewAndImage.this.bp6=null;
						remove(6, mypanel6);
					}
					return false;
				}
			});
			this.mypanel6.setVisibility(View.VISIBLE);
			final ImageView tempImage6 = (ImageView) mypanel6.findViewById(R.id.webimageitem);
			relativeLayout6 = (RelativeLayout) mypanel6.findViewById(R.id.mybackground);
			myRelativeLayouts.add(relativeLayout6);
			relativeLayout6.setBackgroundResource(R.drawable.qwe);
			tempImage6.setImageBitmap(this.bp6);
			tempImage6.setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action=event.getAction();
							if (action==MotionEvent.ACTION_DOWN) {
								invisibleToWeb();
								invisibleToBackgound();
								relativeLayout6.setBackgroundResource(R.drawable.qwe);
								AnimationIndexActivity.clickdouble=1;
								Testinfo.selectWebView=6;
								System.out.println("Testinfo.selectWebView_____" +Testinfo.selectWebView );
								gv.startAnimation(slideDownSet);
								gv.setVisibility(View.GONE);
								staticVisableWebControl(6);
							}
							return false;
						}
					});
			// Slot 6 stores its entity like slot 0, under slot number 6.
			entity6=new WebEntity(num, this.bp6, this.mypanel6);
			entityAllList.add(entity6);

			break;
		case 7:
			this.bp7=bm;
			this.mypanel7=mypanel;
			this.mypanel7.findViewById(R.id.closeWebImageButton).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action=event.getAction();
					if (action==MotionEvent.ACTION_DOWN) {
						CopyOfWebViewAndImage.this.bp7=null;
						remove(7, mypanel7);
					}
					return false;
				}
			});
			this.mypanel7.setVisibility(View.VISIBLE);
			final ImageView tempImage7 = (ImageView) mypanel7.findViewById(R.id.webimageitem);
			relativeLayout7 = (RelativeLayout) mypanel7.findViewById(R.id.mybackground);
			myRelativeLayouts.add(relativeLayout7);
			relativeLayout7.setBackgroundResource(R.drawable.qwe);
			tempImage7.setImageBitmap(this.bp7);
			tempImage7.setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action=event.getAction();
							if (action==MotionEvent.ACTION_DOWN) {
								invisibleToWeb();
								invisibleToBackgound();
								relativeLayout7.setBackgroundResource(R.drawable.qwe);
								AnimationIndexActivity.clickdouble=1;
								Testinfo.selectWebView=7;
								System.out.println("\tTestinfo.selectWebView_____" +Testinfo.selectWebView );
								gv.startAnimation(slideDownSet);
								gv.setVisibility(View.GONE);
								staticVisableWebControl(7);
							}
							return false;
						}
					});
			// Slot 7 stores its entity like slot 0, under slot number 7.
			entity7=new WebEntity(num, this.bp7, this.mypanel7);
			entityAllList.add(entity7);

			break;
		case 8:
			this.bp8=bm;
			this.mypanel8=mypanel;
			this.mypanel8.findViewById(R.id.closeWebImageButton).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action=event.getAction();
					if (action==MotionEvent.ACTION_DOWN) {
						CopyOfWebViewAndImage.this.bp8=null;
						remove(8, mypanel8);
					}
					return false;
				}
			});
			this.mypanel8.setVisibility(View.VISIBLE);
			final ImageView tempImage8 = (ImageView) mypanel8.findViewById(R.id.webimageitem);
			relativeLayout8 = (RelativeLayout) mypanel8.findViewById(R.id.mybackground);
			myRelativeLayouts.add(relativeLayout8);
			relativeLayout8.setBackgroundResource(R.drawable.qwe);
			tempImage8.setImageBitmap(this.bp8);
			tempImage8.setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							int action=event.getAction();
							if (action==MotionEvent.ACTION_DOWN) {
								invisibleToWeb();
								invisibleToBackgound();
								relativeLayout8.setBackgroundResource(R.drawable.qwe);
								AnimationIndexActivity.clickdouble=1;
								Testinfo.selectWebView=8;
								System.out.println("Testinfo.selectWebView_____" +Testinfo.selectWebView );
								gv.startAnimation(slideDownSet);
								gv.setVisibility(View.GONE);
								staticVisableWebControl(8);
							}
							return false;
						}
					});
			// The last slot, 8, is appended the same way as the others.
			entity8=new WebEntity(num, this.bp8, this.mypanel8);
			entityAllList.add(entity8);

			break;

		// A slot number outside 0 to 8 falls through here, so nothing is stored and only the
		// background clear at the top has taken effect.
		default:
			break;
		}
	}
	
	/**
	 * 遍历所有RELATIVITYLAYOUT背景设置为0
	 */
	public void invisibleToBackgound() {
		// setBackgroundResource(0) removes the background drawable from each registered layout;
		// with an empty list nothing happens.
		Iterator<RelativeLayout> iterator = myRelativeLayouts.iterator();
		while (iterator.hasNext()) {
			iterator.next().setBackgroundResource(0);
		}
	}
	
	/**
	 * invisibleToWeb points this field at indexPage.wvai's list on every call, not at this
	 * instance's entityAllList.
	 */
	public List<WebEntity> entityAllList2;
	/**
	 * 遍历所有webpage变为不可见
	 */
	public void invisibleToWeb() {
		// The list comes from indexPage.wvai, which can be a different instance from this one.
		// Every listed entity's page is set GONE; unlike the loop in remove, this loop does not
		// skip null entries.
		entityAllList2 = indexPage.wvai.entityAllList;
		Iterator<WebEntity> iterator = entityAllList2.iterator();
		while (iterator.hasNext()) {
			 iterator.next().getWebPage().setVisibility(View.GONE);
		}
	}
	private AnimationSet slideDownSet;
	private TranslateAnimation slideDownAnim;
	/**
	 * 移除被删除的网页及其缩略图
	 */
	public void remove(int deleteWebViewNum,View mypanel) {
		// Both the slot's bitmap and the shared page counter are cleared before any file or view
		// work.
		getMyBitmapToNull(deleteWebViewNum);
		// The counter is decremented once per call, and this method does not check it against
		// zero.
		Testinfo.webNumber--;
		
		// For example, a deleteWebViewNum of 3 gives WebImageDir + "/webView3.png". The boolean
		// result of delete is ignored, so a missing file goes unreported.
		String deleteImagePath = AppConstant.path.WebImageDir+"/webView"+deleteWebViewNum+".png";
		File imageFile = new File(deleteImagePath);
		imageFile.delete();
		
		// The panel is set GONE first, and the slide-out animation is then started on it.
		mypanel.setVisibility(View.GONE);
		mypanel.startAnimation(this.slideOutLeftSet);
		// A Handler created without a looper binds to the calling thread's looper; remove is
		// called from touch listeners here, so that is the UI thread. The 500 ms delay matches the
		// slide-out duration.
		Handler handler = new Handler();
		handler.postDelayed(new readerImageRun(),500);
		
		// The deleted slot number is added to the shared set, which happens before wvai removes
		// its own entry.
		Testinfo.UnavailableWebViews.add(deleteWebViewNum);//在集合中存入该删除的webview的序号
		indexPage.wvai.remove(deleteWebViewNum);
		// entityCount is read after wvai.remove, so it counts what wvai still holds. This
		// instance's entity for the slot is removed next; zero entities then selects the index
		// panel branch.
		int entityCount = indexPage.wvai.entityAllList.size();
		//刷新集合
		entityAllList.remove(this.getEntityForNum(deleteWebViewNum));
		//如果不是最后一个网页被删除，则仍旧显示倒数第一个网页；
		if (entityCount!=0) {
			//如果删除的网页不是正在显示的网页，则不操作，否则显示最后一张
			if (indexPage.visbleWeb==indexPage.wvai.getEntityForNum(deleteWebViewNum).getWebPage()) {
				// Reached only when the page on screen is, by reference, the page wvai reports for
				// the deleted number; otherwise the current page is left as it is.
				System.out.println("删除掉其中一个网页");
				// All pages are hidden, and then the loop walks wvai's list from the last index
				// down to 0.
				this.invisibleToWeb();
				//从后往前找，跳过那些已经不存在的网页，显示第一个找到的网页
				for (int i = entityCount-1; i >=0 ; i--) {
					// Null entries are skipped. For example, with an entityCount of 3 and a null
					// at index 2, index 1 is the page shown.
					if (indexPage.wvai.entityAllList.get(i)==null) {
						continue;
					}else {
						System.out.println(i+"被显示");
						indexPage.visbleWeb=indexPage.wvai.entityAllList.get(i).getWebPage();
						// The highlight is found by the entity's web id among this instance's
						// layouts, so that id must be a slot number from 0 to 8, or
						// getRelativeLayoutForNum returns null.
						this.getRelativeLayoutForNum(indexPage.wvai.entityAllList.get(i).getWebId()).setBackgroundResource(R.drawable.qwe);
						indexPage.visbleWeb.setVisibility(View.VISIBLE);
						indexPage.urlEditText.setText(indexPage.visbleWeb.getTitle());
						// Only the first non-null entry from the end is shown; if every entry is
						// null, no page is made visible.
						break;
					}
				}

			}

		}else{
			//如果全部删除完了,显示首页面板;
			System.out.println("删除掉了最后一个网页");
			// With no entity left, the index panel is shown and visbleWeb is set to null, so no
			// page counts as visible.
			indexPage.indexchildview.setVisibility(View.VISIBLE);
			indexPage.visbleWeb=null;
		}

	}
	/**
	 * Returns null for a slot never filled or a number outside 0 to 8. remove does not clear the
	 * entityN fields, so a closed slot still returns its old entity until add replaces it.
	 */
	public WebEntity getEntityForNum(int entityForNum) {
		WebEntity webEntity = null;
		switch (entityForNum) {
		case 0:
			webEntity=this.entity0;
			break;
		case 1:
			webEntity=this.entity1;
			break;
		case 2:
			webEntity=this.entity2;
			break;
		case 3:
			webEntity=this.entity3;
			break;
		case 4:
			webEntity=this.entity4;
			break;
		case 5:
			webEntity=this.entity5;
			break;
		case 6:
			webEntity=this.entity6;
			break;
		case 7:
			webEntity=this.entity7;
			break;
		case 8:
			webEntity=this.entity8;
			break;
		default:
			break;
		}
		
		return webEntity;
	}
	/**
	 * Returns the highlight layout add found for a slot, or null for a slot never filled or a
	 * number outside 0 to 8; remove does not clear these fields either.
	 */
	public RelativeLayout getRelativeLayoutForNum(int entityForNum) {
		RelativeLayout webRelativeLayout = null;
	    switch (entityForNum) {
		case 0:
			webRelativeLayout=this.relativeLayout0;
			break;
		case 1:
			webRelativeLayout=this.relativeLayout1;
			break;
		case 2:
			webRelativeLayout=this.relativeLayout2;
			break;
		case 3:
			webRelativeLayout=this.relativeLayout3;
			break;
		case 4:
			webRelativeLayout=this.relativeLayout4;
			break;
		case 5:
			webRelativeLayout=this.relativeLayout5;
			break;
		case 6:
			webRelativeLayout=this.relativeLayout6;
			break;
		case 7:
			webRelativeLayout=this.relativeLayout7;
			break;
		case 8:
			webRelativeLayout=this.relativeLayout8;
			break;
		default:
			break;
		}
		
		return webRelativeLayout;
	}
	
}
