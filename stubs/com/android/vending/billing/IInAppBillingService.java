// Stand-in for Google Play In-app Billing v3 (the IInAppBillingService AIDL interface and its Stub),
// whose service lives in the Play Store app and can't be had here. It answers unpaid: no purchase is
// ever made and getBuyIntent offers no purchase screen. Only a test's own call may add a purchase
// (testPurchases). Only the members the app calls.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    class Stub extends Binder implements IInAppBillingService {
        /** BILLING_RESPONSE_RESULT_OK and _BILLING_UNAVAILABLE of the v3 API. */
        static final int RESULT_OK = 0, RESULT_BILLING_UNAVAILABLE = 3;

        /** SKUs owned in this process; empty unless a test adds one. */
        public static final ArrayList<String> testPurchases = new ArrayList<String>();

        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub();
        }

        public IBinder asBinder() {
            return this;
        }

        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                String developerPayload) {
            Bundle reply = new Bundle();
            reply.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return reply;
        }

        public Bundle getPurchases(int apiVersion, String packageName, String type,
                String continuationToken) {
            Bundle reply = new Bundle();
            reply.putInt("RESPONSE_CODE", RESULT_OK);
            reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(testPurchases));
            return reply;
        }
    }
}
