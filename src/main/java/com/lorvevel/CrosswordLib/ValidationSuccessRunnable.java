package com.lorvevel.CrosswordLib;

class ValidationSuccessRunnable implements Runnable
{
	final ProviderSaveTask callback;
	final String count;

	ValidationSuccessRunnable(ProviderSaveTask callback1, String count)
	{
		super();
		this.callback = callback1;
		this.count = count;
	}

	/**
	 * AuthSetup.rootView must be an AuthenticationView. count is shown as given, not parsed.
	 */
	@Override
	public void run()
	{
		((AuthenticationView) AuthSetup.rootView).showAlert("Validation Succeeded", count+" puzzles will now be downloaded when you get recent puzzles");
	}
}
