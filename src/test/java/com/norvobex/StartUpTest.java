package com.norvobex;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Looper;

import com.norvobex.tool.AppConstant;
import com.norvobex.tool.Testinfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	@Test
	public void launcherReachesTabs() {
		RuiChang2345 splash = Robolectric.buildActivity(RuiChang2345.class).setup().get();
		ShadowLooper.idleMainLooper();
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		System.out.println("SD " + Testinfo.SDisNull + " " + AppConstant.path.WebImageDir + " " + new File(AppConstant.path.WebImageDir, "defaltImage.png").isFile());
		assertEquals(AnimationIndexActivity.class.getName(), next.getComponent().getClassName());
		AnimationIndexActivity tabs = Robolectric.buildActivity(AnimationIndexActivity.class, next).setup().get();
		System.out.println("cur " + tabs.getCurrentActivity());
		System.out.println("panel " + ((android.view.ViewGroup) tabs.getCurrentActivity().findViewById(R.id.mytablelikeipad)).getChildCount());
	}
}
