/*
 * Logs each gesture callback under the tag Touch and consumes none of them, since every method
 * returns false.
 */
package com.norvobex.tool;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class Sog implements GestureDetector.OnGestureListener {

	@Override
	public boolean onDown(MotionEvent e) {
		Log.d("Touch","onDown");
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.d("Touch","onShowPress");
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("Touch","onSingleTapUp");
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.d("Touch","onScroll");

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d("Touch","onLongPress");
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.d("Touch","onFling");
		// A fling counts as leftward when it ends over 100 pixels left of where it began at a
		// horizontal speed above 200 per second, so 400 to 250 at -600 logs left; rightward
		// mirrors this.
		if((e1.getX()-e2.getX()>100)&&(Math.abs(velocityX)>200)){
			Log.d("Touch","onFling左边");
		}else if((e2.getX()-e1.getX()>100)&&(Math.abs(velocityX)>200)){
			Log.d("Touch","onFling右边");
		}
		return false;
	}

}
