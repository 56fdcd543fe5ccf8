/*
 * Builds and rebinds one recycled row of the settings list. The constructor lays out a
 * TableLayout: first a TableRow holding the title, a toggle (a Switch from API 14, an ImageView
 * below that) and a hidden value label, then a subtitle panel with an icon, a detail-text panel
 * and an OptionSelectorView. bindItem reads the item at a position from settings.adapter and the
 * shared Settings.preferences, then shows, hides and fills those pieces by matching the item's
 * title or key. Toggle rows get a SwitchTouchTimeListener and a SwitchDebounceListener, which
 * together route a real tap to settings.handleItemClick.
 */
package com.lorvevel.CrosswordLib;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

class SettingRowView extends TableLayout {
	public SettingRowView(Settings settings) {
		// Settings.context, density and screenWidth are read statically here and in initViews, so
		// they must be set before a row is created.
		super(Settings.context);
		this .settings = settings;
		initViews();
	}

	private void initViews() {
		// Column 1 holds the toggle; making it shrinkable and stretchable lets it absorb spare
		// width or give way when the row is too wide.
		this .setColumnShrinkable(1, true);
		this .setColumnStretchable(1, true);
		this .setGravity(Gravity.CENTER_VERTICAL);

		row = new TableRow(Settings.context);
		// Every padding multiplies dp by Settings.density and truncates to int. At density 1.5,
		// 3dp gives (int) 4.5 = 4 pixels.
		row.setPadding((int) (3 * Settings.density), (int) (3 * Settings.density),
				(int) (3 * Settings.density), (int) (3 * Settings.density));
		row.setGravity(Gravity.CENTER_VERTICAL);
		LayoutSize.WidthFill_HeightFill.applyTableParams(row);

		iconPanel = new LinearLayout(Settings.context);

		iconPanel.setPadding((int) (3 * Settings.density), (int) (3 * Settings.density),
				(int) (3 * Settings.density), (int) (3 * Settings.density));
		
		detailPanel = new LinearLayout(Settings.context);
		detailPanel.setPadding((int) (3 * Settings.density), (int) (3 * Settings.density),
				(int) (3 * Settings.density), (int) (3 * Settings.density));
		
		LayoutSize.WidthFill_HeightWrap.applyTableParams(iconPanel);

		titleView = new TextView(Settings.context);
		titleView.setTypeface(null, Typeface.BOLD);
		titleView.setPadding((int) (10 * Settings.density), (int) (10 * Settings.density),
				(int) (3 * Settings.density), (int) (10 * Settings.density));
		// The title width leaves 120dp for the toggle column. With screenWidth 720 and density 2
		// it is 720 - 240 = 480 pixels.
		titleView.setWidth((int) (Settings.screenWidth-(120*Settings.density)));

		valueView = new TextView(Settings.context);
		valueView.setTextColor(Color.BLACK);
		valueView.setGravity(Gravity.RIGHT);
		// The 30dp right padding keeps the right-aligned value text away from the row's right
		// edge.
		valueView.setPadding((int) (10 * Settings.density), (int) (3 * Settings.density), (int) (30 * Settings.density),
				(int) (3 * Settings.density));

		subtitleView = new TextView(Settings.context);
		subtitleView.setPadding((int) (10 * Settings.density),
				(int) (3 * Settings.density), (int) (3 * Settings.density),
				(int) (3 * Settings.density));

		detailView = new TextView(Settings.context);
		detailView.setPadding((int) (10 * Settings.density),
				(int) (3 * Settings.density), (int) (3 * Settings.density),
				(int) (3 * Settings.density));

		iconView = ImageFactory.createImageView(Settings.context,
				(int) (64 * Settings.density), (int) (64 * Settings.density), Color.WHITE);

		// The API 14 check creates exactly one toggle: switchView exists only from API 14, and
		// legacyToggleIcon only below it. Every later use repeats the same check, so the field
		// left null is never touched.
		if (Build.VERSION.SDK_INT >= 14) {
			switchView = new Switch(Settings.context);
		} else {
			
		  
			legacyToggleIcon = ImageFactory.createImageView(Settings.context,
					(int) (64 * Settings.density), (int) (64 * Settings.density), Color.WHITE);
		}

		iconView.setPadding((int) (3 * Settings.density), (int) (3 * Settings.density),
				(int) (3 * Settings.density), (int) (3 * Settings.density));

		if (Build.VERSION.SDK_INT >= 14) {

		} else {
			legacyToggleIcon.setPadding((int) (3 * Settings.density),
					(int) (3 * Settings.density), (int) (3 * Settings.density),
					(int) (3 * Settings.density));
		}

		row.addView(titleView);
				
		if (Build.VERSION.SDK_INT >= 14) {
			// The Switch gets a fixed 120dp width plus a 20dp right margin, which matches the
			// 120dp reserved in the title width.
			TableRow.LayoutParams params = new TableRow.LayoutParams((int) (120 * Settings.density),
			LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0,0,(int) (20 * Settings.density),0);
			row.addView(switchView,params);
		} else {
			row.addView(legacyToggleIcon);
		}
		
		// The value label is also 120dp wide. It starts GONE, and bindItem shows it only for the
		// orientationLock key.
		TableRow.LayoutParams params = new TableRow.LayoutParams((int) (120 * Settings.density),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		 row.addView(valueView,params);
		 valueView.setVisibility(View.GONE);
		
		iconPanel.addView(iconView);
		iconPanel.addView(subtitleView);

		detailPanel.addView(detailView);
		
		fontOptionsView = new OptionSelectorView(Settings.context, 0);
		fontOptionsView.setPadding((int) (3 * Settings.density),
				(int) (3 * Settings.density), (int) (3 * Settings.density),
				(int) (3 * Settings.density));

		// Children stack vertically in the TableLayout: the row, the icon panel, the detail panel,
		// then the option selector at full screen width and 45dp high.
		this .addView(row);

		this .addView(iconPanel);

		this .addView(detailPanel);
		
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(Settings.screenWidth,(int) (45 * Settings.density));
		this.addView(fontOptionsView, p);
	}

	private ImageView iconView;
	

	private TextView valueView;
	private TextView subtitleView;
	private TextView titleView;
	private TextView detailView;
	
	OptionSelectorView fontOptionsView;
	private ImageView legacyToggleIcon;
	private View switchView;

	final Settings settings;

	TableRow row;

	private LinearLayout iconPanel;
	private LinearLayout detailPanel;
	
	
	/**
	 * Rebinds this recycled row for the item at position. The same view can carry any item, so
	 * each visibility, colour and text that depends on the item is set again on every call.
	 */
	public void bindItem(int position, boolean showBottomLine) {
	

		// Hidden first, so a row previously bound to orientationLock does not keep showing its
		// value.
		this.valueView.setVisibility(View.GONE);
		// Header rows get a tinted background, zero vertical padding, no toggle and none of the
		// three lower panels. Only the title is shown, in white.
		if (this.settings.adapter.getItemAt(position).header) {
			row.setBackgroundColor(Color.parseColor("#4D000000"));
			row.setPadding((int) (3 * Settings.density), 0, (int) (3 * Settings.density),
					0);

			if (Build.VERSION.SDK_INT >= 14) {
				((Switch) this.switchView).setVisibility(View.GONE);
			} else {
				// Resource 0 clears the legacy toggle image, which is how the toggle is hidden
				// below API 14.
				this.legacyToggleIcon.setImageResource(0);
			}

			this.iconPanel.setVisibility(View.GONE);
			this.detailPanel.setVisibility(View.GONE);
			this.fontOptionsView.setVisibility(View.GONE);

			titleView.setTextColor(Color.WHITE);
			titleView.setText(this.settings.adapter.getItemAt(position).title);
		} else {
			// Non-header rows restore the padding and transparent background that a header binding
			// may have left on this view.
			row.setPadding((int) (3 * Settings.density), (int) (3 * Settings.density),
					(int) (3 * Settings.density), (int) (3 * Settings.density));
			row.setBackgroundColor(Color.TRANSPARENT);

			// Night mode switches all three text views to white; otherwise they are black, so a
			// recycled row never keeps the other scheme.
			if (Settings.preferences.getBoolean("nightMode", false)) {
				titleView.setTextColor(Color.WHITE);
				subtitleView.setTextColor(Color.WHITE);
				detailView.setTextColor(Color.WHITE);
			} else {
				titleView.setTextColor(Color.BLACK);
				subtitleView.setTextColor(Color.BLACK);
				detailView.setTextColor(Color.BLACK);
			}

			fontOptionsView.setSelection(0);
			// Three titles show the selector, each in its own mode: both flags false for keyboard
			// size, fontSizeMode for Font Weight, fontStyleMode for Font Style. Both flags are
			// assigned every time because the view is shared across rows, and invalidate redraws
			// it in the new mode.
			if (this.settings.adapter.getItemAt(position).title
					.equals("Use What Sized Keyboard")) {

				fontOptionsView.fontSizeMode = false;
				fontOptionsView.fontStyleMode = false;

				
				fontOptionsView.setVisibility(View.VISIBLE);
				fontOptionsView.invalidate();
			} else if (this.settings.adapter.getItemAt(position).title
					.equals("Font Weight")) {

				fontOptionsView.fontSizeMode = true;
				fontOptionsView.fontStyleMode = false;
				
				fontOptionsView.setVisibility(View.VISIBLE);
				fontOptionsView.invalidate();
			} else if (this.settings.adapter.getItemAt(position).title
					.equals("Font Style")) {
				fontOptionsView.fontStyleMode = true;
				fontOptionsView.fontSizeMode = false;
				
				fontOptionsView.setVisibility(View.VISIBLE);
				fontOptionsView.invalidate();
			} else {
				fontOptionsView.setVisibility(View.GONE);
			}

			// Detail text is chosen by key, not by title. orientationLock also shows the value
			// label.
			if (this.settings.adapter.getItemAt(position).key
					.equals("ClueNavigation")) {
				detailView
						.setText("This option allows for arrow keys or trackball to jump clues with up and down on across clues, and left and right on down clues.");
				detailPanel.setVisibility(View.VISIBLE);
			} else if (this.settings.adapter.getItemAt(position).key
					.equals("doubleRow")) {
				detailView
						.setText("The Advanced Clue option shows intersecting clues on the clue bar, or the current clue boxes on the clue bar.");
				detailPanel.setVisibility(View.VISIBLE);
			} else if (this.settings.adapter.getItemAt(position).key
					.equals("orientationLock")) {

				this.valueView.setVisibility(View.VISIBLE);
				// Stored 0, 1 and 2 show None, Portrait and Landscape; any other number also shows
				// None.
				switch (Settings.preferences.getInt("orientationLock", 0)) {
				case 0:
					valueView.setText("None");
					break;
				case 1:
					valueView.setText("Portrait");
					break;
				case 2:
					valueView.setText("Landscape");
					break;
				default:
					valueView.setText("None");
				}

				detailView.setText("Prevents screen rotation, tap to change.");
				detailPanel.setVisibility(View.VISIBLE);

			} else {
				detailPanel.setVisibility(View.GONE);
			}

			// For the account row with accountVal true, the title becomes Edit Account, a run of
			// spaces, then the stored accountValNi text. For example, "abc" gives "Edit Account
			// abc". Otherwise it becomes Setup Account. Later comparisons still use the item's own
			// title.
			String titleText = this.settings.adapter.getItemAt(position).title;
			if (this.settings.adapter.getItemAt(position).title
					.equals("Crosswords Account")) {
				if (Settings.preferences.getBoolean("accountVal", false)) {
					titleText = "Edit Account              "
							+ Settings.preferences.getString("accountValNi", "");
				} else {
					titleText = "Setup Account";
				}

			}

			titleView.setText(titleText);
			// Every non-header row gets this generic subtitle, and the account and jump rows then
			// overwrite it. The subtitle panel is visible only for three titles, as decided at the
			// end of the method.
			subtitleView
					.setText("You can configure what puzzles get downloaded each day.  Enter subscription info for your premium puzzles here.");

			if (this.settings.adapter.getItemAt(position).title
					.equals("Crosswords Account")) {
				subtitleView
						.setText("Creating a free account allows you to post your solve times and appear on the leader boards.");
			}

			if (this.settings.adapter.getItemAt(position).title
					.equals("Jump To Which Next Clue")) {
				// jumpType 0, 1 and 2 each pick a subtitle. Any other value keeps the generic
				// subtitle set above.
				switch (Settings.preferences.getInt("jumpType", 0)) {
				case 0:
					subtitleView.setText("Jump-To moves to next clue in list");
					break;
				case 1:
					subtitleView
							.setText("Jump-To moves to next clue by clue number");
					break;
				case 2:
					subtitleView
							.setText("Jump-To moves to next clue in line in grid");
					break;
				}
			}

			// store a default value for these options when none is saved yet
			if (this.settings.adapter.getItemAt(position).title
					.equals("Inverted Text")) {
				// A default is written only when the key is absent, so a saved choice is kept.
				// These checks run before the toggle below reads the key with a fallback of true.
				if (!Settings.preferences.contains(this.settings.adapter.getItemAt(position).key)) {
					Settings.putBooleanPref(this.settings.adapter.getItemAt(position).key, false);
				}
			}

			if (this.settings.adapter.getItemAt(position).key.equals("showTimer")) {
				if (!Settings.preferences.contains(this.settings.adapter.getItemAt(position).key)) {
					Settings.putBooleanPref(this.settings.adapter.getItemAt(position).key, false);
				}
			}
			
			if (this.settings.adapter.getItemAt(position).key.equals("disableLarge")) {
				if (!Settings.preferences.contains(this.settings.adapter.getItemAt(position).key)) {
					Settings.putBooleanPref(this.settings.adapter.getItemAt(position).key, false);
				}
			}
			
			// Rows with these titles carry no toggle. Any other non-header row is treated as a
			// boolean preference stored under its key. The single | evaluates every comparison.
			if (this.settings.adapter.getItemAt(position).title
					.equals("Select Puzzle Providers")
					| this.settings.adapter.getItemAt(position).title
							.equals("Use What Sized Keyboard")
					| this.settings.adapter.getItemAt(position).title
							.equals("Font Weight")
					| this.settings.adapter.getItemAt(position).title
							.equals("Font Style")
					| this.settings.adapter.getItemAt(position).title
							.equals("Crosswords Account")
					| this.settings.adapter.getItemAt(position).title
							.equals("Jump To Which Next Clue")
					| this.settings.adapter.getItemAt(position).title
							.equals("Send Feedback")
					| this.settings.adapter.getItemAt(position).title
							.equals("Open Source")
					| this.settings.adapter.getItemAt(position).title
							.equals("Orientation Lock")) {

				if (Build.VERSION.SDK_INT >= 14) {
					((Switch) this.switchView).setVisibility(View.GONE);
				} else {
					this.legacyToggleIcon.setImageResource(0);
				}
			} else {

				// A key with no saved value reads as true, so its toggle appears on.
				if (Settings.preferences.getBoolean(
						this.settings.adapter.getItemAt(position).key, true)) {

					if (Build.VERSION.SDK_INT >= 14) {
						((Switch) this.switchView).setChecked(true);
					} else {
						this.legacyToggleIcon
								.setImageResource(android.R.drawable.button_onoff_indicator_on);
					}
				} else {
					if (Build.VERSION.SDK_INT >= 14) {
						((Switch) this.switchView).setChecked(false);
					} else {
						this.legacyToggleIcon
								.setImageResource(android.R.drawable.button_onoff_indicator_off);

					}
				}

				// Visibility is restored because a header or non-toggle row may have hidden this
				// recycled Switch.
				if (Build.VERSION.SDK_INT >= 14) {
					((Switch) this.switchView).setVisibility(View.VISIBLE);
				}

				// Both listeners are replaced on every bind so they carry the current position.
				// SwitchDebounceListener pairs a recorded finger lift with a checked change within
				// 200ms.
				if (Build.VERSION.SDK_INT >= 14) {
					 ((Switch) this.switchView).setOnTouchListener(new
					 SwitchTouchTimeListener(this, position));
					((Switch) this.switchView)
							.setOnCheckedChangeListener(new SwitchDebounceListener(
									this, position));
				}
			}

			// The disclosure icon is always set, but the panel holding it is shown only for the
			// titles tested below.
			iconView.setImageResource(R.drawable.disclosure);

			boolean hasDisclosure = this.settings.adapter.getItemAt(position).title
					.equals("Select Puzzle Providers") | this.settings.adapter
					.getItemAt(position).title.equals("Crosswords Account");

			// The subtitle panel is shown for Jump To Which Next Clue and the two disclosure
			// titles, and hidden for every other row.
			if ((this.settings.adapter.getItemAt(position).title
					.equals("Jump To Which Next Clue") | hasDisclosure)) {
				this.iconPanel.setVisibility(View.VISIBLE);
			} else {
				this.iconPanel.setVisibility(View.GONE);
			}
		}
	}
}
