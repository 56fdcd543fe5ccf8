/*
 * Draws a month calendar of puzzle days and turns taps on it into puzzle downloads. onDraw hands
 * its canvas to MonthCal.drawCanvas, and drawCalendar then paints the header, the week grid, the
 * day numbers and a badge for each day listed in MonthCal.downloadedDays. While it draws, it fills
 * MonthCal.dayGrid with a Calendar for each drawn cell. onTouchEvent maps a tap back to a cell
 * through getRowAt and getColumnAt, which also record the cell edges that the next draw
 * highlights, and then starts NetworkCheckWithFlagTask on its own thread. Nearly all state lives
 * in static MonthCal fields, so a draw must happen before a tap can resolve a date; the header
 * arrows change MonthCal.selectedDay, the month offset that the next draw reads.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvevel.Crosswords.R;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class MonthView extends View {
   private Paint gridPaint;
   private Paint monthNamePaint;
   private Paint weekdayPaint;
   private Paint dimTextPaint;
   private Paint lightGrayPaint;
   private Paint strokePaint ;
   private Paint highlightStrokePaint;
   private Paint highlightPaint;
   private Paint gradientPaint ;
   private Paint datePaint ;
   private Paint headerGradientPaint;
   private Paint dayTextPaint ;
   private Paint titleTextPaint ;
   private Paint labelPaint;
   private Paint smallWhitePaint;
   private Paint headerTextPaint ;
   private Paint bodyGradientPaint;
   /**
    * Number of week rows in the displayed month. drawCalendar sets it on every draw, and getRowAt
    * uses it to split gridHeight into bands.
    */
   private int weekCount;
   private Paint backgroundPaint;
   /**
    * Pixel height of the week-row area below the header. Each row is gridHeight / weekCount tall.
    */
   float gridHeight ;
   Context context; 
	/**
	 * The bitmaps are decoded once in the constructor and reused on every draw; the view never
	 * recycles or reloads them.
	 */
	Bitmap puzzleBitmap;
	Bitmap rightArrowBitmap;
	Bitmap leftArrowBitmap;
	Bitmap headerGradientBitmap;
	Bitmap shadowBitmap;
	Bitmap highlightBitmap;

   public MonthView(Context c) {       
       super(c);  
       // Resets the shared loading flag and hint text so that a new view starts idle, with the tap
       // instruction shown under the grid.
       MonthCal.loadingFlag = false;
       MonthCal.hintText =  "Tap a Day to Download its Puzzles";
       puzzleBitmap = BitmapFactory.decodeResource( this.getResources(), R.drawable.got_puzzles);
		highlightBitmap = BitmapFactory.decodeResource( this.getResources(), R.drawable.monthview_highlight);
   	 	headerGradientBitmap = BitmapFactory.decodeResource( this.getResources(), R.drawable.monthview_headergradient);
   	 	shadowBitmap = BitmapFactory.decodeResource( this.getResources(), R.drawable.monthview_shadow);
		leftArrowBitmap = BitmapFactory.decodeResource( this.getResources(), R.drawable.monthview_leftarrow);
		rightArrowBitmap = BitmapFactory.decodeResource( this.getResources(), R.drawable.monthview_rightarrow);
		
       context = c;
       // if this view is not focusable it wont react to key presses
       setFocusable(true);
       // Posts MonthCalRefreshTask to MonthCal.appSettings. updatePuzzleList posts the same task
       // again after a download that fetched puzzles.
       registerListener();
       
       setFocusableInTouchMode(true);
       
       MonthCal.dayTapped = false;        
       
       // selectedDay is the offset in months from the current month that drawCalendar shows, so 0
       // opens on the current month.
       MonthCal.selectedDay = 0;         
       
       MonthCal.cellWidth = 20;
       
       // Must run after MonthCal.density, screenWidth and dayTextSize are set, because the paint
       // sizes and the gradient are computed from them here, once.
       initPaints();        
   }
   private void initPaints() {  
	   
	   gradientPaint = new Paint();       
       // The gradient's coordinates are fixed from screenWidth and dayTextSize as they are at
       // construction time; later changes to those values do not move it.
       gradientPaint.setShader(new LinearGradient(MonthCal.screenWidth/2 - 110, 7 + (MonthCal.dayTextSize/2), MonthCal.screenWidth/2 -110, 42+(MonthCal.dayTextSize/2),
    		      new int[] {Color.rgb(255,215,74),Color.rgb(239,162,0),Color.rgb(247,174,16)}, null,
    		      Shader.TileMode.MIRROR));
       
	   strokePaint = new Paint();
	   strokePaint.setColor(Color.GRAY);
	   strokePaint.setStrokeWidth(2);
	   strokePaint.setStyle(Paint.Style.STROKE);
	   
   	   highlightStrokePaint = new Paint();
   	   highlightStrokePaint.setColor(Color.rgb(255,186,0));
   	   highlightStrokePaint.setStrokeWidth(2);
   	   highlightStrokePaint.setStyle(Paint.Style.STROKE);
       // created paint for background
       headerGradientPaint = new Paint();
       headerGradientPaint.setColor(Color.rgb(5,5,5)); 
       
       bodyGradientPaint = new Paint();
       bodyGradientPaint.setColor(Color.rgb(5,5,5)); 
       
       gridPaint = new Paint();
       gridPaint.setFakeBoldText(true);
       // Text sizes are given in density-independent units and scaled to pixels, so 16 units at
       // density 2.0 gives a 32 px text size.
       int s2 = (int) (MonthCal.density*16.0f);
       gridPaint.setTextSize(s2);   
       gridPaint.setColor(Color.WHITE);
       
       // created paint for selected cell
       highlightPaint = new Paint();
       highlightPaint.setColor(Color.rgb(250,244,86));
       // paint for background
       backgroundPaint = new Paint();
       backgroundPaint.setColor( Color.GRAY);
       
       // paint for day dates
       dayTextPaint = new Paint();
       dayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       dayTextPaint.setColor(Color.BLACK);
       int temp = (int) (MonthCal.density*11.0f);
       dayTextPaint.setTextSize(temp);
       datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       datePaint.setFakeBoldText(true);
       datePaint.setColor(Color.BLACK);
       datePaint.setTextSize((int) (MonthCal.density*16.0f));
       headerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       headerTextPaint.setFakeBoldText(true);
       headerTextPaint.setColor(Color.BLACK);
       headerTextPaint.setTextSize((int) (MonthCal.density*17.0f));
       
       smallWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       smallWhitePaint.setColor(Color.WHITE);
       smallWhitePaint.setTextSize((int) (MonthCal.density*11.0f));
       
       labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       labelPaint.setColor(Color.WHITE);
       labelPaint.setTextSize((int) (MonthCal.density*14.0f));
       
       titleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       titleTextPaint.setFakeBoldText(true);
       titleTextPaint.setColor(Color.WHITE);
       titleTextPaint.setTextSize((int) (MonthCal.density*20.0f));
      
       monthNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       monthNamePaint.setFakeBoldText(true);
       monthNamePaint.setTextSize((int) (MonthCal.density*20.0f));
       
       weekdayPaint = new Paint();
       weekdayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       weekdayPaint.setTextSize((int) (MonthCal.density*10.0f));
       weekdayPaint.setFakeBoldText(true);
       
       dimTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       dimTextPaint.setColor(Color.rgb(66, 65, 66));
       dimTextPaint.setTextSize((int) (MonthCal.density*14.0f));
       
       lightGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       lightGrayPaint.setColor(Color.rgb(189, 186, 189));
   }
   
   /**
    * The canvas is stored in a shared static field because every drawing helper reads
    * MonthCal.drawCanvas instead of taking the canvas as a parameter.
    */
   @Override protected void onDraw(Canvas canvas) {       
       // redraw canvas
	   MonthCal.drawCanvas = canvas;
	   
	   // Must come after the assignment above. Otherwise the helpers would draw on whichever
	   // canvas the previous frame stored.
	   redraw();
   }
   
   /**
    * Builds the dialog on MonthCal.appContext rather than on this view's context. The single OK
    * button is wired to DismissDialogListener2 with this view.
    */
   protected void showInfoDialog(String title, String message) {
      
   new AlertDialog.Builder(MonthCal.appContext)
		.setMessage(message)
		.setTitle(title)
		.setCancelable(true) 
		.setNeutralButton(android.R.string.ok, new DismissDialogListener2(this)) 
		.show();   
   }  
   /**
    * The dialog cannot be cancelled, so the user must choose Retry, which goes to
    * StartDownloadClickListener, or Cancel, which goes to DismissAlertListener2. Any exception
    * while building or showing it is caught and no dialog appears.
    */
   protected void showRetryDialog(String title, String message) {
      try{
new AlertDialog.Builder(MonthCal.appContext)
 		.setMessage(message)
 		.setTitle(title)
 		.setCancelable(false)
 		.setPositiveButton("Retry", new StartDownloadClickListener(this))
 		.setNegativeButton("Cancel", new DismissAlertListener2(this))
 		.show();
      }catch(Exception e){
      
      }            
   } 
   
   /**
    * Every event is consumed. Each branch acts only when MonthCal.gridSize is 2; otherwise an
    * event only triggers a redraw. Down and move set press flags for the top corners, and up
    * either changes the month or handles a tapped day.
    */
   @Override
   public boolean onTouchEvent(MotionEvent evt) {
       if (evt.getAction() == MotionEvent.ACTION_DOWN) {        	
           // Both flags are cleared on every event, so a flag is true only while the latest touch
           // is inside its zone.
           if(MonthCal.gridSize == 2){
        	   MonthCal.largeScreen = false;
        	   MonthCal.tabletLayout = false;
        	   // The top-right zone is the area 62 units high and 80 units wide in from the right
        	   // edge, which covers the right arrow drawn from 15 to 48 units in from the edge.
        	   if( evt.getY() < (int) (MonthCal.density*62.0f))
        	   {
        		   if( evt.getX() > (MonthCal.screenWidth - (int) (MonthCal.density*80.0f))){
        			   MonthCal.largeScreen = true;
        		   }
        	   }
           }
           // Requests a redraw so that the change in flag state becomes visible.
           invalidate();
       } else if (evt.getAction() == MotionEvent.ACTION_UP) {
               if(MonthCal.gridSize == 2){
                       	
            	   MonthCal.largeScreen = false;
            	   MonthCal.tabletLayout = false;                     
                	   // Releases in the header strip, above 95 units, change the month. The left
                	   // or right 80 units step selectedDay back or forward, and the middle of the
                	   // strip does nothing.
                	   if( evt.getY() < (int) (MonthCal.density*95.0f))
                             {
                        	   if( evt.getX() < (int) (MonthCal.density*80.0f)){
                        		   // Clearing pageReady stops the next draw from highlighting a
                        		   // cell position that was recorded for the previous month.
                        		   MonthCal.pageReady = false;
                        		   MonthCal.selectedDay--;
                        	   }
                        	   else if( evt.getX() > (MonthCal.screenWidth - (int) (MonthCal.density*80.0f))){
                        		   MonthCal.pageReady = false;
                        		   MonthCal.selectedDay++;
                        	   }
                           }
                   else if((evt.getY() > (int) (MonthCal.density*95.0f)) & (evt.getY() < MonthCal.dayTextSize) ){
                       Calendar date = null;
                       try{
                                               
                           // getDateAt returns null for cells of neighbouring months or on any
                           // lookup failure. In that case date.getTimeInMillis below throws, and
                           // the catch at the end of this block only logs it.
                           date = getDateAt(evt.getX(),
                                   evt.getY());
                       if( MonthCal.loggingEnabled ){
                           AppLog.log("tst","date "+date);
                       }   
                       // Posted before the date is used, so this redraw is queued even when the
                       // tapped cell turns out to be empty.
                       MonthCal.uiHandler.post(
            		                     new StoreRedraw(this) );  
                       
                       MonthCal.today = Calendar.getInstance();
                       MonthCal.today.setTimeInMillis(date.getTimeInMillis());

                  	   // Days are compared by year and day of year against tomorrow. The
                  	   // millisecond check below still admits every earlier moment.
                  	   long earlierTime = MonthCal.today.getTimeInMillis();
                  	   // Packing year * 1000 + day-of-year gives a key that orders days across
                  	   // years. For example, day 365 of one year gives year*1000+365, which is
                  	   // below (year+1)*1000+1 for the next year's first day.
                  	   int tappedDay = MonthCal.today.get(Calendar.YEAR) * 1000 + MonthCal.today.get(Calendar.DAY_OF_YEAR) ;
                  	   
                  	   date = Calendar.getInstance();
                  	   date.setTimeInMillis(System.currentTimeMillis());   
                  	   
                  	   long laterTime = date.getTimeInMillis();
                  	   // The comparison key is for tomorrow, not for today, so a tapped day up to
                  	   // one day ahead passes the first test.
                  	   date.add(Calendar.DAY_OF_YEAR, 1);
                  	   int currentDay = date.get(Calendar.YEAR) * 1000 + date.get(Calendar.DAY_OF_YEAR);
                  	   
                  	   // past days, today and tomorrow can be downloaded
                  	   if(    (tappedDay <= (currentDay) ) ||
                  		       (earlierTime < laterTime)
                  	        )
                  	       {
                  	    	 // Called only for its side effect. The result is not kept, and access
                  	    	 // is then read from the static LicenseManager.policy.
                  	    	 LicenseManager.getInstance(MonthCal.appContext);
                  	    	 if (LicenseManager.policy.allowAccess()) {
                  	    		 
                  	    		// Measures how long ago the touch happened on the uptime clock. A
                  	    		// release handled 1500 ms after its event time gives invalidTime
                  	    		// true, while one handled 200 ms later gives false.
                  	    		float timeSinceClick = SystemClock.uptimeMillis() - evt.getEventTime();
                  	    		boolean invalidTime  = timeSinceClick > 1000.0f; 
                  	    		MonthCal.hintText = "Downloading Puzzles...";
                  	    		MonthCal.uiHandler.post(
   		                     new StoreSyncRedraw(this) );
                  	    		
                  	    		 // The network check runs on a new thread so that the UI thread is
                  	    		 // not blocked. This view and the invalidTime flag are passed to
                  	    		 // the task.
                  	    		 Thread thread = new Thread(new NetworkCheckWithFlagTask( this, invalidTime ));
                                   thread.start();
                  	    	 }
                  	    	 else{                                                                    
                                     // If access is denied, no download starts and
                                     // GetCrosswordsPromptTask is posted to the UI handler
                                     // instead.
                                     MonthCal.uiHandler.post(
                                             new GetCrosswordsPromptTask( this) );                                     
                                     }
                  	         
                  	           }
                  	       else{
				   // Reached only for a day later than tomorrow whose millisecond time is not
				   // before now. The hint changes and StorePromptRedraw is posted.
				   MonthCal.hintText = "Puzzles Not Available Yet.";
				   MonthCal.uiHandler.post(
                     new StorePromptRedraw(this) );
                  	           	   
                  	       }
                                              
                       } catch(Exception eee){
                        // Catches everything thrown in the tap handling, including the null-date
                        // case, and only logs it when logging is enabled. The view state stays as
                        // it was before the failure point.
                        if( MonthCal.loggingEnabled){
                        	AppLog.log("tst","error" + eee.toString());
                            }
                       }                     
                       
                    }
               }
              // Runs for every release, even one outside both zones, so that the corner flags just
              // cleared are redrawn.
              invalidate();
              
       } else if (evt.getAction() == MotionEvent.ACTION_MOVE) {
    	  boolean condition1 = false;
          boolean condition2 = false;
          
          if(MonthCal.gridSize == 2){
        	  MonthCal.largeScreen = false;
        	  MonthCal.tabletLayout = false;
              // The same two corner zones as on press. The top-right zone sets largeScreen, and
              // the top-left zone, 62 units high and 80 units wide, sets tabletLayout.
              condition1 = (evt.getY() < (int) (MonthCal.density * 62.0f));
              condition2 = (evt.getX() > (MonthCal.screenWidth - (int) (MonthCal.density * 80.0f))) ;
              boolean condition=  (condition1 & condition2);
              
              if( condition ){
                  MonthCal.largeScreen = true;
               }

              condition1 = (evt.getY() < (int) (MonthCal.density*62.0f));
              condition2 = (evt.getX() < (int) (MonthCal.density*80.0f)) ;
              
              condition=  (condition1 & condition2);
              
              if( condition )
              {
                  MonthCal.tabletLayout = true;
              }
          }
          invalidate();              
       }
              // Returning true for every action keeps the view receiving the rest of each gesture.
              return true;  
   }

   /**
    * Static so it can run from a background task. loadingFlag is true only while the download
    * runs. Every path clears it; a successful one posts a redraw.
    */
   public static boolean updatePuzzleList(Calendar date, boolean invalidTime) {
       if (MonthCal.loggingEnabled) {
           AppLog.log("updatepList", "updatelist before ");
       }
       // Set before the update so that other code reading the flag sees a download in progress;
       // both the success and the failure path reset it.
       MonthCal.loadingFlag = true;
       int downloaded = 0;
       try {
           if (MonthCal.loggingEnabled) {
               AppLog.log("updatepList", "before updatedownload");
           }
           // The returned count is the number of puzzles fetched for the date; 0 means nothing
           // new.
           downloaded = MonthCal.puzzles.update(invalidTime, date, MonthCal.prefs, MonthCal.appContext, false);
           if (MonthCal.loggingEnabled) {
               AppLog.log("updatepList", "result " + downloaded);
           }
       } catch (Exception e) {
           if (MonthCal.loggingEnabled) {
               AppLog.log("update P List", " failed updating list");
           }
           // a failed update returns false, so the caller shows its retry dialog
           MonthCal.loadingFlag = false;
           return false;
       }
       // An empty update leaves downloaded at 0 and resets the hint.
       if (downloaded > 0) {
           MonthCal.hintText = "Downloading Puzzles...";
           // The running total grows only if it is already positive. A count of 3 plus 5 fetched
           // gives 8, but a count of 0 stays 0.
           if (MonthCal.newPuzzleCount > 0) {
               MonthCal.newPuzzleCount += downloaded;
           }
           // remember how many puzzles were fetched for this day
           PuzzleDatabase history = new PuzzleDatabase(MonthCal.appContext);
           history.open();
           // The day is stored as whole seconds since the epoch, obtained by dividing the
           // millisecond time by 1000, together with the number fetched.
           history.insertOldPuzzleDate((int) (date.getTimeInMillis() / 1000L), downloaded);
           history.close();
           // Posts the refresh task again so that the new download is picked up.
           registerListener();
       } else {
           MonthCal.hintText = "Tap a Day to Download its Puzzles";
       }
       MonthCal.loadingFlag = false;
       MonthCal.uiHandler.post(new InvalidateRunnable());
       return true;
   }

   /**
    * Sets pageReady first, so that the next draw highlights the cell whose edges getRowAt and
    * getColumnAt record. Any exception, such as a null grid or a bad index, returns null.
    */
   private Calendar getDateAt(float X, float Y) {
      try{
	   MonthCal.pageReady = true;
    // Cells that drawDay never filled, in rows with days from the neighbouring months, are still
    // null here.
    return MonthCal.dayGrid[getRowAt(Y)][getColumnAt(X)];
      }catch( Exception e){
    	  return null;
      }
}

/**
 * Rows start at 95 units, which is the 70-unit grid top plus the 25-unit offset that the highlight
 * later subtracts. For example, with density 2 the start is 190; with gridHeight 500 and 5 weeks,
 * Y=350 falls in band 290..390, giving row 1 with marginX 290 and marginY 390. If Y is outside all
 * bands, the method returns row 0.
 */
private int getRowAt(float Y) {
      boolean found = false;
      int row = 0;
      for (int i = 0; i < weekCount && !found; i++) {
    	 if ((Y > (int) (MonthCal.density*95.0f)+gridHeight*(i)/weekCount) && (Y < (int) (MonthCal.density*95.0f)+gridHeight*(i+1)/weekCount)) {
            // marginX and marginY hold the top and bottom of the matched band for drawCalendar's
            // highlight rectangle; they are not horizontal margins.
            MonthCal.marginX = (int) (MonthCal.density*95.0f)  +(i)*gridHeight/weekCount ;
            MonthCal.marginY = (int) (MonthCal.density*95.0f) +(i+1)*gridHeight/weekCount ;
            found = true;
            row = i;
         }
      }
      return row;
   }

/**
 * The screen is split into seven equal columns. For example, with width 700, X=250 matches column
 * 2, and scrollX and scrollY become 200 and 300. An X that lies exactly on a boundary or off
 * screen returns column 0.
 */
private int getColumnAt(float X) {
      int col = 0;
      for (int i = 0; i < 7 ; i++) {
    	 if ((X > MonthCal.screenWidth*i/7) && (X < MonthCal.screenWidth*(i+1)/7)) {
            // scrollX and scrollY record the left and right edges of the column for the highlight,
            // not scroll offsets.
            MonthCal.scrollX = MonthCal.screenWidth*i/7;
            MonthCal.scrollY = MonthCal.screenWidth*(i+1)/7;
            col = i;
         }
      }
    return col;
}

public void redraw() {
    drawCalendar();
}
   
    // draws calendar    
   private void drawCalendar() {
       if(MonthCal.configuration.orientation==Configuration.ORIENTATION_PORTRAIT){
   		MonthCal.dayTextSize = MonthCal.screenWidth+ (int) (MonthCal.density*68.0f);
       }else{
    	   MonthCal.dayTextSize = MonthCal.screenHeight - (int) (MonthCal.density*55.0f);
       }
   	   
   	     // This value, the body's bottom edge, replaces the orientation-based value above. For
   	     // example, with density 2, screenHeight 1280 and a 50 px status bar: 1280-60-50 = 1170,
   	     // then minus 120 gives 1050.
   	     MonthCal.dayTextSize = MonthCal.screenHeight - (int) (MonthCal.density*30.0f) - MonthCal.statusBarHeight;
   	     MonthCal.dayTextSize = MonthCal.dayTextSize - MonthCal.density*60.0f;
   	     // The week rows fill the space from the 70-unit header to the body bottom, so with the
   	     // figures above gridHeight is 1050-140 = 910.
   	     gridHeight = MonthCal.dayTextSize - (int) (MonthCal.density*70.0f);
    
   	    // Fills the whole screen in gray first, so the 1 px gray lines drawn later and any
   	    // uncovered strip share one color.
   	    MonthCal.drawCanvas.drawRect(0 , 0, MonthCal.screenWidth, MonthCal.screenHeight,  backgroundPaint);
   		 
   	    float height = MonthCal.density*35.0f;
   	    float width = (float)getWidth();
   	    
   	    headerGradientPaint.setAntiAlias(true);
   		headerGradientPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (int) (height - ((height-0.0f)/2) -3),
		      new int[] {Color.rgb(86,86,86),Color.rgb(0,0,0)}, null,
		      Shader.TileMode.CLAMP));
   		
  		RectF rectTopBackground = new RectF(0.0f, 0.0f, width, height );
  		
           RectF rectBackgroundHeader = null;
           
           MonthCal.cellBounds = new Rect();
           int middleCellLeft = MonthCal.screenWidth/2;
           String headerTitleText = "Older Puzzles";
           titleTextPaint.getTextBounds(headerTitleText, 0, headerTitleText.length(), MonthCal.cellBounds);
           MonthCal.cellIndex = middleCellLeft - (MonthCal.cellBounds.right - MonthCal.cellBounds.left)/2;
           
           rectBackgroundHeader = new RectF(0.0f, (int) (MonthCal.density*0.0f), MonthCal.screenWidth, (int) (MonthCal.density*70.0f));
	    
  	   // The header bitmap is stretched to 70 units high across the full width. The arrows drawn
  	   // next sit inside the 80-unit corner zones that onTouchEvent checks.
  	   MonthCal.drawCanvas.drawBitmap(headerGradientBitmap,  null, rectBackgroundHeader, backgroundPaint);      

           RectF rectArrowLeft = new RectF( (int) (MonthCal.density*15.0f), (int) (MonthCal.density*21.0f),
        		   (int) (MonthCal.density*48.0f),(int) (MonthCal.density*57.0f) );
  	    
           MonthCal.drawCanvas.drawBitmap(leftArrowBitmap, null, rectArrowLeft, backgroundPaint);                 

           RectF rectArrowRight = new RectF( MonthCal.screenWidth-  (int) (MonthCal.density*48.0f),
        		 (int) (MonthCal.density*21.0f),MonthCal.screenWidth -  (int) (MonthCal.density*15.0f), (int) (MonthCal.density*57.0f) );

           MonthCal.drawCanvas.drawBitmap(rightArrowBitmap, null, rectArrowRight, backgroundPaint); 

           RectF rectMiddleCell2 = new RectF(0.0f, (int) (MonthCal.density*70.0f), MonthCal.screenWidth, MonthCal.dayTextSize  );
           
             // A new shader is built on every draw because dayTextSize, its lower end, can change
             // between frames.
             bodyGradientPaint.setShader(new LinearGradient( 0.0f, (int) (MonthCal.density*70.0f), 0.0f, MonthCal.dayTextSize,
	 			      new int[] {Color.rgb(229,226,226), Color.rgb(205,200,201)}, null,
	 			      Shader.TileMode.MIRROR));
           
           MonthCal.drawCanvas.drawRect(rectMiddleCell2, bodyGradientPaint);

           Calendar cal = Calendar.getInstance();
           Calendar today = Calendar.getInstance();
           SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy", Locale.US);
           long time = System.currentTimeMillis();
           Date currentDate = new Date();
	   today.setTimeInMillis(time);
	   // selectedDay is added to the current month, so -1 shows the previous month and 2 shows two
	   // months ahead.
	   int monthOffset = MonthCal.selectedDay;
	  
	   weekCount = 5;
	   int currentMonth = today.get(Calendar.MONTH);
	       int calendarCurrentYear = today.get(Calendar.YEAR);
	   
	   // the 15th of the displayed month
	   cal.set( calendarCurrentYear, currentMonth+monthOffset, 15);
       // Anchoring on the 15th keeps the day valid when the month shifts, and Calendar's lenient
       // mode carries month values outside 0 to 11 into other years. For example, month 11 plus an
       // offset of 1 becomes January of the next year.
       currentDate.setTime(cal.getTimeInMillis() );
       Calendar lastDay = Calendar.getInstance();
       lastDay.setTimeInMillis(currentDate.getTime() );
       
       // move to the last day of the displayed month
       if (lastDay.get(Calendar.DAY_OF_MONTH) == 1) {
            lastDay.set(Calendar.DAY_OF_MONTH, lastDay.get(Calendar.DAY_OF_MONTH)+1);
       }
             
  // Steps forward one day at a time until the day of the month wraps to 1. From the 15th of a
  // 30-day month this takes 16 steps, and stepping back one day then gives the 30th.
  while ( lastDay.get(Calendar.DAY_OF_MONTH) != 1 ){
     lastDay.set(Calendar.DAY_OF_MONTH, lastDay.get(Calendar.DAY_OF_MONTH)+1);
  }
  lastDay.set(Calendar.DAY_OF_MONTH, lastDay.get(Calendar.DAY_OF_MONTH)-1);

  // The row count comes from the last day's weekday and date, so a month needs 4, 5 or 6 rows.
  weekCount = countWeeksInMonth(lastDay);

int[] dimensions = {weekCount, 7};
// A new empty grid is built on every draw, so cells from the previous month never survive; drawDay
// fills it as the days are drawn.
MonthCal.dayGrid = (Calendar[][])Array.newInstance( Calendar.class, dimensions);
       
       if( MonthCal.pageReady){

    	   // The band edges are shifted up by 25 units so that the highlight lines up with the row
    	   // drawn from 70 units, while hit testing starts at 95.
    	   RectF dateHighlightRect =
		    	      new RectF(
		    	    		 MonthCal.scrollX,
		    	    		  MonthCal.marginX -  (int) (MonthCal.density*25.0f),
		    	            MonthCal.scrollY,
		    	            MonthCal.marginY -  (int) (MonthCal.density*25.0f));
		 	     MonthCal.drawCanvas.drawBitmap(highlightBitmap, null, dateHighlightRect, gridPaint);  
     }
       // The columns are drawn after the highlight so that the grid lines appear on top of it.
       // Each line is drawn white at 71 units and again 1 px to the right in gray, giving a
       // two-tone edge.
       for (int i = 0; i < 7; i++) {
    	   
           MonthCal.drawCanvas.drawLine(MonthCal.screenWidth/7+MonthCal.screenWidth*i/7, 
        		   		(int) (MonthCal.density*(71.0f))  ,
        		   		MonthCal.screenWidth/7+MonthCal.screenWidth*i/7, 
        		   		MonthCal.dayTextSize  , gridPaint);
        	   }
        
       // Row lines are placed at gridHeight / weekCount steps starting at 71 units. The gray pass
       // that follows places them at 70 units, one pixel above.
       for (int j = 0; j < weekCount; j++) {
           MonthCal.drawCanvas.drawLine(0, (int) (MonthCal.density*(71.0f))+(gridHeight/weekCount*j),
                                    MonthCal.screenWidth,(int) (MonthCal.density*(71.0f))+(j*(gridHeight/weekCount)), gridPaint);
       }
       
       for (int i = 0; i < 7; i++) {
    	   
           MonthCal.drawCanvas.drawLine(MonthCal.screenWidth/7+MonthCal.screenWidth*i/7+1, 
        		   		(int) (MonthCal.density*(71.0f))  ,
        		   		MonthCal.screenWidth/7+MonthCal.screenWidth*i/7+1, 
        		   		MonthCal.dayTextSize, backgroundPaint);
        }
        
        for (int j = 0; j < weekCount; j++) {
           
             MonthCal.drawCanvas.drawLine(0, (int) (MonthCal.density*(70.0f))+(gridHeight/weekCount*j),
                                            MonthCal.screenWidth,(int) (MonthCal.density*(70.0f))+((j)*(gridHeight/weekCount)), backgroundPaint);
       }
       
       // An 11-unit shadow bitmap is stretched along the bottom edge of the body.
       RectF bottomRect = new RectF(0.0f, MonthCal.dayTextSize,
    		   MonthCal.screenWidth, MonthCal.dayTextSize+(int) (MonthCal.density*(11.0f)));
       
       MonthCal.drawCanvas.drawBitmap(shadowBitmap, null, bottomRect, backgroundPaint);    
       
       String fileText = "File";
       labelPaint.setTextSize((float) (MonthCal.density*14.0f));
       middleCellLeft =  (int) (MonthCal.density*37.0f);
       labelPaint.getTextBounds(fileText, 0, fileText.length(), MonthCal.cellBounds);
       MonthCal.cellIndex = (int) (middleCellLeft-((MonthCal.cellBounds.right - MonthCal.cellBounds.left)/2));
       int textY = (int) ((MonthCal.cellBounds.bottom - MonthCal.cellBounds.top)/2);
           
       RectF fileRect = new RectF( (int) (MonthCal.density*10.0f), 
    	   (int) (MonthCal.density*3.0f),
    	   (int) (MonthCal.density*64.0f), 
    	   (int) (MonthCal.density*31.0f));
       
		        labelPaint.setTextSize((float) (MonthCal.density*14.0f));
		          middleCellLeft = MonthCal.screenWidth - (int) (MonthCal.density*37.0f);
		          String s = "URL";
		          labelPaint.getTextBounds(s, 0, s.length(), MonthCal.cellBounds);
		          MonthCal.cellIndex = middleCellLeft - (MonthCal.cellBounds.right - MonthCal.cellBounds.left)/2;
		          textY = (int) ((MonthCal.cellBounds.bottom - MonthCal.cellBounds.top)/2);
		          
		          RectF urlRect = new RectF(  
		        		  MonthCal.screenWidth - (int) (MonthCal.density*64.0f), 
		           (int) (MonthCal.density*3.0f),
		           MonthCal.screenWidth - ((int) (MonthCal.density*10.0f)), 
		           (int) (MonthCal.density*31.0f));
       
    // Date.getYear counts from 1900, so adding 1900 gives the calendar year of the displayed
    // month's 15th.
    int year = currentDate.getYear() + 1900;
	   String startString = String.valueOf(year); 
           
           String monthName1 = formatMonth(cal.get(Calendar.MONTH),startString);
           monthNamePaint.getTextBounds(monthName1, 0, monthName1.length(), MonthCal.cellBounds);
           // Centers the title. With width 700 and text 240 px wide, it starts at x = 350-120 =
           // 230, and its baseline is at 40 units.
           MonthCal.cellIndex = MonthCal.screenWidth/2 - (MonthCal.cellBounds.right - MonthCal.cellBounds.left)/2;
           MonthCal.drawCanvas.drawText(monthName1, MonthCal.cellIndex, (int) (MonthCal.density*40.0f), monthNamePaint);
       
       // Passes MonthCal.cellBounds as scratch space, so its contents are overwritten.
       drawWeekdays(weekdayPaint, MonthCal.cellBounds);
       
       // draw the 15th, then walk back to the 1st and forward to the month's end
       drawMonthDays(cal, weekdayPaint, weekCount);

	  // The cursor is reset to the 15th because drawing the 15th and the checks between them never
	  // changed cal, but the backward walk below needs a fixed starting point.
	  cal.setTime(currentDate); 
    
	  int currentDay =  cal.get(Calendar.DAY_OF_MONTH);
	   // Steps back one day and draws it, ending after the 1st has been drawn.
	   while(currentDay > 1)
   	   {
    	   cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)-1);
   
    	   drawMonthDays(cal, weekdayPaint, weekCount);
    	   currentDay =  cal.get(Calendar.DAY_OF_MONTH);
   	   }

	    cal.setTimeInMillis(currentDate.getTime());
	    // Starts forward from the 16th. The loop stops when the day of the month wraps to 1, so
	    // the next month's 1st is never drawn.
	    cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)+1);
   
	    while ( (cal.get(Calendar.DAY_OF_MONTH) != 1) ){
	    	drawMonthDays(cal, weekdayPaint, weekCount);
    
	    	cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)+1);
   
	    }

       SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy/M/d", Locale.US);
       currentDate.setTime(today.getTimeInMillis());
       String currentDateString = displayFormat.format(currentDate);
            
	               String p = String.valueOf(weekCount);
       
       String hint =  MonthCal.hintText;
       int temp = (int) (MonthCal.density*10.0f);
   int hintFontSize = temp;
   // weekdayPaint's size is set again here because the same paint drew the weekday names and day
   // numbers above.
   weekdayPaint.setTextSize(hintFontSize);
  
        weekdayPaint.getTextBounds(hint, 0, hint.length(), MonthCal.cellBounds);
        MonthCal.cellIndex = MonthCal.screenWidth/2 - (MonthCal.cellBounds.right - MonthCal.cellBounds.left)/2;
       // The hint is centered horizontally and drawn 20 units below the body, below the shadow
       // strip.
       MonthCal.drawCanvas.drawText(hint, MonthCal.cellIndex, MonthCal.dayTextSize + (int) (MonthCal.density*(20.0f)), weekdayPaint);
   }

   
   /**
    * Places one day number in the given column and works out its row without knowing the first
    * weekday. It records a copy of the date in dayGrid and adds a puzzle badge when that day has
    * puzzles.
    */
   private void drawDay(Calendar cal, Paint paint, int col, int tempWeekCount) {
       int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
       // Creates a new Rect on each call. It replaces the shared cellBounds, so any Rect
       // previously passed around as MonthCal.cellBounds is no longer the one that gets written
       // here.
       MonthCal.cellBounds = new Rect();
       int spanX = col;
       
       String s = String.valueOf(dayOfMonth);
       
       paint.getTextBounds(s, 0, s.length(), MonthCal.cellBounds);
       float textWidth = MonthCal.cellBounds.right - MonthCal.cellBounds.left;
          
       // Right-aligns the number so that it ends 15 units into its cell. For example, with width
       // 700, column 2 and density 2, text 20 px wide starts at 30-20+200 = 210.
       float left = (int) (MonthCal.density*15.0f) - textWidth + MonthCal.screenWidth * spanX / 7;
       
       // (day + 6 - column) is divisible by 7 exactly when the month starts on Sunday, and then
       // one is subtracted. For example, in a month starting on Sunday, day 8 in column 0 gives
       // 14/7-1 = row 1.
       if( (  dayOfMonth + (6-spanX))%7 == 0 ){
           int row = ((dayOfMonth)+(6-(spanX)))/7 - 1;
    	   MonthCal.drawCanvas.drawText(s, left
               , (int) (MonthCal.density*(82)) + row*(gridHeight/tempWeekCount), paint);
           
           // A separate Calendar is stored because cal is the cursor that drawCalendar keeps
           // moving. Keeping cal itself would make every cell show the last date drawn.
           MonthCal.dayGrid[row][spanX] =  Calendar.getInstance();
           MonthCal.dayGrid[row][spanX].setTimeInMillis(cal.getTimeInMillis());
           //now draw puzzle drawable
           if(hasPuzzle(cal)){
               float rowBottom = row + 1;
           
           // Places the badge in the bottom-right corner of the cell, from 15 units to 2 px in
           // from the column's right edge and from 28 to 15 units above the row's lower line plus
           // the 82-unit offset.
           RectF downloadedRect = new RectF(
                  MonthCal.screenWidth*(spanX+1)/7 - (int) (MonthCal.density*15.0f),
                   ((int) (MonthCal.density*82.0f)) + gridHeight/tempWeekCount*rowBottom-(int) (MonthCal.density*28.0f),
                   (spanX+1)*MonthCal.screenWidth/7-2,
                   ((int) (MonthCal.density*82.0f))+rowBottom*(gridHeight/tempWeekCount)-(int) (MonthCal.density*15.0f));
           
           MonthCal.drawCanvas.drawBitmap(puzzleBitmap, null, downloadedRect, backgroundPaint);
      }
       }
       else{
           // For months that do not start on Sunday, the plain quotient is the row. For example,
           // in a month starting on Wednesday, day 12 in column 0 gives 18/7 = row 2, and day 4 in
           // column 6 gives 4/7 = row 0.
           int row = ((dayOfMonth)+(6-(spanX)))/7;
           MonthCal.drawCanvas.drawText(s, left
                   , (int) (MonthCal.density*(82)) + row*(gridHeight/tempWeekCount), paint);
           
            MonthCal.dayGrid[row][spanX] =  Calendar.getInstance();
            MonthCal.dayGrid[row][spanX].setTimeInMillis(cal.getTimeInMillis());
                
                if(hasPuzzle(cal)){
                    float rowBottom = row + 1;
                    
                    RectF downloadedRect = new RectF(
                           MonthCal.screenWidth*(spanX+1)/7  - (int) (MonthCal.density*15.0f),
                           ((int) (MonthCal.density*82.0f)) + gridHeight/tempWeekCount*rowBottom-(int) (MonthCal.density*28.0f),
                           (spanX+1)*MonthCal.screenWidth/7-2,
                           ((int) (MonthCal.density*82.0f))+rowBottom*(gridHeight/tempWeekCount)-(int) (MonthCal.density*15.0f));

                    MonthCal.drawCanvas.drawBitmap(puzzleBitmap, null, downloadedRect, backgroundPaint);
                    
                }
                
           }
   }
   
/**
 * Formats the day with MonthCal.dateFormat and checks that string against the downloaded set. It
 * returns false when the set is null, and it overwrites the shared MonthCal.currentDate.
 */
private boolean hasPuzzle(Calendar cal) {
    
   MonthCal.currentDate.setTime(cal.getTimeInMillis());
   String currentDateString = MonthCal.dateFormat.format(MonthCal.currentDate);
   //find the current date in the puzzle days
   return ((MonthCal.downloadedDays != null)
           && MonthCal.downloadedDays.contains( MonthCal.dateFormat.format(MonthCal.currentDate) )  );                               
}
   
   
   /**
    * Static so that the static updatePuzzleList can post the same refresh task after a download.
    */
   private static void registerListener() {
       MonthCal.appSettings.post(
    		   new MonthCalRefreshTask());
   }
   // returns number of weeks for the month
   private int countWeeks( Calendar cal, int start){
       // cal is the month's last day and start is its column. For example, 31 days ending on a
       // Monday: days = 7-1+31 = 37, so 37/7 = 5, and 36%7 > 0 adds one, giving 6 rows. For 28
       // days ending on a Saturday: 29/7 = 4, and 28%7 = 0, giving 4.
       int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
       int days = 7-start+dayOfMonth;
       boolean extraWeek = (( (days%7) ==0))? true : false;
       int result =  Math.abs ((days/7) - (extraWeek ? 1 : 0) );
       if( (  (dayOfMonth+(6-start) )%7) >0 ){
           result++;
       }
       return result;
   }
   
   private int countWeeksInMonth( Calendar cal ) {
       // Converts Calendar.DAY_OF_WEEK, which runs from Sunday=1 to Saturday=7, into columns 0 to
       // 6. The result stays 5 only if the weekday is outside that range.
       int firstWeekDay = cal.get(Calendar.DAY_OF_WEEK);
       int result = 5;
       switch(firstWeekDay){
       case 1:
           result = this.countWeeks(cal,  0);
           break;
       case 2:
           result = this.countWeeks(cal,  1);
           break;
       case 3:
           result = this.countWeeks(cal,  2);
           break;
       case 4:
           result = this.countWeeks(cal,  3);
           break;
       case 5:
           result = this.countWeeks(cal,  4);
           break;
       case 6:
           result = this.countWeeks(cal,  5);
           break;
       case 7:
           result = this.countWeeks(cal,  6);
           break;                                                                                                                            
           
       }
       return result;
   }

   // draws the day in cal in its weekday column
    private int drawMonthDays(Calendar cal, Paint paint, int tempWeekCount) {
       // Maps the weekday of cal to its column in the same way and returns that column. The
       // drawing loops ignore the return value.
       int firstWeekDay = cal.get(Calendar.DAY_OF_WEEK);
       int result = 0;
       switch(firstWeekDay){
       case 1:
           drawDay(cal, paint, 0, tempWeekCount);
           result = 0;
           break;
       case 2:
           drawDay(cal, paint, 1, tempWeekCount);
           result = 1;
           break;
       case 3:
           drawDay(cal, paint, 2, tempWeekCount);
           result = 2;
           break;
       case 4:
           drawDay(cal, paint, 3, tempWeekCount);
           result = 3;
           break;
       case 5:
           drawDay(cal, paint, 4, tempWeekCount);
           result = 4;
           break;
       case 6:
           drawDay(cal, paint, 5, tempWeekCount);
           result = 5;
           break;
       case 7:
           drawDay(cal, paint, 6, tempWeekCount);   
           result = 6;
           break;
       default:
               break;
           
       }
       return result;
   }                             

   /**
    * Centers each weekday name on the middle of its column, which is at an odd fourteenth of the
    * width. With width 700, Sun is centered at 50 and Mon at 150, at a baseline of 68 units just
    * above the grid.
    */
   private void drawWeekdays(Paint paint, Rect bounds) {
       
       String s = "Sun";
              
       int y = (int) (MonthCal.density*68.0f);
       paint.getTextBounds(s, 0, s.length(), bounds);
       int x = MonthCal.screenWidth/14 - (bounds.right - bounds.left)/2;
       MonthCal.drawCanvas.drawText(s, x , y, paint);

       s = "Mon";
       paint.getTextBounds(s, 0, s.length(), bounds);
       x = MonthCal.screenWidth*3/14 - (bounds.right - bounds.left)/2;
       MonthCal.drawCanvas.drawText(s, x , y, paint);

       s = "Tue";
       paint.getTextBounds(s, 0, s.length(), bounds);
       x = MonthCal.screenWidth*5/14 - (bounds.right - bounds.left)/2;
       MonthCal.drawCanvas.drawText(s, x , y, paint);        

       s = "Wed";
       paint.getTextBounds(s, 0, s.length(), bounds);
       x = MonthCal.screenWidth*7/14 - (bounds.right - bounds.left)/2;
       MonthCal.drawCanvas.drawText(s, x , y, paint);
       
       s = "Thu";
       paint.getTextBounds(s, 0, s.length(), bounds);
       x = MonthCal.screenWidth*9/14 - (bounds.right - bounds.left)/2;
       MonthCal.drawCanvas.drawText(s, x , y, paint);
       
       s = "Fri";
       paint.getTextBounds(s, 0, s.length(), bounds);
       x = MonthCal.screenWidth*11/14 - (bounds.right - bounds.left)/2;
       MonthCal.drawCanvas.drawText(s, x , y, paint);
       
       s = "Sat";
       paint.getTextBounds(s, 0, s.length(), bounds);
       x = MonthCal.screenWidth*13/14 - (bounds.right - bounds.left)/2;
       MonthCal.drawCanvas.drawText(s, x , y, paint);

   }

   /**
    * month is zero-based, as Calendar.MONTH is, so 0 gives January. Any value outside 0 to 11
    * returns the placeholder string.
    */
   private String formatMonth( int month, String year) {
       String result = "test";
       switch( month ){
       case 0:
           result = "January " + year;
         break;
       case 1:
           result = "February "+ year;
           break;
       case 2:
           result = "March "+ year;
           break;
       case 3:
           result = "April "+ year;
          break;
       case 4:
            result = "May "+ year;
          break;
       case 5:
           result = "June "+ year;
         break;
       case 6:
          result = "July "+ year;
         break;
       case 7:
          result = "August "+ year;
         break;
       case 8:
          result = "September "+ year;
         break; 
       case 9:
          result = "October "+ year;
         break;
       case 10:
          result = "November "+ year;
         break;
       case 11:
          result = "December "+ year;
         break;
       }
       return result;
   }
   
   /**
    * Only trackball moves are recorded, and every trackball event is reported as handled.
    */
   @Override
   public boolean onTrackballEvent(MotionEvent event) {
       float touch1 = event.getX();
       float touch2 = event.getY();
       if (event.getAction() == MotionEvent.ACTION_MOVE) {
           recordTouch( touch1, touch2);
       }
       return true;
   }

   // remembers the first trackball position and redraws
   private void recordTouch(float touch1, float touch2) {
	   // pendingRefresh is true only while this method runs. invalidate only schedules the draw,
	   // so the flag is already false again when onDraw runs.
	   MonthCal.pendingRefresh = true;
       // Only the first move after dayTapped was cleared is stored; once set, the flag stays true,
       // so later moves keep the first position.
       if(!MonthCal.dayTapped){
           MonthCal.textSizeSmall = touch1;
            MonthCal.touchStartY = touch2;
            MonthCal.dayTapped = true;
       }
       // cellHeight is reset to half the screen height on every trackball move.
       MonthCal.cellHeight = MonthCal.screenHeight / 2;
       invalidate();
       MonthCal.pendingRefresh = false;
   }
}
