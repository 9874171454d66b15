package com.norvobex;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.norvobex.tool.Testinfo;

/**
 * Settings: clear the cache on exit and full screen, kept in the default shared preferences and
 * copied into Testinfo when changed. indexPage loads them on start.
 */
public class EasySetActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {
	public static final String CLEAR_CACHE = "clearcache";
	public static final String FULL_SCREEN = "fullscreen";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.set_layout);
		findPreference(CLEAR_CACHE).setOnPreferenceChangeListener(this);
		findPreference(FULL_SCREEN).setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (CLEAR_CACHE.equals(preference.getKey())) {
			Testinfo.defaultClearCache = (Boolean) newValue;
		} else {
			Testinfo.defaultFullScreen = (Boolean) newValue;
		}
		return true;
	}
}
