// Stand-in for the analytics/feedback SDK that the app imports (no registry serves it).
// Analytics calls record nothing. There is no feedback service here, so a listener set after
// openFeedbackActivity is told 2, the app's own "network problem" answer.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	private static boolean feedbackOpened;

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void openFeedbackActivity(Context context) {
		feedbackOpened = true;
	}

	public static void setFeedbackListener(UmengFeedbackListener listener) {
		if (feedbackOpened && listener != null) {
			feedbackOpened = false;
			listener.onFeedbackReturned(2);
		}
	}
}
