/*
 * Custom view for one puzzle-pack entry, drawn as a rounded rectangle whose colour shows touch or
 * ownership state. On release it routes the tap to a license dialog, opens an owned item, or
 * starts an in-app purchase. Outside code fills its fields through public fields and setters;
 * touch handling reads payload, productId and contentUrl. After every touch event it invalidates
 * all views in MorePuzzles.puzzlePacks, so their colours redraw together.
 */
package com.lorvevel.CrosswordLib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

class ItemView extends View  {
	
	
	

    private boolean active = true;
    /**
     * payload is copied into MorePuzzles.providerName on release and is sent as the developer
     * payload of a purchase.
     */
    public String payload = "";
    private String title = "";
    private String subtitle = "";
    public String price = "";
    String summary = "";
    /**
     * productId picks the tap route (the value 301, owned in MorePuzzles.purchasedSkus, or
     * purchasable) and also drives the yellow owned colour.
     */
    public String productId = "";
    private String detailA = "";
    private String detailB = "";
    boolean flagA = false;
    boolean flagB = false;
    private String contentUrl = "";
    public String description = "";
    public String label = "";
    public String detailText = "";
    public String thumbnail = "";
   
    public ArrayList<ProviderRecord> children = new ArrayList<ProviderRecord>();
    public ArrayList items = new ArrayList();
    
    /**
     * Set on ACTION_DOWN and ACTION_MOVE, cleared on ACTION_CANCEL or after ACTION_UP is handled;
     * onDraw reads it to choose the highlight colour.
     */
    boolean pressed = false;
    
    /**
     * One Paint is reused for every draw, and onDraw resets its colour each time.
     */
    Paint paint;
    
    /**
     * onDraw changes only the colour, so the bold, size and anti-alias settings stay as set here.
     */
    private void initPaint()
    {
    	 paint = new Paint();
         paint.setFakeBoldText(true);
         paint.setTextSize(16.0f);
         paint.setAntiAlias(true);
         paint.setColor(Color.WHITE);
    }
    
    public ItemView(Context context, int index, boolean active) {
        super(context);
        setActive(active);
        this.setDrawingCacheEnabled(true);
    	this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        
        initPaint();
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Colour priority is pressed, then owned, then default; for example, an owned item under a
        // finger draws cyan, not yellow.
        if(pressed){
                paint.setColor(Color.CYAN);  // highlight color
        }else if(MorePuzzles.purchasedSkus.contains(this.productId)) {
                paint.setColor(Color.YELLOW);
        }else{
                paint.setColor(Color.WHITE);
        }
        
        // b is a 10-unit inset scaled by density; at density 2.0, b is 20, the corner radius is
        // 20, the right edge is width minus 20, and the vertical margins are 10.
        int b = (int) (MorePuzzles.density * 10.0f);
        float radius = (float)b;
       
        int w = getWidth() - b;
        
        double b2 = (double)b;
        b2 = b2 * 0.5;
        
        // The left inset is the full b, while top and bottom use half of it; for width 300 and
        // height 80 at density 2.0, the rectangle spans x 20..280 and y 10..70.
        canvas.drawRoundRect(new RectF(radius, (float)b2, w, getHeight() - (float)b2), radius, radius, paint);

        if(!(MorePuzzles.density > 1.0f) || detailText.equals(""))
        { 
          description.equals("");
        }
        
    }   

 
    /**
     * Returns true for every event, so the view keeps receiving the rest of each gesture after
     * ACTION_DOWN.
     */
    public boolean onTouchEvent(MotionEvent event) {
    	int action = event.getAction();
    	switch(action){
    	case MotionEvent.ACTION_DOWN:
    		pressed = true;
    		break;
    	case MotionEvent.ACTION_CANCEL:
    		pressed = false;
    		break;
    	case MotionEvent.ACTION_MOVE:
    		pressed = true;
    		break;
    	case MotionEvent.ACTION_UP:
    	
    		// The provider name is set before any branch runs, so every route below sees this
    		// item's provider.
    		MorePuzzles.providerName = this.payload;
    		
    		// Product id 301 bypasses billing: the license policy's allowAccess result picks one
    		// of two information dialogs.
    		if(this.productId.equals("301"))
    		{
    			// getInstance is called before the static LicenseManager.policy is read; its
    			// return value is not kept.
    			LicenseManager.getInstance(MorePuzzles.appContext);
    			
    			boolean accessAllowed = LicenseManager.policy.allowAccess();
				if(accessAllowed == false)
				{
    				((MorePuzzles)MorePuzzles.mainActivity).showMarketDialog
    				("Get Crosswords", "Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Android Market.");
				}
				else
				{
				((MorePuzzles)MorePuzzles.mainActivity).showInfoDialog("Get Crosswords Full","Get new Crossword puzzles every day from major newspapers.  Please purchase Crosswords from the Nook Market.");
				}
				
    		}
    		else if(MorePuzzles.purchasedSkus.contains(this.productId))
			{							           	    		    
    		    // Owned products open directly with their content URL instead of starting a
    		    // purchase.
    		    Log.i("zl", "mOwnedItems.contains " + this.productId);
    			
    			if(MorePuzzles.debug)
    			  Log.i("zl", "content_url " + this.contentUrl);
    			
    			if(MorePuzzles.debug)
      	  		  Log.i("zl", "product_id " + this.productId);
		        
    			MorePuzzles.openOwnedItem(this.contentUrl,this.productId);
    		} 
    		else
    		{ 
    		    // Unowned products ask the billing service for a buy intent (API version 3, type
    		    // inapp, payload as developer payload); the returned bundle carries BUY_INTENT and
    		    // RESPONSE_CODE.
    		    try {
    				Bundle buyIntentBundle;
					buyIntentBundle = MorePuzzles.billingService.getBuyIntent(3, MorePuzzles.appContext.getPackageName() , this.productId, "inapp", this.payload);
		    		PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		    		int response = buyIntentBundle.getInt("RESPONSE_CODE");
		    		// RESPONSE_CODE 0 is the billing OK result; any other code ends the tap with
		    		// no purchase flow and no message.
		    		if(response == 0)
		    		{
		    		    if(MorePuzzles.debug)
		    			  Log.i("zl", "getIntentSender " + this.productId);
		    		    
		    		    try {
							// The purchase result returns to currentActivity's onActivityResult
							// under request code 1001; the three zeros are the fill-in flags mask,
							// flag values and extra flags.
							MorePuzzles.currentActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(),
		    		    		    Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(),
		    		    		    Integer.valueOf(0).intValue());
						} catch (IntentSender.SendIntentException e) {
						}
		    		}
    		   
    		    } catch (RemoteException e) {
    				// A RemoteException from the billing call is only printed, so the tap does
    				// nothing beyond setting the provider name.
    				e.printStackTrace();
    			} 
    		   
    		}
    		// pressed is cleared after the branch work, so the redraw below shows the normal or
    		// owned colour.
    		pressed = false;
    		break;
    	}
    	
    	// Every pack view is redrawn, not just this one, so pressed and owned colours stay
    	// consistent across the list; each entry is cast to ItemView.
    	for(int i = 0; i < MorePuzzles.puzzlePacks.size(); i++)
        {
    		((ItemView)MorePuzzles.puzzlePacks.get(i)).invalidate();       	
        }
    	return true;
     }
    

    public void setActive(boolean active) {
        this.active = active;
    }
    
    public void setTitle(String t){this.title = t;}
    public void setSubtitle(String st){this.subtitle = st;}
    public void setSummary(String s){this.summary = s;}
  
    public void setDetailA(String d){this.detailA = d;}
    public void setDetailB(String d){this.detailB = d;}
    
    public void setFlagA(boolean f){
    	this.flagA = f;
    }
    
    public void setFlagB(boolean f){
    	this.flagB = f;
    }
    
    /**
     * This URL is what MorePuzzles.openOwnedItem receives when an owned item is tapped.
     */
    public void setContentUrl(String u) {
		this.contentUrl = u;
	}
    public void setThumbnail(String t) {
		this.thumbnail = t;
	}
}
