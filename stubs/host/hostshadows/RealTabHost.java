// Host stand-in piece: an empty shadow that replaces Robolectric's fake TabHost, so the real
// TabHost runs and its intent tabs really start their activities.
package hostshadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
