/*
 * Login screen for Dropbox. On resume, the base class first handles the token. If one is stored,
 * this screen opens the file list with an empty path and finishes itself. Otherwise it shows only
 * the login button and disables the file buttons. loadContent, called by the base class once a
 * token exists, fetches account details into the text views.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lorvevel.Crosswords.R;

public class UserActivity extends DropboxActivity {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		// Keeps a reference to this activity as a Context.
		context = this;
        setContentView(R.layout.activity_user);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        findViewById(R.id.login_button).setOnClickListener(new LoginClickListener(UserActivity.this));
        findViewById(R.id.files_button).setOnClickListener(new FilesClickListener(UserActivity.this));
        // open_with gets the same listener type as files_button, so both buttons act alike.
        findViewById(R.id.open_with).setOnClickListener(new FilesClickListener(UserActivity.this));
		}

	protected void onPause()
		{
		super.onPause();
		}

    @Override
    protected void onResume() 
    	{
        // The base onResume runs first and may save a token just returned by Auth, so isLoggedIn
        // below already sees it.
        super.onResume();

        if (isLoggedIn()) 
        	{
            findViewById(R.id.login_button).setVisibility(View.GONE);
            findViewById(R.id.email_text).setVisibility(View.VISIBLE);
            findViewById(R.id.name_text).setVisibility(View.VISIBLE);
            findViewById(R.id.type_text).setVisibility(View.VISIBLE);
            findViewById(R.id.files_button).setEnabled(true);
            findViewById(R.id.open_with).setEnabled(true);
            // Opens the file list with an empty path.
            startActivity(FilesActivity.createIntent(UserActivity.this, ""));
            // Finishing removes this screen from the back stack, so Back from the file list does
            // not return here.
            UserActivity.this.finish();
        	} 
        else 
        	{
            findViewById(R.id.login_button).setVisibility(View.VISIBLE);
            findViewById(R.id.email_text).setVisibility(View.GONE);
            findViewById(R.id.name_text).setVisibility(View.GONE);
            findViewById(R.id.type_text).setVisibility(View.GONE);
            findViewById(R.id.files_button).setEnabled(false);
            findViewById(R.id.open_with).setEnabled(false);
        	}
    	}

    @Override
    protected void loadContent() 
    	{
        // Safe to call getClient here because the base class only calls loadContent after
        // DropboxClientHolder.init.
        new AccountDetailsTask(DropboxClientHolder.getClient(), new AccountDetailsCallback(this)).execute();
    	}
	}
