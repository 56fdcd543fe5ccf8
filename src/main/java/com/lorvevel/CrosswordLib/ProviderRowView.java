/*
 * Lays out one provider as a two-row table. The first row holds the name and an on/off image, and
 * the second a disclosure icon beside a "Setup" label. The child views are created once in the
 * constructor, and bind fills them for a list position from CreateAccount.titleBar. The on/off
 * image comes from a prefs key built from the provider id.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

class ProviderRowView extends TableLayout {

	private TextView title;
	private TextView statusText;
	private ImageView icon;
	private ImageView toggle;
	private LinearLayout detailsPanel;

	public ProviderRowView() {
		super(CreateAccount.appContext);
		buildLayout();
	}

	private void buildLayout() {
		// Column 1 holds the toggle image and may both shrink and stretch to fit the table width.
		this.setColumnShrinkable(1, true);
		this.setColumnStretchable(1, true);
		this.setPadding(3, 3, 3, 3);

		TableRow main = new TableRow(CreateAccount.appContext);
		LayoutSize.WidthFill_HeightWrap.applyTableParams(main);

		detailsPanel = new LinearLayout(CreateAccount.appContext);
		LayoutSize.WidthFill_HeightWrap.applyTableParams(detailsPanel);

		title = new TextView(CreateAccount.appContext);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(CreateAccount.screenWidthPx - 50, 50);
		title.setPadding(10, 10, 3, 10);
		// The title is given the screen width minus 50 px, leaving the remainder of the row for
		// the toggle.
		title.setWidth(CreateAccount.screenWidthPx - 50);

		statusText = new TextView(CreateAccount.appContext);
		statusText.setPadding(10, 10, 3, 0);

		icon = ImageFactory.createImageView(CreateAccount.appContext, -1, -1, -1);

		// The toggle image is capped at 90×40 px and keeps its aspect ratio.
		toggle = ImageFactory.createImageView(CreateAccount.appContext, 90, 40, -1);

		icon.setPadding(3, 0, 3, 3);
		toggle.setPadding(3, 10, 3, 0);

		main.addView(title);
		main.addView(toggle);

		detailsPanel.addView(icon);
		detailsPanel.addView(statusText);

		this.addView(main);
		this.addView(detailsPanel);

	}

	public void bind(int position, boolean selected) {
		// The prefs key is "provider" followed by the id; id 7, for example, gives "provider7".
		String imgName = "provider" + CreateAccount.titleBar.getItemAt(position).providerId;
		String name = CreateAccount.titleBar.getItemAt(position).name;

		title.setText(name);
		statusText.setText("Setup");

		// A missing key defaults to true, so a provider shows as on until its key is stored as
		// false.
		if (CreateAccount.prefs.getBoolean(imgName, true)) {
			toggle.setImageResource(R.drawable.on);
		} else {
			toggle.setImageResource(R.drawable.off);
		}

		icon.setImageResource(R.drawable.disclosure);

		// The details panel shows only when the url is longer than three characters; otherwise it
		// is GONE and takes no space.
		if (CreateAccount.titleBar.getItemAt(position).url.length() > 3) {
			detailsPanel.setVisibility(View.VISIBLE);
		} else {
			detailsPanel.setVisibility(View.GONE);
		}

	}

}
