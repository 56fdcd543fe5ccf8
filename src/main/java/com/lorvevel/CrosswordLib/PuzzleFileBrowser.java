package com.lorvevel.CrosswordLib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Walks the device's folders and imports AcrossLite (.puz) and JPZ (.jpz) files, one at a time or a
 * whole folder at once. Callers start it for a result: RESULT_OK (-1) means a puzzle was imported.
 * State is static so the dialog listeners (OpenFolder, BatchImport, OpenGame) reach it.
 */
public class PuzzleFileBrowser extends AppCompatActivity implements AdapterView.OnItemClickListener {
	static File currentDir;
	static Context context;
	static Activity activity;
	static PuzzleFileBrowser browser;
	static FileListAdapter adapter;
	static CrosswordPuzzle puzzleStore;
	float density;
	/** Row that leads to the parent folder. */
	static final String PARENT = "..";
	private static final int REQUEST_READ_STORAGE = 14;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		browser = this;
		puzzleStore = new CrosswordPuzzle(this);
		setTitle("Import Puzzles");
		ListView listView = new ListView(this);
		adapter = new FileListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		currentDir = Environment.getExternalStorageDirectory();
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
		}
		populateList(currentDir.listFiles());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		populateList(currentDir.listFiles());
	}

	void loadDisplayDensity() {
		density = getResources().getDisplayMetrics().density;
	}

	/** Shows the folders and puzzle files of currentDir, sorted by name, under a ".." row; null lists nothing. */
	static void populateList(File[] files) {
		ArrayList<FileEntry> entries = new ArrayList<FileEntry>();
		Drawable folderIcon = activity.getResources().getDrawable(android.R.drawable.ic_menu_more);
		Drawable puzzleIcon = activity.getResources().getDrawable(android.R.drawable.ic_menu_edit);
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					entries.add(new FileEntry(browser, file.getName(), folderIcon));
				} else if (isPuzzleFile(file.getName())) {
					entries.add(new FileEntry(browser, file.getName(), puzzleIcon));
				}
			}
		}
		Collections.sort(entries);
		if (currentDir.getParentFile() != null) {
			entries.add(0, new FileEntry(browser, PARENT, folderIcon));
		}
		activity.setTitle(currentDir.getPath());
		adapter.setItems(entries);
		adapter.notifyDataSetChanged();
	}

	static boolean isPuzzleFile(String name) {
		return name.toLowerCase().endsWith(".puz") || name.toLowerCase().endsWith(".jpz");
	}

	/** A folder asks whether to open it or import all of it; a puzzle file is imported. */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = ((FileEntry) adapter.getItem(position)).getName();
		if (name.equals(PARENT)) {
			currentDir = currentDir.getParentFile();
			populateList(currentDir.listFiles());
			return;
		}
		File file = new File(currentDir, name);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			new AlertDialog.Builder(this).setTitle(name)
					.setMessage("Open this folder, or import every puzzle in it?")
					.setPositiveButton("Open", new OpenFolderClickListener(file))
					.setNeutralButton("Import All", new BatchImportClickListener(files == null ? new File[0] : files))
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		} else {
			importPuzzle(file.getAbsolutePath(), true);
		}
	}

	/**
	 * Imports one .puz or .jpz file as "Imported"; false for any other file or a failed import. When
	 * interactive, the result is set and the user may play the puzzle at once.
	 */
	static boolean importPuzzle(String path, boolean interactive) {
		int puzzleId = -1;
		if (path.toLowerCase().endsWith(".puz")) {
			puzzleId = CrosswordPuzzle.importPuzFile(path, "Imported");
		} else if (path.toLowerCase().endsWith(".jpz")) {
			puzzleId = CrosswordPuzzle.importJpzFile(path, "Imported");
		}
		if (puzzleId == -1) {
			if (interactive) {
				showMessage("Import Failed", "This file could not be read as a puzzle.");
			}
			return false;
		}
		if (interactive) {
			activity.setResult(-1);
			new AlertDialog.Builder(activity).setTitle("Puzzle Imported")
					.setMessage("Play it now?")
					.setPositiveButton("Play", new OpenGameClickListener(puzzleId))
					.setNegativeButton("Later", null)
					.show();
		}
		return true;
	}

	static void showMessage(String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).show();
	}
}
