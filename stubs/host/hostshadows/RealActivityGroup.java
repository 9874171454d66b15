// Host stand-in piece: an empty shadow that lets the real ActivityGroup and its
// LocalActivityManager run.
package hostshadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
