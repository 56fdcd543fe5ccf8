/*
 * Builds and fills one row of the puzzle list: a bold header text above a table row that holds a
 * thumbnail, a column with title, progress bar and detail, and an encrypted icon. The views are
 * made once in the constructor. bindPuzzle refills them for a group and child position each time
 * the adapter binds the row. Colors, icons and visibility depend on shared Crosswords state: the
 * selection, the saved selpuzpos preference, night mode, delete mode and each puzzle's progress.
 */
package com.lorvevel.CrosswordLib;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lorvevel.Crosswords.R;

@SuppressLint("NewApi")
class PuzzleRowView extends TableLayout
{
    private TextView headerView;
    private ImageView statusIcon;
    private ImageView encryptedIcon;
    private TextView titleView;
    private TextView detailView;
    private TextView captionView;
    /**
     * Package-visible so TouchAreaExpander can read the thumbnail's hit rect.
     */
    NetworkImageView thumbnailView;
    ProgressBar progressBar;

    public PuzzleRowView()
    {
        // Crosswords.activity must already be set, because every child view is created with it.
        super(Crosswords.activity);
        initViews();
    }

    private void initViews() {
        // Column 1 holds the text column; it is shrinkable and stretchable, so long titles wrap
        // while the column takes the width left beside the thumbnail and the encrypted icon.
        setColumnShrinkable(1, true);
        setColumnStretchable(1, true);
        setPadding(0, 0, 0, 0);
        TableRow row = new TableRow(Crosswords.activity);
        LayoutSize.WidthFill_HeightWrap.applyTableParams(row);
        LinearLayout layout = new LinearLayout(Crosswords.activity);
        // Orientation 1 is vertical, so title, progress bar and detail stack top to bottom.
        layout.setOrientation(1);
        titleView = new TextView(Crosswords.activity);
        LayoutSize.WidthWrap_HeightFill.applyRowParams(titleView);
        titleView.setPadding(20, 10, 10, 0);
        if(Crosswords.isTablet)
            titleView.setTextSize(27);
        else if(Crosswords.isLargeScreen)
            titleView.setTextSize(18);
        else
            titleView.setTextSize(18);
        // Text is black when pressed or focused and white otherwise; bindPuzzle later replaces
        // this with a single color.
        titleView.setTextColor(new ColorStateList(new int[][] {
                new int[] {android.R.attr.state_pressed}, new int[] {android.R.attr.state_focused}, new int[] {}}, new int[] {
                Color.BLACK, Color.BLACK, Color.WHITE }));
        titleView.setTypeface(null, Typeface.BOLD);
        detailView = new TextView(Crosswords.activity);
        LayoutSize.WidthWrap_HeightFill.applyRowParams(detailView);
        detailView.setPadding(20, 0, 10, 10);
        detailView.setTextColor(new ColorStateList(new int[][] {
                new int[] {android.R.attr.state_pressed}, new int[] {android.R.attr.state_focused}, new int[] {}}, new int[] {
                Color.BLACK, Color.BLACK, Color.WHITE }));
        if(Crosswords.isTablet)
            detailView.setTextSize(23);
        else if(Crosswords.isLargeScreen)
            detailView.setTextSize(14);
        else
            detailView.setTextSize(14);

        // Icon sizes scale with screen density: 32 dp at density 1.5 gives 48 px.
        statusIcon = ImageFactory.createImageView(Crosswords.activity, (int)(32*Crosswords.density), (int)(32*Crosswords.density), -1);
        thumbnailView = ImageFactory.createNetworkImageView(Crosswords.activity, (int)(32*Crosswords.density), (int)(32*Crosswords.density), -1);
        progressBar = new ProgressBar(Crosswords.appContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setPadding((int)(15*Crosswords.density), (int)(5*Crosswords.density), (int)(42*Crosswords.density), (int)(5*Crosswords.density));
        statusIcon.setPadding((int)(5*Crosswords.density), (int)(5*Crosswords.density), 3, (int)(5*Crosswords.density));
        thumbnailView.setPadding((int)(5*Crosswords.density), (int)(5*Crosswords.density), 5, (int)(5*Crosswords.density));
        encryptedIcon = ImageFactory.createImageView(Crosswords.activity, -1, -1, -1);
        encryptedIcon.setPadding((int)(5*Crosswords.density), (int)(5*Crosswords.density), 3, (int)(5*Crosswords.density));
        LayoutSize.WidthWrap_HeightWrap.applyRowParams(layout);
        row.setGravity(Gravity.CENTER);
        // The thumbnail gets fixed 32 dp params with margins, so it keeps its size in column 0.
        TableRow.LayoutParams iconParams = new TableRow.LayoutParams((int)(32*Crosswords.density), (int)(32*Crosswords.density));
        iconParams.setMargins((int)(5*Crosswords.density), (int)(5*Crosswords.density), 3, (int)(5*Crosswords.density));
        row.addView(thumbnailView, iconParams);
        row.setPadding((int)(4*Crosswords.density), 0, 0, 0);
        layout.addView(titleView);
        // The progress params are stored on Crosswords, so each new row overwrites the shared
        // value.
        Crosswords.progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(25*Crosswords.density));
        layout.addView(progressBar, Crosswords.progressParams);
        layout.addView(detailView);
        row.addView(layout);
        row.addView(encryptedIcon);
        captionView = new TextView(Crosswords.activity);
        LayoutSize.WidthFill_HeightWrap.applyTableParams(captionView);
        captionView.setPadding(60, 0, 3, 3);
        // Each row construction reloads the resources and the header drawable into shared
        // Crosswords fields.
        Crosswords.resources = getResources();
        Crosswords.headerDrawable = Crosswords.resources.getDrawable(R.drawable.header);
        headerView = new TextView(Crosswords.activity);
        if(Crosswords.isTablet)
            headerView.setTextSize(23);
        else if(Crosswords.isLargeScreen)
            headerView.setTextSize(14);
        else
            headerView.setTextSize(14);
        LayoutSize.WidthFill_HeightWrap.applyTableParams(captionView);
        headerView.setPadding(5, 0, 0, 0);
        headerView.setBackgroundDrawable(Crosswords.headerDrawable);
        headerView.setTextColor(0xffffffff);
        headerView.setTypeface(null, Typeface.BOLD);
        // The header is added first, so it sits above the puzzle row in the table.
        addView(headerView);
        addView(row);
    }

    /**
     * Refills the row for the puzzle at groupIndex and childIndex. The background is set even when
     * there is no puzzle there, and the method then returns with the other views unchanged.
     */
    public void bindPuzzle(final int groupIndex, final int childIndex, boolean isDark)
    {
        if(Crosswords.prefs.getBoolean("nightMode", false))
            setBackgroundResource(R.drawable.puzzle_row_background_night);
        else
            setBackgroundResource(R.drawable.puzzle_row_background);
        if (Crosswords.adapter.getPuzzle(groupIndex,childIndex) == null) {
            return;
        }

        // The row id holds the puzzle's absolute index, which PuzzleLongClickListener reads back
        // to select it.
        setId(Crosswords.adapter.getPuzzle(groupIndex,childIndex).index);
        setTag(R.id.title, Crosswords.getSectionTitle(Crosswords.adapter.getPuzzle(groupIndex,childIndex).index));

        try {
            progressBar.setProgress(Crosswords.adapter.getPuzzle(groupIndex,childIndex).progress);

            // With no selection yet, the first puzzle is selected, so the comparison below has a
            // target.
            if (Crosswords.selected == null) {
                Crosswords.selectPuzzleAt(0);
            }

            boolean puzzleIsSelected = Crosswords.adapter.getPuzzle(groupIndex, childIndex).index == Crosswords.selected.puzzle.index;
            // navigation type 1 means the device has no navigation control
            boolean hasNavigation = Crosswords.config.navigation != 1;
            // Color priority is green for the current selection on devices with navigation, then
            // blue for the saved selpuzpos (a light blue in night mode), then white or black
            // depending on night mode.
            if(puzzleIsSelected & hasNavigation)
            {
                titleView.setTextColor(Color.rgb(32,199,32));
                detailView.setTextColor(Color.rgb(32,199,32));
            }
            else if(Crosswords.adapter.getPuzzle(groupIndex, childIndex).index == Crosswords.prefs.getInt("selpuzpos", 0))
            {
                int rowBackgroundColor = Color.rgb(51, 102, 255);
                if(Crosswords.prefs.getBoolean("nightMode", false))
                    rowBackgroundColor = Color.rgb(220,230,255);
                titleView.setTextColor(rowBackgroundColor);
                detailView.setTextColor(rowBackgroundColor);
            }
            else if(Crosswords.prefs.getBoolean("nightMode", false)) {
                titleView.setTextColor(Color.WHITE);
                detailView.setTextColor(Color.WHITE);
            }
            else {
                titleView.setTextColor(Color.BLACK);
                detailView.setTextColor(Color.BLACK);
            }

            titleView.setText(Html.fromHtml(Crosswords.adapter.getPuzzle(groupIndex,childIndex).title));
            detailView.setText(Html.fromHtml(Crosswords.adapter.getPuzzle(groupIndex,childIndex).subtitle));

            // The URL, image and background are cleared first, because the row may be reused from
            // another puzzle.
            thumbnailView.setImageUrl("", Crosswords.imageLoader);
            thumbnailView.setImageResource(0);
            thumbnailView.setBackgroundResource(0);
            // A new listener captures this bind's positions, replacing the one from any earlier
            // bind.
            thumbnailView.setOnClickListener(new PuzzleRowClickListener(this,groupIndex,childIndex));
            final View parent = (View)thumbnailView.getParent();
            // Posted to the parent's queue, so the hit rect is read after this bind returns rather
            // than during it.
            parent.post(new TouchAreaExpander(this,parent));
            // In delete mode the thumbnail shows one delete icon for rows marked for deletion and
            // another for the rest, instead of the puzzle icon.
            if(Crosswords.deleteMode) {
                if(Crosswords.adapter.getPuzzle(groupIndex,childIndex).markedForDelete)
                    thumbnailView.setBackgroundResource(android.R.drawable.ic_menu_delete);
                else
                    thumbnailView.setBackgroundResource(android.R.drawable.ic_delete);
            }
            else if(Build.VERSION.SDK_INT>=12 && Crosswords.adapter.getPuzzle(groupIndex,childIndex).iconUrl!=null && Crosswords.adapter.getPuzzle(groupIndex,childIndex).iconUrl.length()>3) {
                // Network icons load only on API 12 or later, and only for an icon URL longer than
                // 3 characters; a fixed prefix is added when the URL lacks it.
                String iconUrl = Crosswords.adapter.getPuzzle(groupIndex,childIndex).iconUrl;
                if(!iconUrl.contains("http://icons.example")) {
                    iconUrl = "http://icons.example" + iconUrl;
                }
                thumbnailView.setImageUrl(iconUrl, Crosswords.imageLoader);
            }
            else {
                // Otherwise the thumbnail falls back to a built-in info icon.
                thumbnailView.setBackgroundResource(R.drawable.ic_menu_info_details);
            }

            if(Crosswords.adapter.getPuzzle(groupIndex,childIndex).encrypted)
            {
                encryptedIcon.setVisibility(View.VISIBLE);
                encryptedIcon.setImageResource(R.drawable.encrypted);
            }
            else
                encryptedIcon.setVisibility(View.GONE);

            if(Crosswords.isSectionStart(((GroupRange) Crosswords.puzzleGroups.get(groupIndex)).getAbsoluteIndex(childIndex)))
            {
                headerView.setVisibility(View.GONE);
            }
            else
            {
                headerView.setVisibility(View.GONE);
            }

            // The header text comes from the shared sectionTitle, not from this puzzle.
            headerView.setText(Crosswords.sectionTitle);
            // A puzzle with progress above 0 shows the progress bar in place of its detail line;
            // at 0 the detail line shows.
            if(Crosswords.adapter.getPuzzle(groupIndex,childIndex).progress>0)
            {
                progressBar.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.GONE);
            }
            else
            {
                progressBar.setVisibility(View.GONE);
                detailView.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e1) {
            if(Crosswords.debug) e1.printStackTrace();
        }
    }
}
