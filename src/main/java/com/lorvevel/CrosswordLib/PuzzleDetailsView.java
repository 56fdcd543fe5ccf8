/*
 * Draws a vertically scrolling puzzle-details screen on a custom view: a rounded header box with a
 * centred title, metadata sections, the Complete, Size and Time Spent rows and, when enabled, two
 * top-solver leaderboards. All layout and touch state lives in static fields of Disclosure, not in
 * the view. onDraw publishes the canvas to Disclosure.canvas before any drawing method runs, so
 * those methods are only valid inside onDraw. Touch moves feed updateScroll, which changes
 * Disclosure.scrollOffset and then invalidates. Each frame records the Complete row's screen
 * bounds, which the next ACTION_UP uses to detect a tap that runs the error check.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class PuzzleDetailsView extends View
{
	private Paint mutedPaint;
	private Paint selectionPaint;
	private Paint outlinePaint;
	private Paint shadowPaint;
	private Paint borderPaint;
	private Paint highlightPaint;
	private Paint dividerPaint;
	/**
	 * Its colour is set again at the start of every frame in drawHeader, and the Source, Notes and
	 * Complete dividers are drawn with it, so they take that colour.
	 */
	private Paint backgroundPaint;
	private Paint titlePaint;
	/**
	 * Shared by every section label. drawTopSolvers briefly switches it to 20*scale text in grey,
	 * white or yellow bold, then leaves it black at 14*scale so the next frame's labels match.
	 */
	private Paint labelPaint;
	/**
	 * Used both to measure and to draw right-aligned values. Its colour and bold flag are switched
	 * on for a highlighted solver row and reset after that row.
	 */
	private Paint valuePaint;
	/**
	 * Fill for the rounded header box; its text size is set but only the fill is drawn with it.
	 */
	private Paint headerPaint;
	private Paint deleteTextPaint;

	/**
	 * Stores the context globally and clears the top-right flag and the touch lock so a new view
	 * starts responsive. Focusable in touch mode so the view can receive focus.
	 */
	public PuzzleDetailsView(Context context)
	{
        super(context);
        Disclosure.context=context;
 
        setFocusable(true);
        setFocusableInTouchMode(true);
        
    	Disclosure.topRightTouched=false;
    	Disclosure.touchDisabled=false;
    	
        initPaints();
	}

    /**
     * Text sizes are multiplied by Disclosure.scale, so scale must be set before the view is
     * built. With scale 2, labels and values are 28px and the title paint 40px.
     */
    private void initPaints()
    {
    	dividerPaint = new Paint();
    	backgroundPaint = new Paint();
    	titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Divider and background start in the same grey, but backgroundPaint is recoloured in
        // drawHeader before any use.
        dividerPaint.setColor(Color.rgb(156, 162,168));
        backgroundPaint.setColor(Color.rgb(156, 162,168));
        titlePaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.BLACK);
        Typeface defaultType = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        labelPaint.setTypeface(defaultType);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTypeface(defaultType);
        titlePaint.setTextSize(Disclosure.scale*20);
        labelPaint.setTextSize(Disclosure.scale*14);
        valuePaint.setTextSize(Disclosure.scale*14);
        
        
        shadowPaint=new Paint();
        shadowPaint.setColor(Color.rgb(5,5,5));
        borderPaint=new Paint();
        borderPaint.setColor(Color.rgb(5,5,5));
        outlinePaint=new Paint();
        outlinePaint.setColor(Color.rgb(82,81,82));
        outlinePaint.setStrokeWidth(1);
        outlinePaint.setStyle(Paint.Style.STROKE);

        highlightPaint=new Paint();
        highlightPaint.setColor(Color.rgb(255,186,0));
        highlightPaint.setStrokeWidth(1);
        highlightPaint.setStyle(Paint.Style.STROKE);
        
    	deleteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deleteTextPaint.setColor(Color.rgb(66,65,66));
        deleteTextPaint.setTextSize(Disclosure.scale*14);
        
    	mutedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mutedPaint.setColor(Color.rgb(189,186,189));
        
        selectionPaint=new Paint();
        selectionPaint.setColor(Color.rgb(255,255,255));
        selectionPaint.setStrokeWidth(3);
        selectionPaint.setStyle(Paint.Style.STROKE);
        headerPaint=new Paint();
        headerPaint.setFakeBoldText(true);
        headerPaint.setTextSize(Disclosure.scale*16);
        headerPaint.setColor(0xFFfFFFFF);
    }

    /**
     * The drawing flag is true only while drawContent runs on this canvas; the canvas reference
     * stays in Disclosure.canvas after the call returns.
     */
    @Override 
    protected void onDraw(Canvas canvas) 
    {
        Disclosure.canvas=canvas;
        Disclosure.drawing=true;
        drawContent();
        Disclosure.drawing=false;
    }

    /**
     * Tracks touches for scrolling, for the two top-corner zones and for a quick tap on the
     * Complete row. The corner zones are the top 90*scale pixels, 80*scale wide at either edge;
     * with scale 1.5 and width 720, top-right means y<135 and x>600.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
    	float x=event.getX();
        float eventY = event.getY();
        int k;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
            	Disclosure.touchDownTime = System.currentTimeMillis();
            	Disclosure.flingFriction=Disclosure.defaultFlingFriction;
            	Disclosure.lastY=eventY;
            	// While touch is disabled only the timing and Y values are recorded; no zone or
            	// scroll state changes.
            	if (Disclosure.touchDisabled)
            	{
            	}
            	else if (eventY<Disclosure.scale*90 & x>Disclosure.screenWidth-Disclosure.scale*80)
            	{
            		Disclosure.topRightTouched=true;
            	}
            	else if (eventY<Disclosure.scale*90 & x<Disclosure.scale*80)
            	{
            		Disclosure.topLeftTouched=true;
            	}
            	else
            	{
            		// A touch outside both corners starts a possible scroll with lastScrollY as
            		// the baseline for updateScroll's delta.
            		Disclosure.topRightTouched=false;
            		Disclosure.scrolling=false;
                	Disclosure.lastScrollY=eventY;
                }
                invalidate();

           		// previousY and lastY are made equal, so a press released without any move counts
           		// as stationary on ACTION_UP and keeps the default friction.
           		Disclosure.lastY=eventY;
          		Disclosure.previousY=eventY;
            	Disclosure.touchDownY=eventY;
            	break;

            }
            case MotionEvent.ACTION_MOVE:
            {
        		// With two or more history samples the loop always hits k = last, whose time gap
        		// is 0, so lastY always ends as the last historical Y.
        		if (event.getHistorySize()>1)
        		{
        			for (k=0;k<event.getHistorySize();k++)
        			{
						if (event.getHistoricalEventTime(event.getHistorySize()-1)-event.getHistoricalEventTime(k)<20)
						{
		        			Disclosure.lastY=event.getHistoricalY(k);
		        		}
        			}
        		}
        		else
        		{
           			// With at most one history sample, the previous lastY shifts into previousY
           			// and the current Y becomes lastY.
           			Disclosure.previousY=Disclosure.lastY;
          			Disclosure.lastY=eventY;
        		}
        		if (event.getHistorySize()>1)
        		{
           			// previousY becomes the second-to-last historical Y, and moveInterval the time
           			// between the last two samples.
           			Disclosure.previousY=event.getHistoricalY(event.getHistorySize()-2);
           			Disclosure.moveInterval=event.getHistoricalEventTime(event.getHistorySize()-1)-event.getHistoricalEventTime(event.getHistorySize()-2);
        		}
        		// moveInterval has a floor of 4 ms, so a 1 ms gap between samples is stored as 4.
        		if (Disclosure.moveInterval<4)
        		{
        			Disclosure.moveInterval=4;
        		}
            	if (Disclosure.touchDisabled)
            	{
            	}
            	else
            	{
            		// Leaving the top-right zone (below the band or left of its edge) clears the
            		// flag and rebases lastScrollY at the current Y, so the first scroll step from
            		// here has no jump.
            		if ((eventY>Disclosure.scale*90|x<Disclosure.screenWidth-Disclosure.scale*80) & Disclosure.topRightTouched)
            		{
                		Disclosure.topRightTouched=false;
                    	Disclosure.lastScrollY=eventY;
            		}
            		// The left flag clears once the finger is above the point where the last
            		// frame's content ended (drawY) plus 30*scale, in screen terms. Otherwise
            		// re-entering either corner zone sets its flag again.
            		if (eventY<Disclosure.drawY+Disclosure.scale*30-Disclosure.scrollOffset & Disclosure.topLeftTouched)
            		{
                		Disclosure.topLeftTouched=false;
                    	Disclosure.lastScrollY=eventY;
            		}
            		else if (eventY<Disclosure.scale*90 & x>Disclosure.screenWidth-Disclosure.scale*80)
            		{
            			Disclosure.topRightTouched=true;
            		}
            		else if (eventY<Disclosure.scale*90 & x<Disclosure.scale*80)
            		{
            			Disclosure.topLeftTouched=true;
            		}
            		// Scrolling happens only while neither corner flag is set.
            		if (Disclosure.topRightTouched==false & Disclosure.topLeftTouched==false)
            		{
                		Disclosure.scrolling=true;
            			updateScroll(x,eventY);
            		}
            	}
            	invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            {
            	// a quick tap inside the "Complete" row runs the error check
            	if (eventY<Disclosure.completeBottom & eventY>Disclosure.completeTop & Disclosure.touchDownTime+250>System.currentTimeMillis() & Math.abs(Disclosure.touchDownY-eventY)<10)
            	{
            		// The three outcomes (one error, several errors, none) are posted to
            		// Disclosure.handler as separate tasks rather than handled inline here. The
            		// tap rule is: released within 250 ms, moved under 10 px, and between
            		// completeTop and completeBottom from the last frame.
            		Disclosure.errorCount=Disclosure.puzzle.countErrors();
            		if (Disclosure.errorCount>0)
            		{
            			if (Disclosure.errorCount==1)
            			{
            				Disclosure.handler.post(new ShowErrorFoundTask(this));
            			}
            			else
            			{
            				Disclosure.handler.post(new ShowErrorsFoundTask(this));
                		}
            		}
            		else
            		{
            			Disclosure.handler.post(new ShowNoErrorsTask(this));
            		}
            	}
            	// If the last two Y samples match, the finger had stopped, so the default friction
            	// applies; any difference sets friction to 1.
            	if (Disclosure.previousY==Disclosure.lastY)
            	{
            		synchronized (this)
            		{
            			Disclosure.flingFriction=Disclosure.defaultFlingFriction;
            		}
            	}
            	else
            	{
            		Disclosure.flingFriction=1;

            	}
                break;
            }
        }
    	// Every event is consumed, so the view keeps receiving the rest of the gesture.
    	return true;
    }
    /**
     * A finger moving up makes the delta positive and raises the offset. The offset is capped at
     * headerBottom+100*scale-screenHeight, then floored at 0. With headerBottom 900, scale 1 and
     * height 800 the cap is 200, so offset 190 plus delta 30 becomes 200. When the cap is negative
     * the floor wins and the offset stays 0.
     */
    private void updateScroll(float x, float y)
    {
    	Disclosure.scrollDelta=Disclosure.lastScrollY-y;
        if (Disclosure.scrollOffset+(int)Disclosure.scrollDelta<=Disclosure.headerBottom+(int)(Disclosure.scale*100)-Disclosure.screenHeight)
        {
        	Disclosure.scrollOffset=Disclosure.scrollOffset+(int)Disclosure.scrollDelta;
        }
        else
        {
        	Disclosure.scrollOffset=Disclosure.headerBottom+(int)(Disclosure.scale*100)-Disclosure.screenHeight;
        	if (Disclosure.debug) AppLog.log("tst", "over "+Disclosure.scrollOffset+" "+Disclosure.drawY+"100");
        }
        if (Disclosure.scrollOffset>=0)
        {
        }
        else
        {
        	Disclosure.scrollOffset=0;
        }
    	// Rebasing to the current Y makes each call apply only the movement since the previous
    	// one.
    	Disclosure.lastScrollY=y;
    	return;
    }
    /**
     * Any exception thrown while drawing skips the rest of that frame; its stack trace is printed
     * only in debug mode.
     */
    public void drawContent()
    {
    	try
    	{
    		drawHeader();
    	}
    	catch (Exception e)
    	{
    		if (Disclosure.debug) e.printStackTrace();
    	}
    }

    /**
     * Paints the full-screen background, then the header box and its text, and finally the detail
     * sections. The header moves with scrollOffset like the rest of the content.
     */
    private void drawHeader()
    {
    	boolean invert = Disclosure.invertColors;
    	//draw background
		backgroundPaint.setColor(Color.rgb(99, 130,132));
		Disclosure.canvas.drawRect(0, 0, Disclosure.screenWidth, Disclosure.screenHeight, backgroundPaint);

        //draw the header box
        headerPaint.setAntiAlias(true);
        // The box is inset 10*scale from each side and spans from 17 to headerBottom+5*scale in
        // content coordinates. It is kept in Disclosure.headerRect for use outside this method.
        Disclosure.headerRect=new RectF((int)(Disclosure.scale*10),17-Disclosure.scrollOffset,Disclosure.screenWidth-(int)(Disclosure.scale*10),Disclosure.headerBottom+(int)(Disclosure.scale*5)-Disclosure.scrollOffset);
        Disclosure.canvas.drawRoundRect(Disclosure.headerRect, 7, 7, headerPaint);

        //draw the header text
        String date = String.valueOf(Disclosure.headerTitle);
        Rect tBounds=new Rect();
        valuePaint.getTextBounds(date, 0, date.length(), tBounds);
        // Centred by half its measured width: on a 720-wide screen a 200px-wide title starts at x
        // 260, with its baseline 24px below headerBottom.
        int xpos=Disclosure.screenWidth/2-(tBounds.right-tBounds.left)/2;
        Disclosure.canvas.drawText(date, xpos, Disclosure.headerBottom+24-Disclosure.scrollOffset, valuePaint);
    	shadowPaint.setAntiAlias(true);
    	outlinePaint.setAntiAlias(true);

        //measure the delete button label
        if (Disclosure.headerBottom+(int)(Disclosure.scale*70)-Disclosure.scrollOffset>-(int)(Disclosure.scale*20) & Disclosure.headerBottom+(int)(Disclosure.scale*35)-Disclosure.scrollOffset<Disclosure.screenHeight)
        {
			String deletepuzzle="Delete Puzzle";
	        deleteTextPaint.getTextBounds(deletepuzzle, 0, deletepuzzle.length(), tBounds);
	        int BtnXpos=Disclosure.screenWidth/2;
	        BtnXpos-=((tBounds.right-tBounds.left)/2);
    	}
    	// Details are drawn after the header, so they paint over it where they overlap.
    	drawDetails();
    }

    /**
     * drawY is a content-space cursor that restarts at 40 each frame; every draw subtracts
     * scrollOffset to get screen Y. A text section is skipped when its value is null or "----".
     * Its label and first line share a baseline, lines are right-aligned 20*scale from the edge,
     * and a 1px divider follows. List items are cast to String, so the line lists must hold
     * strings.
     */
    private void drawDetails()
    {
    	Disclosure.drawY=40;
    	Rect tBounds=new Rect();
    	int xp=(int)(Disclosure.scale*20);
    	// each section: label on the left, its lines right-aligned, then a divider
    	if (Disclosure.title!=null && !Disclosure.title.equals("----"))
    	{
    		// The section baseline sits 20*scale below the previous cursor position.
    		Disclosure.drawY+=(int)(Disclosure.scale*20);
    		Disclosure.canvas.drawText("Title", xp, Disclosure.drawY-Disclosure.scrollOffset, labelPaint);
    		for (int i=0; i<Disclosure.titleLines.size(); i++)
    		{
    			String line=(String) Disclosure.titleLines.get(i);
    			valuePaint.getTextBounds(line, 0, line.length(), tBounds);
    			int xpos=Disclosure.screenWidth-(tBounds.right-tBounds.left)-(int)(Disclosure.scale*20);
    			// Each line advances the cursor by its measured ink height plus 4*scale. A
    			// 10px-tall line at scale 1 moves drawY by 14, and a line that is "----" counts as
    			// 10*scale tall.
    			int lineHeight=tBounds.bottom-tBounds.top;
    			if (line=="----")
    			{
    				lineHeight=(int)(Disclosure.scale*10);
    			}
    			Disclosure.canvas.drawText(line, xpos, Disclosure.drawY-Disclosure.scrollOffset, valuePaint);
    			Disclosure.drawY+=lineHeight+(int)(Disclosure.scale*4);
    		}
    		// The cursor backs up 2*scale so the divider sits closer to the last line.
    		Disclosure.drawY-=(int)(Disclosure.scale*2);
    		Disclosure.canvas.drawRect((int)(Disclosure.scale*10), Disclosure.drawY-Disclosure.scrollOffset, Disclosure.screenWidth-(int)(Disclosure.scale*10), Disclosure.drawY+1-Disclosure.scrollOffset, dividerPaint);
    	}
    	// Author section, laid out the same way as Title.
    	if (Disclosure.author!=null && !Disclosure.author.equals("----"))
    	{
    		Disclosure.drawY+=(int)(Disclosure.scale*20);
    		Disclosure.canvas.drawText("Author", xp, Disclosure.drawY-Disclosure.scrollOffset, labelPaint);
    		for (int i=0; i<Disclosure.authorLines.size(); i++)
    		{
    			String line=(String) Disclosure.authorLines.get(i);
    			valuePaint.getTextBounds(line, 0, line.length(), tBounds);
    			int xpos=Disclosure.screenWidth-(tBounds.right-tBounds.left)-(int)(Disclosure.scale*20);
    			int lineHeight=tBounds.bottom-tBounds.top;
    			if (line=="----")
    			{
    				lineHeight=(int)(Disclosure.scale*10);
    			}
    			Disclosure.canvas.drawText(line, xpos, Disclosure.drawY-Disclosure.scrollOffset, valuePaint);
    			Disclosure.drawY+=lineHeight+(int)(Disclosure.scale*4);
    		}
    		Disclosure.drawY-=(int)(Disclosure.scale*2);
    		Disclosure.canvas.drawRect((int)(Disclosure.scale*10), Disclosure.drawY-Disclosure.scrollOffset, Disclosure.screenWidth-(int)(Disclosure.scale*10), Disclosure.drawY+1-Disclosure.scrollOffset, dividerPaint);
    	}
    	if (Disclosure.copyright!=null && !Disclosure.copyright.equals("----"))
    	{
    		Disclosure.drawY+=(int)(Disclosure.scale*20);
    		Disclosure.canvas.drawText("Copyright", xp, Disclosure.drawY-Disclosure.scrollOffset, labelPaint);
    		for (int i=0; i<Disclosure.copyrightLines.size(); i++)
    		{
    			String line=(String) Disclosure.copyrightLines.get(i);
    			valuePaint.getTextBounds(line, 0, line.length(), tBounds);
    			int xpos=Disclosure.screenWidth-(tBounds.right-tBounds.left)-(int)(Disclosure.scale*20);
    			int lineHeight=tBounds.bottom-tBounds.top;
    			if (line=="----")
    			{
    				lineHeight=(int)(Disclosure.scale*10);
    			}
    			Disclosure.canvas.drawText(line, xpos, Disclosure.drawY-Disclosure.scrollOffset, valuePaint);
    			Disclosure.drawY+=lineHeight+(int)(Disclosure.scale*4);
    		}
    		Disclosure.drawY-=(int)(Disclosure.scale*2);
    		Disclosure.canvas.drawRect((int)(Disclosure.scale*10), Disclosure.drawY-Disclosure.scrollOffset, Disclosure.screenWidth-(int)(Disclosure.scale*10), Disclosure.drawY+1-Disclosure.scrollOffset, dividerPaint);
    	}
    	// Source section, same layout, with its divider drawn in backgroundPaint.
    	if (Disclosure.source!=null && !Disclosure.source.equals("----"))
    	{
    		Disclosure.drawY+=(int)(Disclosure.scale*20);
    		Disclosure.canvas.drawText("Source", xp, Disclosure.drawY-Disclosure.scrollOffset, labelPaint);
    		for (int i=0; i<Disclosure.sourceLines.size(); i++)
    		{
    			String line=(String) Disclosure.sourceLines.get(i);
    			valuePaint.getTextBounds(line, 0, line.length(), tBounds);
    			int xpos=Disclosure.screenWidth-(tBounds.right-tBounds.left)-(int)(Disclosure.scale*20);
    			int lineHeight=tBounds.bottom-tBounds.top;
    			if (line=="----")
    			{
    				lineHeight=(int)(Disclosure.scale*10);
    			}
    			Disclosure.canvas.drawText(line, xpos, Disclosure.drawY-Disclosure.scrollOffset, valuePaint);
    			Disclosure.drawY+=lineHeight+(int)(Disclosure.scale*4);
    		}
    		Disclosure.drawY-=(int)(Disclosure.scale*2);
    		Disclosure.canvas.drawRect((int)(Disclosure.scale*10), Disclosure.drawY-Disclosure.scrollOffset, Disclosure.screenWidth-(int)(Disclosure.scale*10), Disclosure.drawY+1-Disclosure.scrollOffset, backgroundPaint);
    	}
    	// Notes section, same layout. Its divider starts at a fixed x of 10 rather than 10*scale.
    	if (Disclosure.notes!=null && !Disclosure.notes.equals("----"))
    	{
    		Disclosure.drawY+=(int)(Disclosure.scale*20);
    		Disclosure.canvas.drawText("Notes", xp, Disclosure.drawY-Disclosure.scrollOffset, labelPaint);
    		for (int i=0; i<Disclosure.notesLines.size(); i++)
    		{
    			String line=(String) Disclosure.notesLines.get(i);
    			valuePaint.getTextBounds(line, 0, line.length(), tBounds);
    			int xpos=Disclosure.screenWidth-(tBounds.right-tBounds.left)-(int)(Disclosure.scale*20);
    			int lineHeight=tBounds.bottom-tBounds.top;
    			if (line=="----")
    			{
    				lineHeight=(int)(Disclosure.scale*10);
    			}
    			Disclosure.canvas.drawText(line, xpos, Disclosure.drawY-Disclosure.scrollOffset, valuePaint);
    			Disclosure.drawY+=lineHeight+(int)(Disclosure.scale*4);
    		}
    		Disclosure.drawY-=(int)(Disclosure.scale*2);
    		Disclosure.canvas.drawRect(10, Disclosure.drawY-Disclosure.scrollOffset, Disclosure.screenWidth-(int)(Disclosure.scale*10), Disclosure.drawY+1-Disclosure.scrollOffset, backgroundPaint);
    	}

    	// "Complete" row; its bounds are the tap area for the error check
    	Disclosure.drawY+=(int)(Disclosure.scale*20);
    	// completeTop is 10*scale above the Complete baseline, in screen coordinates. At scale 1,
    	// a baseline at drawY 300 with offset 0 gives 290.
    	Disclosure.completeTop=Disclosure.drawY-Disclosure.scrollOffset-(int)(Disclosure.scale*10);
    	Canvas canvas=Disclosure.canvas;
    	float labelX=xp;
    	canvas.drawText("Complete >", labelX, Disclosure.drawY-Disclosure.scrollOffset, labelPaint);
    	// The Complete, Size and Time Spent labels are always drawn; their line lists may be null,
    	// in which case only the label appears.
    	if (Disclosure.completeLines!=null)
    	{
    		for (int i=0; i<Disclosure.completeLines.size(); i++)
    		{
    			String line=(String) Disclosure.completeLines.get(i);
    			valuePaint.getTextBounds(line, 0, line.length(), tBounds);
    			int xpos=Disclosure.screenWidth-(tBounds.right-tBounds.left)-(int)(Disclosure.scale*20);
    			int lineHeight=tBounds.bottom-tBounds.top;
    			if (line=="----")
    			{
    				lineHeight=(int)(Disclosure.scale*10);
    			}
    			Disclosure.canvas.drawText(line, xpos, Disclosure.drawY-Disclosure.scrollOffset, valuePaint);
    			Disclosure.drawY+=lineHeight+(int)(Disclosure.scale*4);
    		}
    	}
    	Disclosure.drawY-=(int)(Disclosure.scale*2);
    	Disclosure.canvas.drawRect((int)(Disclosure.scale*10), Disclosure.drawY-Disclosure.scrollOffset, Disclosure.screenWidth-(int)(Disclosure.scale*10), Disclosure.drawY+(int)(Disclosure.scale*1)-Disclosure.scrollOffset, backgroundPaint);

    	Disclosure.drawY+=(int)(Disclosure.scale*20);
    	// completeBottom is 10*scale below the Size baseline, so the tap area covers the Complete
    	// row and its divider down past the Size label. Continuing the example with one 10px line:
    	// 300 to 314, back to 312, then +20 to 332, giving a bottom of 342.
    	Disclosure.completeBottom=Disclosure.drawY-Disclosure.scrollOffset+(int)(Disclosure.scale*10);
    	Disclosure.canvas.drawText("Size", labelX, Disclosure.drawY-Disclosure.scrollOffset, labelPaint);
    	if (Disclosure.sizeLines!=null)
    	{
    		for (int i=0; i<Disclosure.sizeLines.size(); i++)
    		{
    			String line=(String) Disclosure.sizeLines.get(i);
    			valuePaint.getTextBounds(line, 0, line.length(), tBounds);
    			int xpos=Disclosure.screenWidth-(tBounds.right-tBounds.left)-(int)(Disclosure.scale*20);
    			int lineHeight=tBounds.bottom-tBounds.top;
    			if (line=="----")
    			{
    				lineHeight=(int)(Disclosure.scale*10);
    			}
    			Disclosure.canvas.drawText(line, xpos, Disclosure.drawY-Disclosure.scrollOffset, valuePaint);
    			Disclosure.drawY+=lineHeight+(int)(Disclosure.scale*4);
    		}
    	}
    	Disclosure.drawY-=(int)(Disclosure.scale*2);
    	Disclosure.canvas.drawRect((int)(Disclosure.scale*10), Disclosure.drawY-Disclosure.scrollOffset, Disclosure.screenWidth-(int)(Disclosure.scale*10), Disclosure.drawY+1-Disclosure.scrollOffset, dividerPaint);

    	Disclosure.drawY+=(int)(Disclosure.scale*20);
    	Disclosure.canvas.drawText("Time Spent", labelX, Disclosure.drawY-Disclosure.scrollOffset, labelPaint);
    	if (Disclosure.timeSpentLines!=null)
    	{
    		for (int i=0; i<Disclosure.timeSpentLines.size(); i++)
    		{
    			String line=(String) Disclosure.timeSpentLines.get(i);
    			valuePaint.getTextBounds(line, 0, line.length(), tBounds);
    			int xpos=Disclosure.screenWidth-(tBounds.right-tBounds.left)-(int)(Disclosure.scale*20);
    			int lineHeight=tBounds.bottom-tBounds.top;
    			if (line=="----")
    			{
    				lineHeight=(int)(Disclosure.scale*10);
    			}
    			Disclosure.canvas.drawText(line, xpos, Disclosure.drawY-Disclosure.scrollOffset, valuePaint);
    			Disclosure.drawY+=lineHeight+(int)(Disclosure.scale*4);
    		}
    	}
    	Disclosure.drawY-=(int)(Disclosure.scale*2);
    	Calendar.getInstance();
    	SimpleDateFormat format=new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
    	Date date=new Date();
    	date.setTime(Disclosure.puzzleTimestamp);
    	format.format(date);
    	// The leaderboards continue from the current cursor, below Time Spent.
    	if (Disclosure.showTopSolvers)
    	{
    		drawTopSolvers();
    	}
    }
    /**
     * Draws two leaderboards with the same layout: plain times, then times with hints. Each has a
     * grey band with a heading drawn twice, black then white 2*scale up and left, to give it a
     * shadow. Then comes one row per solver with a positive time, with the time laid out as
     * h:mm:ss.
     */
    private void drawTopSolvers()
    {
    	Rect tBounds=new Rect();
    	Disclosure.drawY+=(int)(Disclosure.scale*24);
        int xp=(int)(Disclosure.scale*20);

        labelPaint.setColor(Color.rgb(80, 80,80));
    	labelPaint.setTextSize(Disclosure.scale*20);
        // The band is 29*scale tall, from 27*scale above the cursor to 2*scale below it.
        Disclosure.canvas.drawRect((int)(Disclosure.scale*10), Disclosure.drawY-(int)(Disclosure.scale*27)-Disclosure.scrollOffset, Disclosure.screenWidth-(int)(Disclosure.scale*10), Disclosure.drawY+(int)(Disclosure.scale*2)-Disclosure.scrollOffset, labelPaint);

        labelPaint.setColor(Color.BLACK);
        Disclosure.canvas.drawText("Top Solvers", (int)(Disclosure.scale*5)+xp,Disclosure.drawY-(int)(Disclosure.scale*4)-Disclosure.scrollOffset, labelPaint);
        labelPaint.setColor(Color.WHITE);
        Disclosure.canvas.drawText("Top Solvers", (int)(Disclosure.scale*3)+xp,Disclosure.drawY-(int)(Disclosure.scale*6)-Disclosure.scrollOffset, labelPaint);

        labelPaint.setTextSize(Disclosure.scale*14);
        labelPaint.setColor(Color.BLACK);
        // solverNames and solverTimes are parallel lists of names and Integer seconds, so
        // solverTimes must be at least as long as solverNames. Entries under 1 second are skipped
        // without moving the cursor.
        for (int i=0; i<Disclosure.solverNames.size();i++)
        {
        	if ((Integer) Disclosure.solverTimes.get(i)<1)
        	{
        		continue;
        	}
            Disclosure.drawY+=(int)(Disclosure.scale*20);
            // The cursor advances for every counted row, but only rows within 20*scale of the
            // visible area are drawn. Rows far off-screen cost no drawing yet still keep later
            // rows in place.
            if (Disclosure.drawY-Disclosure.scrollOffset>-(int)(Disclosure.scale*20) & Disclosure.drawY-Disclosure.scrollOffset<Disclosure.screenHeight+(int)(Disclosure.scale*20))
            {
            	String id=(String) Disclosure.solverNames.get(i);
            	// highlight the signed-in user
            	if (id.equalsIgnoreCase(Disclosure.prefs.getString("accountValNi","")))
            	{
                	labelPaint.setFakeBoldText(true);
                	labelPaint.setColor(Color.YELLOW);
                	valuePaint.setFakeBoldText(true);
                	valuePaint.setColor(Color.YELLOW);
            	}
                Disclosure.canvas.drawText(id, xp, Disclosure.drawY-Disclosure.scrollOffset, labelPaint);
            	int secondstospend=(Integer) Disclosure.solverTimes.get(i);
            	Disclosure.timeText="";
            	int min,hr;
            	
        		// Seconds become hours, minutes and seconds. 3725 s gives 62 min 5 s, then 1 h 2
        		// min, so the prefix is "1:02:" and the text "1:02:05". 45 s gives an empty prefix
        		// and "45". 600 s gives "10:" then "00", which is "10:00".
        		if (secondstospend>=60)
        		{
        			min=secondstospend/60;
        			secondstospend-=60*min;
        		}
        		else
        		{
        			if (secondstospend<1)
        				Disclosure.timeText="----";
        			min=0;
        		}
        		if (min>=60)
        		{
        			hr=min/60;
        			min-=60*hr;
        		}
        		else
        		{
        			hr=0;
        		}

        		if (hr>0){
                	Disclosure.timeText+=String.valueOf(hr)+":";
            	}
                if (min>0){
                	// Minutes get a leading zero only when an hour part precedes them, so 1 h 5
                	// min gives "1:05:" while 5 min alone gives "5:".
                	Disclosure.timeText+=(hr>0&&min<10?"0":"")+String.valueOf(min)+":";
                } else if (hr>0 && min==0){
                	Disclosure.timeText+="00:";
                }
                // the time is aligned by the width of its part before the seconds
            	Disclosure.timeTextPrefix=Disclosure.timeText;

            	// Seconds are padded to two digits, so 5 becomes "05". Zero seconds show as "00"
            	// only when there is a minute or hour part.
            	if (secondstospend>0) {
                    String SecVal=String.valueOf(secondstospend);
                    if (SecVal.length()<2){
                        SecVal="0"+SecVal;
                    }
                    if (SecVal.length()<1){
                        SecVal=SecVal+"00";
                    }
                    Disclosure.timeText+=SecVal;
                } else if ((min>0 || hr>0) && secondstospend==0){
                	Disclosure.timeText+="00";
                }
        		valuePaint.getTextBounds(Disclosure.timeTextPrefix, 0, Disclosure.timeTextPrefix.length(), tBounds);
        	    // The x position subtracts only the prefix width, so every row's seconds start at
        	    // the same column, screenWidth-35*scale, and the colons line up.
        	    int xpos=Disclosure.screenWidth- (tBounds.right-tBounds.left)-(int)(Disclosure.scale*35);
        	    Disclosure.canvas.drawText(Disclosure.timeText, xpos,Disclosure.drawY-Disclosure.scrollOffset, valuePaint);
            	// The paints are reset after each drawn row, so a highlight never carries over to
            	// the next row.
            	labelPaint.setFakeBoldText(false);
            	labelPaint.setColor(Color.BLACK);
            	valuePaint.setFakeBoldText(false);
            	valuePaint.setColor(Color.BLACK);
            }
        }    
        // Leaves 34*scale before the second band, whose position uses the same offsets as the
        // first.
        Disclosure.drawY+=(int)(Disclosure.scale*(10+14+10));

        labelPaint.setColor(Color.rgb(80, 80,80));
    	labelPaint.setTextSize(Disclosure.scale*20);
        Disclosure.canvas.drawRect((int)(Disclosure.scale*10), Disclosure.drawY-(int)(Disclosure.scale*27)-Disclosure.scrollOffset, Disclosure.screenWidth-(int)(Disclosure.scale*10), Disclosure.drawY+(int)(Disclosure.scale*2)-Disclosure.scrollOffset, labelPaint);

        labelPaint.setColor(Color.BLACK);
        Disclosure.canvas.drawText("Top Solvers (with hints)", (int)(Disclosure.scale*5)+xp,Disclosure.drawY-(int)(Disclosure.scale*4)-Disclosure.scrollOffset, labelPaint);
        labelPaint.setColor(Color.WHITE);
        Disclosure.canvas.drawText("Top Solvers (with hints)", (int)(Disclosure.scale*3)+xp,Disclosure.drawY-(int)(Disclosure.scale*6)-Disclosure.scrollOffset, labelPaint);

        labelPaint.setTextSize(Disclosure.scale*14);
        labelPaint.setColor(Color.BLACK);
        // hintSolverNames and hintSolverTimes follow the same parallel-list rules, skipping,
        // culling and time layout as the first board.
        for (int i=0; i<Disclosure.hintSolverNames.size();i++)
        {
        	if ((Integer) Disclosure.hintSolverTimes.get(i)<1)
        	{
        		continue;
        	}
            Disclosure.drawY+=(int)(Disclosure.scale*20);
            if (Disclosure.drawY-Disclosure.scrollOffset>-(int)(Disclosure.scale*20) & Disclosure.drawY-Disclosure.scrollOffset<Disclosure.screenHeight+(int)(Disclosure.scale*20))
            {
            	String id=(String) Disclosure.hintSolverNames.get(i);
            	// highlight the signed-in user
            	if (id.equalsIgnoreCase(Disclosure.prefs.getString("accountValNi","")))
            	{
                	labelPaint.setFakeBoldText(true);
                	labelPaint.setColor(Color.YELLOW);
                	valuePaint.setFakeBoldText(true);
                	valuePaint.setColor(Color.YELLOW);
            	}
                Disclosure.canvas.drawText(id, xp, Disclosure.drawY-Disclosure.scrollOffset, labelPaint);
            	int secondstospend=(Integer) Disclosure.hintSolverTimes.get(i);
            	Disclosure.timeText="";
            	int min,hr;
            	
        		if (secondstospend>=60)
        		{
        			min=secondstospend/60;
        			secondstospend-=60*min;
        		}
        		else
        		{
        			if (secondstospend<1)
        				Disclosure.timeText="----";
        			min=0;
        		}
        		if (min>=60)
        		{
        			hr=min/60;
        			min-=60*hr;
        		}
        		else
        		{
        			hr=0;
        		}
                if (hr>0){
                	Disclosure.timeText+=String.valueOf(hr)+":";
            	}
                if (min>0){
                	Disclosure.timeText+=(hr>0&&min<10?"0":"")+String.valueOf(min)+":";
                } else if (hr>0 && min==0){
                	Disclosure.timeText+="00:";
                }
            	// As in the first board, the prefix is captured before the seconds so it alone
            	// sets the right alignment.
            	Disclosure.timeTextPrefix=Disclosure.timeText;

            	if (secondstospend>0) {
                    String SecVal=String.valueOf(secondstospend);
                    if (SecVal.length()<2){
                        SecVal="0"+SecVal;
                    }
                    if (SecVal.length()<1){
                        SecVal=SecVal+"00";
                    }
                    Disclosure.timeText+=SecVal;
                } else if ((min>0 || hr>0) && secondstospend==0){
                	Disclosure.timeText+="00";
                }
        		valuePaint.getTextBounds(Disclosure.timeTextPrefix, 0, Disclosure.timeTextPrefix.length(), tBounds);
        	    int xpos=Disclosure.screenWidth- (tBounds.right-tBounds.left)-(int)(Disclosure.scale*35);
        	    Disclosure.canvas.drawText(Disclosure.timeText, xpos,Disclosure.drawY-Disclosure.scrollOffset, valuePaint);
            	labelPaint.setFakeBoldText(false);
            	labelPaint.setColor(Color.BLACK);
            	valuePaint.setFakeBoldText(false);
            	valuePaint.setColor(Color.BLACK);
            }
        }    
    	return;
    }
}
