/*
 * Handles the result of binding the in-app purchase service. Code 0 goes on to initialise
 * purchases through the shared helper. Any other code disposes the helper and shows a bind-failure
 * dialog on the activity.
 */
package com.lorvevel.CrosswordLib;

import android.util.Log;

import com.lorvevel.Crosswords.R;

class IapBindListener implements com.sec.android.iap.sample.helper.SamsungIapHelper.OnIapBindListener {
	
   final Crosswords activity;


   IapBindListener(Crosswords iActivity) {
      this.activity=iActivity;
   }

   public void onBindIapFinished(int i) {
      // Only 0 counts as success; the log lines appear only when debug is on.
      if(i == 0) {
         if(Crosswords.debug != false) {
            Log.i(Crosswords.TAG, "bindIapService IAP_RESPONSE_RESULT_OK");
         }

         
         Crosswords.iapHelper.safeInitIap(this.activity);
      } else {
         if(Crosswords.debug != false) {
            Log.i(Crosswords.TAG, "bindIapService msg_iap_service_bind_failed");
         }
         
         // The helper is disposed before the failure dialog is shown, which uses the in-app
         // purchase title and the bind-failure text.
         Crosswords.iapHelper.dispose();
         
         Crosswords.iapHelper.showIapDialog(this.activity,this.activity.getString(R.string.in_app_purchase), this.activity.getString(R.string.msg_iap_service_bind_failed), true, null);
      }

   }
}
