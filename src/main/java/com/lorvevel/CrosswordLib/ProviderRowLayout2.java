/*
 * One row of the providers settings list: a table holding a title line with an on/off indicator,
 * and below it an indented detail line with an arrow image and a setup label. initViews builds the
 * views once, sized by Providers.density and Providers.screenWidth. bindProvider restyles the same
 * row for an adapter item, choosing among four layouts by item id and isRegion. It reads the
 * shared Providers.prefs2 for night mode and enabled flags. Every view is built from static
 * Providers state, so that state must be set before construction.
 */
package com.lorvevel.CrosswordLib;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorvevel.Crosswords.R;

class ProviderRowLayout2 extends TableLayout {
	private ImageView arrowView;
    /**
     * switchView is created only on API 14 and up with Providers.isLoaded true; otherwise
     * toggleView is created instead, and the other one stays null.
     */
    private View  switchView;
    private ImageView toggleView;
    private LinearLayout detailLayout;
    private TextView titleView;
    private TextView setupView;
    
    /**
     * Editor taken from Providers.prefs2 in bindProvider; it writes a provider's flag off when
     * that provider's setup flag is unset.
     */
    SharedPreferences.Editor editor;
    
    @SuppressLint("NewApi")
	public ProviderRowLayout2() {
        super(Providers.context);
       
        
        initViews();
    }

    @SuppressWarnings("unused")
	@SuppressLint("NewApi")
	private void initViews() {
        
        // Column 1 holds the switch or toggle, so that cell takes spare width or gives way, while
        // the title keeps the fixed width set below.
        setColumnShrinkable(1, true);
        setColumnStretchable(1, true);

        // Paddings turn density units into pixels; for example, 3 * 2.0 gives 6 px on a density
        // 2.0 screen.
        setPadding((int) (3 * Providers.density),
                (int) (3 * Providers.density),
                (int) (3 * Providers.density),
                (int) (3 * Providers.density));
        setGravity(Gravity.CENTER_VERTICAL);
        
        // title
        TableRow row = new TableRow(Providers.context);
        row.setGravity(Gravity.CENTER_VERTICAL);  
        LayoutSize.WidthFill_HeightWrap.applyTableParams(row);
        
       
        
        detailLayout = new LinearLayout(Providers.context);
        // The 60-unit left padding indents the detail line under the title; at density 1.5 that is
        // 90 px.
        detailLayout.setPadding((int)(60*Providers.density), 0, 0, 0);
        LayoutSize.WidthFill_HeightWrap.applyTableParams(detailLayout);
        
        titleView = new TextView(Providers.context);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setPadding((int)(10*Providers.density), (int)(10*Providers.density), (int)(3*Providers.density), (int)(10*Providers.density));
        // The title width leaves 100 density units for the indicator; for example, screenWidth 720
        // at density 2.0 gives 520 px.
        titleView.setWidth(Providers.screenWidth-(int)(100*Providers.density));
       
        setupView = new TextView(Providers.context);
       
        // The left padding here is a raw 10 px, while the other three sides are scaled by density.
        setupView.setPadding(10, (int)(3*Providers.density), (int)(3*Providers.density), (int)(3*Providers.density));
    
        // The arrow and the fallback toggle are both 64 density units square.
        arrowView = ImageFactory.createImageView(Providers.context, (int) (64 * Providers.density), (int) (64 * Providers.density), -1);
       
        // Switch needs API 14, so older systems, or an unloaded Providers state, fall back to an
        // ImageView toggle that shows the on/off indicator drawables.
        if(Build.VERSION.SDK_INT>=14 && Providers.isLoaded)
         switchView = new Switch(Providers.context);
    	else
    	 toggleView = ImageFactory.createImageView(Providers.context, (int) (64 * Providers.density), (int) (64 * Providers.density), -1);
       
        arrowView.setPadding((int)(3*Providers.density), (int)(3*Providers.density), (int)(3*Providers.density), (int)(3*Providers.density));
        
        if(Build.VERSION.SDK_INT>=14 && Providers.isLoaded) switchView.setPadding((int)(3*Providers.density), (int)(3*Providers.density), (int)(3*Providers.density), 
        		  (int)(3*Providers.density));
    	else
    	 toggleView.setPadding((int)(3*Providers.density), (int)(3*Providers.density), (int)(3*Providers.density), 
        		  (int)(3*Providers.density));
    	
    
        // The title goes in column 0 and the switch or toggle in column 1.
        row.addView(titleView);
       
        if(Build.VERSION.SDK_INT>=14 && Providers.isLoaded)
        {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              (int) (40 * Providers.density));
            row.addView(switchView);
    	}
    	else
    	{
    	 row.addView(toggleView);
    	}
        
        detailLayout.addView(arrowView);
        detailLayout.addView(setupView);
       
        // The title row is added first, so the detail line sits below it.
        addView(row);
        addView(detailLayout);
    }

    /**
     * Restyles this row for the adapter item at position. An exception anywhere inside the try
     * ends binding with the row only as far as it had got.
     */
    @SuppressLint("NewApi")
	public void bindProvider(final int position,final boolean accessible) 
    {
        // Text colours are set before the try, so they apply even when later binding throws.
        if(Providers.prefs2.getBoolean("nightMode", false))
        {
            titleView.setTextColor(Color.WHITE);
            setupView.setTextColor(Color.WHITE);
        }else{
            titleView.setTextColor(Color.BLACK);
            setupView.setTextColor(Color.BLACK);
        }
    	
    	try{
    	// Id -2 marks the heading row: a larger title, with no detail line or arrow, and the
    	// toggle mirrors the auto_downlaod preference, which defaults to on.
    	if(Providers.adapter.getItemAt(position).id == -2) // sort options heading
		{
    		titleView.setTextSize(18);
			titleView.setText(Providers.adapter.getItemAt(position).name );
			this.detailLayout.setVisibility(View.GONE);
			arrowView.setVisibility(View.GONE);
			 toggleView.setVisibility(View.VISIBLE);
			
			 if(Providers.prefs2.getBoolean("auto_downlaod", true))
				 toggleView.setImageResource(android.R.drawable.button_onoff_indicator_on);
			    else
				 toggleView.setImageResource(android.R.drawable.button_onoff_indicator_off);
		}
    	else if(Providers.adapter.getItemAt(position).id == -1) // region
		{
    		// Id -1 shows only the name with " Providers" appended; the detail line, arrow and
    		// toggle are hidden.
    		titleView.setTextSize(20);
	        titleView.setText(Providers.adapter.getItemAt(position).name +" Providers");
	        
	        this.detailLayout.setVisibility(View.GONE);
	        arrowView.setVisibility(View.GONE);
	        toggleView.setVisibility(View.GONE);
		}
    	else if(Providers.adapter.getItemAt(position).isRegion) // region
    	{
    	    titleView.setTextSize(20);
    	    
    	    // Capitalises the first letter and lowercases the rest, so "FRANCE" becomes "France";
    	    // "us" would become "Us" and is forced back to "US". An empty name throws here and
    	    // ends binding.
    	    String country = Providers.adapter.getItemAt(position).name;
    	    String first = country.substring(0, 1);  
    	    String rest = country.substring(1);  
    	    
    	    country = first.toUpperCase() + rest.toLowerCase();
    	    if(country.equalsIgnoreCase("us"))
    	    	country = "US";
    	    
    	    titleView.setText(country +" Providers");
	            
    	    // A region's enabled state is stored under "proEn" plus the item's region and defaults
    	    // to enabled; enabled shows a red disable prompt, disabled a green enable prompt.
    	    if(Providers.prefs2.getBoolean("proEn" + Providers.adapter.getItemAt(position).region, true))
	        { 
	            setupView.setTextColor(Color.RED);
	            setupView.setText("Tap to Disable all " +  country + " Providers");
	        }
	        else
	        {
	            setupView.setTextColor(Color.GREEN);
	            setupView.setText("Tap to Enable all " +  country + " Providers");
	        }
    		
    		 // Regions show the detail line for the prompt but hide its arrow.
    		 this.detailLayout.setVisibility(View.VISIBLE);
    		arrowView.setVisibility(View.GONE);
    		toggleView.setVisibility(View.GONE);
		}
    	else
		{
    		titleView.setTextSize(15);
    		
    		arrowView.setVisibility(View.VISIBLE);
    		 toggleView.setVisibility(View.VISIBLE);
    		
            String s = (Providers.adapter.getItemAt(position).name);
            
            editor = Providers.prefs2.edit();
             // Html.fromHtml drops tags and decodes entities, and joining the result with the
             // spaces turns it into plain text; for example, "A &amp; B" shows as "A & B" without
             // styling.
             titleView.setText("    " + Html.fromHtml(s));
            
              setupView.setTextColor(Color.BLUE);
             // Each provider's on/off state is stored under "provider" plus its id and defaults to
             // on; the label reads Setup in both cases.
             if(Providers.prefs2.getBoolean("provider"+Providers.adapter.getItemAt(position).id, true))
             {
                 setupView.setText("Setup");
                 toggleView.setImageResource(android.R.drawable.button_onoff_indicator_on);
             }
             else 
             {
                 setupView.setText("Setup");
                 toggleView.setImageResource(android.R.drawable.button_onoff_indicator_off);
             }
            
             arrowView.setImageResource(R.drawable.disclosure);
            
             // requiresSetup is a string compared with "true", so any other value hides the detail
             // line.
             if(Providers.adapter.getItemAt(position).requiresSetup.equals("true")) // show extra setup options
             {
                      detailLayout.setVisibility(View.VISIBLE);
                      
                      // Until "providerVal" plus id is true, the provider's "provider" flag is
                      // written false and committed, so such a provider shows as off whatever it
                      // was set to before.
                      boolean readCategories = Providers.prefs2.getBoolean("providerVal" + Providers.adapter.getItemAt(position).id, false);
                      
                      if(!readCategories)
                      {
                    	  editor.putBoolean("provider" + Providers.adapter.getItemAt(position).id, false).commit();
                    	  toggleView.setImageResource(android.R.drawable.button_onoff_indicator_off);
                      }
             }
             else
             {
                      detailLayout.setVisibility(View.GONE);
             }    
        }
    	}catch(Exception e){
    		
    	}
        
       
    }
}
