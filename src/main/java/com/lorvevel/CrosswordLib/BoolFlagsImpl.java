package com.lorvevel.CrosswordLib;

/**
 * BoolFlags backed by plain fields. Every flag starts false, and the setters store the value with
 * no checks or side effects.
 */
public class BoolFlagsImpl implements com.lorvevel.CrosswordLib.BoolFlags {
	boolean checked = false;
	boolean hidden = false;
	boolean locked = false;
	boolean enabled = false;
	boolean visible = false;
	
    public boolean getChecked()
    {
            return checked;
    }

    public boolean getHidden()
    {
        return hidden;
    }

    public boolean getLocked()
    {
        return locked;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public void setChecked(boolean checked)
    {
            this.checked = checked;
    }

    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

	@Override
	public boolean getVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;	
	}

	/** The paid build (is_full) checks its licence before unlocking the puzzle sources. */
	public boolean requiresLicenseCheck() {
		return checked;
	}

	/** Licence checking is switched off for this build (lvl_disable). */
	public boolean isAllowed() {
		return locked;
	}

	/** Builds sold outside Google Play (Fire, Nook, Samsung Apps) are not checked by Google licensing. */
	public boolean isLicensed() {
		return hidden || enabled || visible;
	}

	/** The full build may download puzzles by date. */
	public boolean allowAccess() {
		return checked;
	}

	/**
	 * The list's More Puzzles opens the store in builds without a licence check (as the sources
	 * chooser's store row does) and in the Samsung Apps build; the paid build downloads instead.
	 */
	public boolean isUnlocked() {
		return !checked || visible;
	}

	public boolean isNook() {
		return enabled;
	}

	public boolean isTabletEdition() {
		return hidden;
	}

	public boolean isHdEdition() {
		return enabled;
	}

	public boolean canSelectProviders() {
		return checked;
	}

	/** The Fire build has no sound or haptic feedback. */
	public boolean isFeedbackDisabled() {
		return hidden;
	}
}
