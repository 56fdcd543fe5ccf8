/*
 * Shows the entries of one Dropbox folder, whose path comes from the Intent's extra, and starts
 * the downloads and uploads that taps and the upload button ask for. loadContent builds the
 * adapter once and then lists the folder through ListFolderTask. Each file action goes through
 * performWithPermissions, which either runs it at once, explains first, or asks for permissions
 * and finishes in onRequestPermissionsResult. Every background task runs under a progress dialog
 * that the user cannot cancel, handed to its callback, and a finished download is imported by
 * openDownloadedFile.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.core.v2.files.FileMetadata;
import com.lorvevel.CrosswordLib.CrosswordPuzzle;
import com.lorvevel.CrosswordLib.Game;
import com.lorvevel.Crosswords.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lists one Dropbox folder. A folder opens in a new FilesActivity, a file is downloaded and opened
 * as a puzzle, and the upload button sends a picked file into this folder. Both need storage
 * permission, asked for first when missing.
 */
public class FilesActivity extends DropboxActivity 
	{
    static final String TAG = FilesActivity.class.getName();
    static final String EXTRA_PATH = "FilesActivity_Path";
    /**
     * Request code for the file picker; onActivityResult acts only on results that carry it.
     */
    static final int PICK_FILE_REQUEST = 1;

    String path;
    FilesAdapter filesAdapter;
    /**
     * Read by performAction for DOWNLOAD, which only logs an error while this is null.
     */
    FileMetadata selectedFile;

    /**
     * path is a Dropbox folder; "" is the root.
     */
    public static Intent createIntent(Context context, String path) 
    	{
        Intent intent = new Intent(context, FilesActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        return intent;
    	}

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    	{
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra(EXTRA_PATH);
        // An Intent without the extra makes the activity list the root folder.
        if (path == null) 
        	{
            path = "";
        	}
        setContentView(R.layout.dbx_files);
        findViewById(R.id.dbx_upload).setOnClickListener(new UploadClickListener(this));
        ((RecyclerView) findViewById(R.id.dbx_files_list)).setLayoutManager(new LinearLayoutManager(this));
    	}

    @Override
    protected void loadContent() 
    	{
        // Made on the first load: the resume that calls it has just attached Picasso.
        if (filesAdapter == null) 
        	{
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dbx_files_list);
            filesAdapter = new FilesAdapter(FileLinkHelper.getPicasso(), new FilesEntryListener(this));
            recyclerView.setAdapter(filesAdapter);
        	}
        // This runs on every call, so each load lists the folder again. The dialog cannot be
        // cancelled by the user, so it stays up until code dismisses it; the callback receives it
        // for that purpose.
        new ListFolderTask(DropboxClientHolder.getClient(), new ListFolderCallback(this, showProgress("Loading"))).execute(path);
    	}

    ProgressDialog showProgress(String message) 
    	{
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    	}

    /**
     * Imports a downloaded puzzle file (.puz, .jpz or xword, told apart by content) with source
     * "Dropbox" and opens it in Game; any other file only gets a message.
     */
    void openDownloadedFile(File file) 
    	{
        // -1 marks failure in both cases: when reading throws and when importPuzzleStream returns
        // -1. Either way the user sees the same "not a puzzle file" message.
        int puzzleId = -1;
        try 
        	{
            InputStream in = new FileInputStream(file);
            try 
            	{
                puzzleId = CrosswordPuzzle.importPuzzleStream(in, "Dropbox");
            	} 
            finally 
            	{
                // Closed in finally so the file handle is released even if the import throws.
                in.close();
            	}
        	} 
        catch (IOException e) 
        	{
            Log.e(TAG, "Failed to read " + file, e);
        	}
        if (puzzleId == -1) 
        	{
            Toast.makeText(this, file.getName() + " is not a puzzle file", Toast.LENGTH_LONG).show();
            return;
        	}
        Intent intent = new Intent(this, Game.class);
        intent.putExtra("puzzleId", puzzleId);
        startActivity(intent);
    	}

    /**
     * There are three paths. If the permissions are already granted, the action runs now. If the
     * system suggests a rationale, a dialog is shown and its OK button continues through
     * FileActionDialogListener. Otherwise the system request is made and the answer arrives in
     * onRequestPermissionsResult.
     */
    void performWithPermissions(FileAction action) 
    	{
        if (hasPermissionsFor(action)) 
        	{
            performAction(action);
        	} 
        else if (shouldExplain(action)) 
        	{
            new AlertDialog.Builder(this)
                    .setMessage("Storage access is needed to download and upload files.")
                    .setPositiveButton(android.R.string.ok, new FileActionDialogListener(this, action))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        	} 
        else 
        	{
            requestPermissionsFor(action);
        	}
    	}

    boolean hasPermissionsFor(FileAction action) 
    	{
        // Every permission of the action must be granted, and a single missing one returns false.
        // An action that lists no permissions counts as granted.
        for (String permission : action.getPermissions()) 
        	{
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) 
            	{
                return false;
            	}
        	}
        return true;
    	}

    boolean shouldExplain(FileAction action) 
    	{
        // True as soon as the system suggests a rationale for any one of the permissions.
        for (String permission : action.getPermissions()) 
        	{
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) 
            	{
                return true;
            	}
        	}
        return false;
    	}

    void requestPermissionsFor(FileAction action) 
    	{
        // The action's code is used as the request code, so onRequestPermissionsResult can get the
        // action back with FileAction.fromCode.
        ActivityCompat.requestPermissions(this, action.getPermissions(), action.getCode());
    	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
    	{
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FileAction action = FileAction.fromCode(requestCode);
        // An empty result array, which Android returns when the request is interrupted, starts as
        // false, so no action runs. Otherwise every entry must be PERMISSION_GRANTED; for example,
        // {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) 
        	{
            granted &= result == PackageManager.PERMISSION_GRANTED;
        	}
        if (granted) 
        	{
            performAction(action);
        	} 
        else 
        	{
            Toast.makeText(this, "Storage access was not granted", Toast.LENGTH_LONG).show();
        	}
    	}

    void performAction(FileAction action) 
    	{
        switch (action) 
        	{
            case DOWNLOAD:
                // selectedFile is read when the action runs, not when it was requested, so after a
                // permission round trip this downloads whichever file was last stored here.
                if (selectedFile != null) 
                	{
                    new DownloadFileTask(DropboxClientHolder.getClient(), new DownloadFileCallback(this, showProgress("Downloading"))).execute(selectedFile);
                	} 
                else 
                	{
                    Log.e(TAG, "No file selected to download.");
                	}
                break;
            case UPLOAD:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type may be picked. CATEGORY_OPENABLE limits the picker to items that
                // can be opened as a stream, which UploadFileTask reads through openInputStream.
                intent.setType("*/*");
                startActivityForResult(intent, PICK_FILE_REQUEST);
                break;
        	}
    	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    	{
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a URI starts an upload; a cancelled picker does
        // nothing.
        if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) 
        	{
            // The URI is passed as a string and parsed again in the task. path is this activity's
            // folder, so the file lands among the entries being listed.
            new UploadFileTask(this, DropboxClientHolder.getClient(), new UploadFileCallback(this, showProgress("Uploading"))).execute(data.getData().toString(), path);
        	}
    	}
	}
