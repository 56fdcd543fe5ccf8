package com.lorvevel.CrosswordLib;

/**
 * Holder for one provider's url, display name and numeric id, read by ProviderRowView.bind.
 */
public class ProviderInfo {
	public String url;
	public String name;
	public int providerId;
}
