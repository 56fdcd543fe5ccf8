/*
 * Posted to the main handler after a new account is stored; shows an "Account Configured" dialog
 * on CreateAccount.clickTarget.
 */
package com.lorvevel.CrosswordLib;

class AccountConfiguredRunnable implements Runnable {

	final SubmitAccountTask task;

	AccountConfiguredRunnable(SubmitAccountTask t){
		task = t;
	}

	public void run() {
		((AccountButtonView) CreateAccount.clickTarget).showMessage("Result",
				"Account Configured");

	}
}
