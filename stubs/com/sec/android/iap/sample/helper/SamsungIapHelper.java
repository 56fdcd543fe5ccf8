// Stand-in for the Samsung In-App Purchase helper (com.sec.android.iap.sample.helper.SamsungIapHelper
// from Samsung's IAP sample library), whose IAP service lives in the Samsung Apps store and can't be
// had here. It answers unpaid: binding succeeds, nothing is ever bought. Only the members the app calls.
package com.sec.android.iap.sample.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sec.android.iap.sample.vo.ItemVO;

import java.util.ArrayList;

public class SamsungIapHelper {
    public static final int IAP_RESPONSE_RESULT_OK = 0;

    public interface OnIapBindListener {
        void onBindIapFinished(int result);
    }

    private static SamsungIapHelper instance;

    public static SamsungIapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SamsungIapHelper();
        }
        return instance;
    }

    public void bindIapService(OnIapBindListener listener) {
        listener.onBindIapFinished(IAP_RESPONSE_RESULT_OK);
    }

    /** Initialises purchases for the signed-in account: there are none. */
    public void safeInitIap(Activity activity) {
    }

    public void dispose() {
    }

    /** The items for sale: the store can't be reached, so there are none. */
    public ArrayList<ItemVO> getItemList() {
        return new ArrayList<ItemVO>();
    }

    /** Starts a purchase in the Samsung store: nothing is bought. */
    public void startPayment(String itemId, boolean showSuccessDialog) {
    }

    public void showIapDialog(final Activity activity, String title, String message,
            final boolean finishActivity, final Runnable onClick) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (onClick != null) {
                            onClick.run();
                        }
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                }).show();
    }
}
