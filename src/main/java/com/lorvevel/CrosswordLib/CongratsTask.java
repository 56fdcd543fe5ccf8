/*
 * Shows the congratulation title and formatCompletionTime's message in views buildCompletionView
 * created.
 */
package com.lorvevel.CrosswordLib;

final class CongratsTask implements Runnable {

	@Override
	public void run() {
		CompletionScreen.titleView.setText("Congratulations!");
		
		CompletionScreen.messageView.setText(CompletionScreen.completionMessage);
	}
}
