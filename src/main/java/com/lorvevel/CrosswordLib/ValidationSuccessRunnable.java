package com.lorvevel.CrosswordLib;

class ValidationSuccessRunnable implements Runnable
{
	final ValidationCallback callback;
	final String count;

	ValidationSuccessRunnable(ValidationCallback callback1, String count)
	{
		super();
		this.callback = callback1;
		this.count = count;
	}

	/**
	 * AuthSetup.rootView must implement AlertDialogHelper. count is shown as given, not parsed.
	 */
	@Override
	public void run()
	{
		((AlertDialogHelper) AuthSetup.rootView).showAlert("Validation Succeeded", count+" puzzles will now be downloaded when you get recent puzzles");
	}
}
