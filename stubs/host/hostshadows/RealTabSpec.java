// Host stand-in piece: an empty shadow that lets the real TabHost.TabSpec run.
package hostshadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
