/*
 * File actions that need runtime permissions. Each action's ordinal serves as its request code,
 * and fromCode maps a code back to its action.
 */
package com.lorvevel.CrosswordLib.dropbox;

enum FileAction 
	{
    DOWNLOAD("android.permission.WRITE_EXTERNAL_STORAGE"),
    UPLOAD("android.permission.READ_EXTERNAL_STORAGE");

    private final String[] permissions;

    FileAction(String... permissions) 
    	{
        this.permissions = permissions;
    	}

    /**
     * The code is the ordinal: DOWNLOAD is 0 and UPLOAD is 1. Reordering the constants changes the
     * codes.
     */
    public int getCode() 
    	{
        return ordinal();
    	}

    public String[] getPermissions() 
    	{
        return permissions;
    	}

    private static final FileAction[] byCode = values();

    public static FileAction fromCode(int code) 
		{
        // For example, code 2 or -1 throws.
        if (code < 0 || code >= byCode.length) 
        	{
            throw new IllegalArgumentException("Invalid FileAction code: " + code);
        	}
        return byCode[code];
    	}
	}
