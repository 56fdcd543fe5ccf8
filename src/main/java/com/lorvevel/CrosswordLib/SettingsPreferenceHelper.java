/*
 * Attaches preferences to the shared SummaryChangeListener and tests for extra-large screens. Both
 * static entry points forward to private methods on a helper instance.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.res.Resources;
import android.preference.Preference;
import android.preference.PreferenceManager;

public final class SettingsPreferenceHelper {

   private SettingsPreferenceHelper() {}

   /**
    * Takes a marker argument, ignores it and delegates to the private constructor.
    */
   public SettingsPreferenceHelper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
   }

   public static final void attach(SettingsPreferenceHelper helper, Preference preference) {
      helper.attachPreference(preference);
   }

   public static final boolean isLargeScreen(SettingsPreferenceHelper helper, Context c) {
      return helper.checkScreenLayout(c);
   }

   private final void attachPreference(Preference preference) {
      preference.setOnPreferenceChangeListener(SummaryChangeListener.INSTANCE);
      // The listener is called once right away with the stored string, which defaults to empty, so
      // the summary shows before any change. The stored value must be a string, or getString
      // throws.
      SummaryChangeListener.INSTANCE.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
   }

   // true for xlarge screens
   private final boolean checkScreenLayout(Context c) {
      Resources resources = c.getResources();
      // The low four bits hold the size class: screenLayout 0x14 gives 4, which is true, and 0x13
      // gives 3, which is false.
      return (resources.getConfiguration().screenLayout & 15) >= 4;
   }

}
