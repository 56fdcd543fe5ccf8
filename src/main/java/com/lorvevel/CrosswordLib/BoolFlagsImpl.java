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
}
