// Host stand-in piece: Robolectric's WebView renders nothing and captures no picture. This keeps
// its shadow and lets capturePicture return a plain white page of the view's size (320x480 when
// not laid out), so the app's screenshot code has a picture to draw.
package hostshadows;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class PictureWebView extends ShadowWebView {
	@RealObject
	private WebView realWebView;

	@Implementation
	protected Picture capturePicture() {
		Picture picture = new Picture();
		Canvas canvas = picture.beginRecording(Math.max(realWebView.getWidth(), 320),
				Math.max(realWebView.getHeight(), 480));
		canvas.drawColor(Color.WHITE);
		picture.endRecording();
		return picture;
	}
}
