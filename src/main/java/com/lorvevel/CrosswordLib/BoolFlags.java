/*
 * Declares five boolean get/set pairs and ten read-only build queries. BoolFlagsImpl derives every
 * query from those five stored flags, so several queries share one flag and changing one setter
 * can change several answers.
 */
package com.lorvevel.CrosswordLib;

public interface BoolFlags {
    public void setChecked( boolean b );
    public boolean getChecked();
    public void setHidden( boolean b );
    public boolean getHidden();
    public void setLocked( boolean b );
    public boolean getLocked();
    public void setEnabled( boolean b );
    public boolean getEnabled();
	public boolean getVisible();
	public void setVisible(boolean x);

	// What the build flags mean to their callers.
	public boolean requiresLicenseCheck();
	public boolean isAllowed();
	public boolean isLicensed();
	public boolean allowAccess();
	public boolean isUnlocked();
	public boolean isNook();
	public boolean isTabletEdition();
	public boolean isHdEdition();
	public boolean canSelectProviders();
	public boolean isFeedbackDisabled();
}
