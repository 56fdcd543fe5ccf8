/*
 * Posted after SaveAccountRunnable stores the details; shows an "Account Updated" dialog on
 * CreateAccount.clickTarget.
 */
package com.lorvevel.CrosswordLib;

class AccountUpdatedRunnable implements Runnable {
	
	final SaveAccountRunnable task;
	
	AccountUpdatedRunnable(SaveAccountRunnable t){
		task = t;
	}
	public void run() {
		((AccountButtonView) CreateAccount.clickTarget).showMessage("Result",
				"Account Updated");

	}
}
