package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Xml;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * The puzzle-pack store. The pack list comes from the server (CrosswordPuzzle.openBundleStream) and
 * is parsed on a thread into ItemViews, one row each. Packs are bought through Google Play In-app
 * Billing v3; an owned pack opens: a zip of puzzle files is downloaded, unzipped and imported into
 * the list, a pack of server puzzles is queued for download. State is static so the rows and tasks
 * reach it.
 */
public class MorePuzzles extends AppCompatActivity {
	static Context appContext;
	static Activity currentActivity, mainActivity;
	static IInAppBillingService billingService;
	static boolean debug = false;
	static float density;
	/** Title of the pack tapped last (ItemView sets it). */
	static String providerName = "";
	static Collection<String> purchasedSkus = new ArrayList<String>();
	static Vector<ItemView> puzzlePacks = new Vector<ItemView>();
	static Handler uiHandler;
	/** Request code of the purchase screen (ItemView). */
	static final int PURCHASE_REQUEST = 1001;
	BillingServiceConnection billingConnection;
	boolean billingBound;
	LinearLayout packList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = currentActivity = mainActivity = this;
		density = getResources().getDisplayMetrics().density;
		uiHandler = new Handler();
		purchasedSkus = new ArrayList<String>();
		setTitle("Puzzle Store");
		packList = new LinearLayout(this);
		packList.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(packList);
		setContentView(scroll);
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		billing.setPackage("com.android.vending");
		billingConnection = new BillingServiceConnection(this);
		billingBound = bindService(billing, billingConnection, Context.BIND_AUTO_CREATE);
		new Thread(new PuzzleListLoadTask(this)).start();
	}

	@Override
	public void onDestroy() {
		if (billingBound) {
			unbindService(billingConnection);
		}
		super.onDestroy();
	}

	/**
	 * Packs of the bundle XML into puzzlePacks: each bundle element (product_id, title, subtitle,
	 * price, content_url, thumbnail) and the ids of its puzzle elements.
	 */
	void parseBundleXml(InputStream stream) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "UTF-8");
			ItemView pack = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("bundle")) {
					pack = new ItemView(appContext, puzzlePacks.size(), true);
					pack.productId = parser.getAttributeValue(null, "product_id");
					pack.payload = parser.getAttributeValue(null, "title");
					pack.description = parser.getAttributeValue(null, "subtitle");
					pack.price = parser.getAttributeValue(null, "price");
					pack.setContentUrl(parser.getAttributeValue(null, "content_url"));
					pack.setThumbnail(parser.getAttributeValue(null, "thumbnail"));
					puzzlePacks.add(pack);
				} else if (parser.getName().equals("puzzle") && pack != null) {
					pack.children.add(new ProviderRecord(this, parser.getAttributeValue(null, "id"), pack.productId));
				}
			}
		} catch (Exception e) {
			if (debug) e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
				if (debug) e.printStackTrace();
			}
		}
	}

	/** One row per pack: the ItemView (background, touch) under its thumbnail, title, subtitle and price. */
	void populatePuzzleList() {
		packList.removeAllViews();
		for (ItemView pack : puzzlePacks) {
			FrameLayout row = new FrameLayout(this);
			row.addView(pack, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			LinearLayout content = new LinearLayout(this);
			content.setPadding((int) (20 * density), (int) (10 * density), (int) (20 * density), (int) (10 * density));
			ImageView thumbnail = new ImageView(this);
			content.addView(thumbnail, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
			TextView text = new TextView(this);
			text.setTextColor(Color.BLACK);
			text.setPadding((int) (10 * density), 0, 0, 0);
			text.setText(pack.payload + "\n" + pack.description + "\n" + pack.price);
			content.addView(text);
			row.addView(content);
			packList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * density)));
			if (pack.thumbnail.length() > 0) {
				new Thread(new ImageDownloader(pack.thumbnail, thumbnail)).start();
			}
		}
	}

	/** The packs this account owns, asked of the billing service once it is bound. */
	void queryPurchases() {
		try {
			Bundle owned = billingService.getPurchases(3, getPackageName(), "inapp", null);
			if (owned.getInt("RESPONSE_CODE") == 0) {
				purchasedSkus.addAll(owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"));
			}
		} catch (RemoteException e) {
			if (debug) e.printStackTrace();
		}
		redrawPacks();
	}

	static void redrawPacks() {
		for (ItemView pack : puzzlePacks) {
			pack.invalidate();
		}
	}

	/** The purchase screen's answer: a bought pack is owned from now on. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PURCHASE_REQUEST && resultCode == RESULT_OK && data != null) {
			try {
				purchasedSkus.add(new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA")).getString("productId"));
			} catch (Exception e) {
				if (debug) e.printStackTrace();
			}
			redrawPacks();
		}
	}

	void showMarketDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("Market", new OpenUriClickListener(this, Uri.parse("market://details?id=" + getPackageName())))
				.setNegativeButton(android.R.string.cancel, new DismissOnClickListener2(this))
				.show();
	}

	void showInfoDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setNeutralButton(android.R.string.ok, new DismissDialogListener3(this))
				.show();
	}

	/**
	 * An owned pack: a pack of server puzzles (no content URL) asks to queue them; for a zip pack
	 * the store closes and the list asks (ConfirmClickListener), then downloads, unzips and imports
	 * it with UnzipPuzzleTask while it shows the progress.
	 */
	static void openOwnedItem(String contentUrl, String productId) {
		if (contentUrl.length() == 0) {
			new AlertDialog.Builder(currentActivity).setTitle(providerName)
					.setMessage("Download the puzzles of this pack?")
					.setPositiveButton("Download", new ConfirmClickListener2(providerName, productId))
					.setNegativeButton(android.R.string.cancel, new DismissDialogListener3((MorePuzzles) mainActivity))
					.show();
		} else {
			currentActivity.finish();
			new AlertDialog.Builder(Crosswords.activity).setTitle(providerName)
					.setMessage("Download the puzzles of this pack?")
					.setPositiveButton("Download", new ConfirmClickListener(productId, contentUrl,
							new File(appContext.getFilesDir(), "puzzles/" + productId.replace(" ", "")).getPath()))
					.setNegativeButton("Cancel", new DismissChoiceListener(Crosswords.activity))
					.show();
		}
	}

	/** Queues every puzzle of the pack for download (the calendar's and the alarm's queue). */
	static void confirmSelection(String name, String productId) {
		new Thread(new QueueCategoryTask(productId)).start();
	}

	/** Saves url into the app's files as fileName; its path, or null (with a toast) when it fails. */
	static String downloadFile(Context context, String url, String fileName, Handler handler) {
		File file = new File(context.getFilesDir(), fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(CrosswordPuzzle.fetch(url));
			} finally {
				out.close();
			}
			return file.getPath();
		} catch (IOException e) {
			handler.post(new DownloadErrorToast(context));
			return null;
		}
	}

	/** The folder under the app's files that holds unzipped packs. */
	static void createUnzipDirectory(Context context, String name) {
		new File(context.getFilesDir(), "puzzles/" + name).mkdirs();
	}

	/** Unzips a pack into destination and imports its .puz and .jpz files (source: the pack's title). */
	static void unzipPuzzleBundle(Context context, String zipFile, String destination, Handler handler) {
		try {
			ZipUtils.unzip(zipFile, destination);
			for (File file : new File(destination).listFiles()) {
				String name = file.getName().toLowerCase();
				if (name.endsWith(".puz")) {
					CrosswordPuzzle.importPuzFile(file.getPath(), providerName);
				} else if (name.endsWith(".jpz")) {
					CrosswordPuzzle.importJpzFile(file.getPath(), providerName);
				}
			}
		} catch (Exception e) {
			handler.post(new DownloadErrorToast(context));
		}
	}
}
