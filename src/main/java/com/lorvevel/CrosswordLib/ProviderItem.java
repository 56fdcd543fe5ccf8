package com.lorvevel.CrosswordLib;

/**
 * One row of the provider list: a provider, or a header row (the auto-download row -2, the update
 * row -1, or a region with id 0). Providers reads the first set of names and ProviderRowLayout2
 * the second; both are set here.
 */
public class ProviderItem {
	public String title;
	public String signupUrl;
	public int providerId;
	public String type;
	public boolean hasSignup;
	public boolean isHeader;
	// "true" when the provider needs a login through AuthSetup.
	public String authRequired;

	public String name;
	public int id;
	public String region;
	public boolean isRegion;
	public String requiresSetup;

	public ProviderItem(String title, String signupUrl, int providerId, String type, boolean hasSignup,
			boolean isHeader, String authRequired) {
		this.name = this.title = title;
		this.signupUrl = signupUrl;
		this.id = this.providerId = providerId;
		this.region = this.type = type;
		this.hasSignup = hasSignup;
		this.isRegion = this.isHeader = isHeader;
		this.requiresSetup = this.authRequired = authRequired;
	}
}
