// Stand-in for the Dropbox sign-in (the Dropbox app or dropbox.com, which the SDK's AuthActivity
// opens), which can't be reached here. It is used instead of Auth.startOAuth2Authentication when
// the setting crosswords.dropbox.folder names a local folder (see LocalDropboxRequestor). It asks
// nothing and talks to no one: it leaves a token where a finished sign-in leaves one (the SDK's
// public AuthActivity.result, read by Auth.getOAuth2Token() and Auth.getUid()) and closes, so that
// the screen that started it picks the token up on resume. The token is only good for
// LocalDropboxRequestor, which accepts any.
package com.lorvevel.stubs.dropbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dropbox.core.android.AuthActivity;

public class LocalSignInActivity extends Activity {

    public static final String TOKEN = "local-folder-token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthActivity.result = new Intent()
                .putExtra(AuthActivity.EXTRA_ACCESS_TOKEN, "oauth2:")
                .putExtra(AuthActivity.EXTRA_ACCESS_SECRET, TOKEN)
                .putExtra(AuthActivity.EXTRA_UID, "1");
        finish();
    }
}
