/*
 * Links the in-app billing service to MorePuzzles: on connect it stores the service interface in
 * the static MorePuzzles.billingService and immediately queries purchases, and on disconnect it
 * sets the field to null.
 */
package com.lorvevel.CrosswordLib;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BillingServiceConnection implements ServiceConnection {
	final MorePuzzles morePuzzles;
	BillingServiceConnection(MorePuzzles morePuzzles){
		this.morePuzzles=morePuzzles;
	}
	public void onServiceDisconnected(ComponentName name) {
		MorePuzzles.billingService = null;
	}
	public void onServiceConnected(ComponentName name, IBinder service) {
		MorePuzzles.billingService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(service);
		morePuzzles.queryPurchases();		
	}
}
