/*
 * Shows a preference's new value as its summary and always returns true, so every change is
 * accepted. One shared instance, built in the static block, serves every preference.
 */
package com.lorvevel.CrosswordLib;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import com.lorvevel.Crosswords.R;

final class SummaryChangeListener implements Preference.OnPreferenceChangeListener {
   public static final SummaryChangeListener INSTANCE;

   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      CharSequence summary;
      label22: {
         // newValue must not be null, since toString is called on it first.
         String stringValue = newValue.toString();
         if(preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference)preference;
            int index = listPreference.findIndexOfValue(stringValue);
            // A value not found among the list's values gives index -1 and falls through to a null
            // summary.
            if(index >= 0) {
               Object[] entries = listPreference.getEntries();
               summary = (CharSequence)entries[index];
               // Breaking out of label22 jumps to the single setSummary call at the end.
               break label22;
            }
         } else {
            if(preference instanceof RingtonePreference) {
               // An empty ringtone value shows the silent label, and a URI the ringtone manager
               // cannot resolve clears the summary.
               if(TextUtils.isEmpty((CharSequence)stringValue)) {
                  preference.setSummary(R.string.pref_ringtone_silent);
               } else {
                  Ringtone ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(stringValue));
                  if(ringtone == null) {
                     preference.setSummary((CharSequence)null);
                  } else {
                     CharSequence title = ringtone.getTitle(preference.getContext());
                     preference.setSummary(title);
                  }
               }

               return true;
            }

            // Any other preference type shows the raw string value.
            summary = (CharSequence)stringValue;
            preference.setSummary(summary);
            return true;
         }

         summary = (CharSequence)null;
      }

      preference.setSummary(summary);
      return true;
   }

   static {
      SummaryChangeListener listener = new SummaryChangeListener();
      INSTANCE = listener;
   }

}
