// Host stand-in piece: an empty shadow that lets the real TabActivity run.
package hostshadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

@Implements(TabActivity.class)
public class RealTabActivity extends RealActivityGroup {
}
