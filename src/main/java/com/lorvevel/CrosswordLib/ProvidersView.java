/*
 * Custom view that draws the header bar of the puzzle providers screen and tracks touches on it,
 * sharing almost all of its state through static fields of Providers. The constructor resets the
 * update and filter flags and builds the paints. onDraw stores the canvas in Providers.canvas
 * before drawContent draws through it, so the drawing helpers work only during a draw pass. Each
 * touch updates the shared touch position and flags, then invalidates the view to redraw it.
 */
package com.lorvevel.CrosswordLib;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.lorvevel.Crosswords.R;

class ProvidersView extends View {
	/**
	 * Built once by initPaints from the constructor; shadowPaint and titlePaint are changed again
	 * during each header draw.
	 */
	private Paint whiteTextPaint;
	private Paint shadowPaint;
	private Paint yellowPaint;
	private Paint smallTextPaint;
	private Paint titlePaint;
	private Paint grayTextPaint;
	private Paint lightGrayPaint;
	private Paint boldTextPaint;
	private Paint whiteBoldPaint;
	private Paint orangeStrokePaint;
	
	private Paint smallBoldPaint;
	private Paint titleBoldPaint;
	private Paint boldTitlePaint;
	private Paint blackFillPaint;

	private Paint blackStrokePaint;
	private Paint smallWhitePaint;
	private Paint gradientPaint;
	/**
	 * Field initializers run right after super(context), so getResources already works when these
	 * bitmaps are decoded, before the constructor body runs.
	 */
	Bitmap navBarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.navbarbackground);
	Bitmap tableHeaderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tableheader);
	Bitmap preferencesBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preferences);
	Bitmap calPlusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.calplus);
	Context context;

	
	/**
	 * Resets the shared Providers flags: not updating, not filtered, default size 20. initPaints
	 * reads Providers.screenWidth and screenHeight, so both must be set before this view is
	 * created.
	 */
	public ProvidersView(Context context) {
		super(context);
		Providers.isUpdating = false;
		Providers.prefs=true;
		this.context = context;
		
		setFocusable(true);
		setFocusableInTouchMode(true);

	
		
		Providers.isFiltered=false;
		Providers.defaultSize=20;
		initPaints();	
	}
	
	
	private void initPaints()
	{		  	
		// Gradient paint
		gradientPaint = new Paint();
		
		// Vertical gradient over a 35px band from screenHeight/2+7 to screenHeight/2+42, mirrored
		// beyond it; at a screen height of 800 the band runs from y 407 to 442, and with null
		// positions the three colours are spaced evenly.
		gradientPaint.setShader(new LinearGradient(Providers.screenWidth/2-110, Providers.screenHeight/2+7, Providers.screenWidth/2-110 , Providers.screenHeight/2+42,
				new int[] { Color.rgb(255,215,74), Color.rgb(239,162,0), Color.rgb(247,174,16)}, null, Shader.TileMode.MIRROR)
			) ;		
		
		// Black stroke paint
		blackStrokePaint = new Paint();
		blackStrokePaint.setColor(0xff000000);
		blackStrokePaint.setStrokeWidth(2);
		blackStrokePaint.setStyle(Paint.Style.STROKE);	
		
		// Orange stroke paint
		orangeStrokePaint = new Paint();
		orangeStrokePaint.setColor(Color.rgb(255,186,0));
		orangeStrokePaint.setStrokeWidth(2);
		orangeStrokePaint.setStyle(Paint.Style.STROKE);	

		// Shadow paint
		shadowPaint = new Paint();
		shadowPaint.setColor(Color.rgb(5, 5, 5));
		
		// White bold text paint
		whiteBoldPaint = new Paint();	
		whiteBoldPaint.setFakeBoldText(true);
		whiteBoldPaint.setTextSize(16);
		whiteBoldPaint.setColor(0xffffffff);
		
		yellowPaint = new Paint();
		yellowPaint.setColor(Color.rgb(250, 244, 86));
		
		blackFillPaint=new Paint();
		blackFillPaint.setColor(0xff000000);
		
		
		smallTextPaint = new Paint();
		smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallTextPaint.setColor(0xff000000);
		smallTextPaint.setTextSize(11);		
		
		boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		boldTextPaint.setFakeBoldText(true);
		boldTextPaint.setColor(0xff000000);
		boldTextPaint.setTextSize(16);
		
		boldTitlePaint =new Paint(Paint.ANTI_ALIAS_FLAG);
		boldTitlePaint.setFakeBoldText(true);
		boldTitlePaint.setColor(0xff000000);
		boldTitlePaint.setTextSize(17);
		
		smallWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallWhitePaint.setColor(0xffffffff);
		smallWhitePaint.setTextSize(11);		
		
		whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteTextPaint.setColor(0xffffffff);
		whiteTextPaint.setTextSize(14);		
		
		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setFakeBoldText(true);
		titlePaint.setColor(0xffffffff);
		titlePaint.setTextSize(20);
		
		titleBoldPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
		titleBoldPaint.setFakeBoldText(true);
		titleBoldPaint.setTextSize(20);
		
		smallBoldPaint=new Paint();
		smallBoldPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		smallBoldPaint.setTextSize(11);
		smallBoldPaint.setFakeBoldText(true);
		
		grayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		grayTextPaint.setColor(Color.rgb(66,65,66));
		grayTextPaint.setTextSize(14);	
		
		lightGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lightGrayPaint.setColor(Color.rgb(189,186,189));
		
		
		
	}
	/**
	 * Stores the message text, not titrru, in Providers.title and picks the dialog by comparing
	 * that text with "Update Success"; titrru becomes the dialog title.
	 */
	protected void showMessageDialog(String titrru, String text) {
	
	
		 Providers.title=text;
		 
		 if (Providers.title.equals("Update Success"))
		 {
		     // The success dialog can be cancelled, and its OK button reloads the provider list.
		     new AlertDialog.Builder(Providers.context).setMessage(text).setTitle(titrru).setCancelable(true).setNeutralButton(android.R.string.ok, new ProvidersOkListener(this)).show();
		 }
		 else
		 {
		     // Any other text gets a dialog that cannot be cancelled and is left only through
		     // Retry, which refreshes again on a new thread, or through Cancel.
		     new AlertDialog.Builder(Providers.context).setMessage(text).setTitle(titrru).setCancelable(false)
		     	.setNeutralButton("Retry", new RetryClickListener(this))
		        .setNegativeButton("Cancel", new CancelClickListener4(this))
		        .show();
		 }
		
	}

		
	/**
	 * Publishes the canvas in Providers.canvas, which drawHeader draws through, so that field is
	 * valid only during this call.
	 */
	protected void onDraw(Canvas canvas) {
		Providers.canvas=canvas;
	
		
		
		drawContent();
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		
		// The coordinates are stored for every action before the switch reads them.
		Providers.touchX=event.getX();
		Providers.touchY=event.getY();
	
		switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	Providers.isTouchUp=false;
	        	// Touch inside the top-right corner of the header
	        	boolean clickSyncBtn1 = Providers.touchY < (int) (62 * Providers.density) & Providers.touchX > Providers.screenWidth - (int) (80 * Providers.density);
	        	
	        	
	        	
	        	
		        // Each new press clears isListDirty, which is set again only while the touch lies
		        // in the header's top-right area: y under 62dp and x within 80dp of the right
		        // edge. At density 2.0 on a 720px-wide screen that means y < 124 and x > 560.
		        Providers.isListDirty=false;	
		
	        	if (clickSyncBtn1)
	        	{
	        		Providers.isListDirty=true;
	        	}
	        	
	        	
	        	invalidate();
	            break;
	        case MotionEvent.ACTION_MOVE:

	        	// Moving into that corner marks the list dirty, and moving out again does not
	        	// clear the flag until the next press.
	        	clickSyncBtn1 = Providers.touchY < (int) (62 * Providers.density) & Providers.touchX > Providers.screenWidth - (int) (80 * Providers.density);
	        	
	        	
	        	
	        	if (clickSyncBtn1)
	        	{
	        		Providers.isListDirty=true;
	        	}
	        	
	        	
	        	invalidate();
	            
				break;
	        case MotionEvent.ACTION_UP:
		
	        	
	        	// Release sets isTouchUp and clears isPendingRefresh and isDebugMode before the
	        	// redraw.
	        	Providers.isTouchUp=true;
	            Providers.isPendingRefresh=false;
	            Providers.isDebugMode = false;
	            invalidate();	
	            
	            Providers.isTouchUp=true;
	            
	            
	            break;
	     
		}
	
		// Returning true claims the whole gesture, so MOVE and UP events keep arriving.
		return true;
	}
	

	
	
	/**
	 * Needs Providers.canvas to be set, which onDraw does first; drawing is delegated to
	 * drawHeader.
	 */
	public void drawContent() {
		
		String phtot;
			if (!Providers.isUpdating)
			{
				phtot = Providers.filterText;
			}
			

		drawHeader();
		
	}
		

	private void drawHeader() {
		
		// The bar height is 35dp, which is 70px at density 2.0.
		float nh = Providers.density * 35;
		
		float w = getWidth();
		shadowPaint.setAntiAlias(true);
		// The shadow goes from grey at y=0 to black at nh/2-3 and stays black below that; with
		// nh=70 the gradient ends at y=32.
		shadowPaint.setShader(new LinearGradient(0,0, 0,(int)(nh-(nh-0)/2-3),
				new int[] {Color.rgb(86, 86, 86), Color.rgb(0, 0, 0)},
				null,
				Shader.TileMode.CLAMP));
		RectF bar = new RectF(0, 0, w, nh );
		// Zero corner radii make this a plain rectangle across the full width of the view.
		Providers.canvas.drawRoundRect(bar,  0, 0, shadowPaint);
		
		// A new Rect on each draw receives the measured bounds of the title.
		Providers.bounds=new Rect();
		
		// The text size is set on each draw because it scales with density; 20dp at density 2.0 is
		// 40px.
		titlePaint.setTextSize(20*Providers.density);		
		titlePaint.getTextBounds("Puzzle Providers", 0, "Puzzle Providers".length(), Providers.bounds);
		// Centres the title at half the screen width minus half the text width; for example 720/2
		// - 200/2 = 260. The result is kept in Providers.selectedIndex.
		Providers.selectedIndex = Providers.screenWidth / 2 - (Providers.bounds.right-Providers.bounds.left)/2;
		
		// The baseline sits 25dp down, inside the 35dp bar.
		Providers.canvas.drawText("Puzzle Providers", Providers.selectedIndex, (int) (25 * Providers.density), titlePaint);
		
		// This rectangle spans from 70dp to 10dp in from the right edge and from 6dp to 28dp below
		// the top.
		RectF button = new RectF(Providers.screenWidth - (int) (70 * Providers.density), (int) (6 * Providers.density),
                Providers.screenWidth - (int) (10 * Providers.density), (int) (28 * Providers.density));
		
	
	}
	

}
