/*
 * Dialog button handler that finishes the given activity only when CreateAccount.lastMessage
 * equals "Account Created"; any other message leaves the activity open.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class FinishOnCreatedListener implements DialogInterface.OnClickListener {

        final CreateAccount mActivity;
        
        FinishOnCreatedListener(CreateAccount activity) {
          mActivity = activity;
        }

        public void onClick(DialogInterface dialog, int which) {
          if(CreateAccount.lastMessage.equals("Account Created"))
            mActivity.finish();
        }
    }
