// Stand-in for the feedback SDK's listener interface (no registry serves it).
package com.mobclick.android;

public interface UmengFeedbackListener {
	void onFeedbackReturned(int code);
}
