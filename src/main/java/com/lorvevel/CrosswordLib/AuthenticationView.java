/*
 * Draws the header bar of a sign-in screen and turns taps on it into actions, keeping nearly all
 * state in static AuthSetup fields. onDraw stores its canvas in AuthSetup.canvas, and drawHeader
 * paints a dark gradient bar, a centred title, a setup button on the left and, once both login
 * fields hold enough text, a confirm button on the right. Pressing the top-right corner sets
 * AuthSetup.paused so the pressed confirm image is drawn, and lifting there calls
 * AuthSetup.authenticate. Lifting in the top-left corner opens the provider's signup page in the
 * WebSite activity.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;

import com.lorvevel.Crosswords.R;

class AuthenticationView extends View {

	private Paint smallTextPaint;
	private Paint headerPaint;
	private Paint buttonPaint;
	private Paint darkTextPaint;
	private Paint foregroundPaint;
	private Paint boldTextPaint;
	private Paint headingPaint;
	private Paint smallWhitePaint;
	private Paint whiteTextPaint;
	private Paint titlePaint;
	private Paint boldHeadingPaint;
	private Paint smallBoldPaint;
	private Paint boldWhitePaint;
	private Paint goldGradientPaint;
	private Paint orangeStrokePaint;
	private Paint grayStrokePaint;
	
	Bitmap tableHeaderBitmap;
	Bitmap navBarBitmap;

	
	Bitmap preferencesBitmap;
	Bitmap calPlusBitmap;
	Bitmap confBitmap;
	Bitmap confPressedBitmap;
	Bitmap setupButtonBitmap;

	Context context;
	
	/**
	 * Saves the text in lastMessage, then shows a cancelable dialog built on AuthSetup.appContext,
	 * which must be an activity context; OK is handled by a CloseActivityListener bound to this
	 * view.
	 */
	protected void showAlert(String title, String text) {
		lastMessage = text;
		new AlertDialog.Builder(AuthSetup.appContext)
			.setMessage(text)
			.setTitle(title)
			.setCancelable(true)
			.setNeutralButton(android.R.string.ok, new CloseActivityListener(this))
			.show();
	}
	/**
	 * Same as showAlert, except OK goes to an EmptyClickListener2.
	 */
	protected void showErrorAlert(String title, String text) {
		lastMessage=text;
		new AlertDialog.Builder(AuthSetup.appContext)
			.setMessage(text)
			.setTitle(title)
			.setCancelable(true)
			.setNeutralButton(android.R.string.ok, new EmptyClickListener2(this))
			.show();
	}
	static String lastMessage;



	/**
	 * Resets the shared AuthSetup flags and decodes every bitmap once for reuse on each draw;
	 * AuthSetup.screenWidth and screenHeight must already be set, because initPaints places the
	 * gold gradient from them.
	 */
	public AuthenticationView(Context context) {
		super(context);
		AuthSetup.checked=false;
		AuthSetup.authRunning=true;
		this.context=context;
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		// set up members
		AuthSetup.retryPending=false;
		AuthSetup.lastServerId=20;

		// load icon images
		navBarBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.navbarbackground);
		tableHeaderBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.tableheader);

		preferencesBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.preferences);
		calPlusBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.calplus);
		confBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.conf);
		confPressedBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.confpressed);
		setupButtonBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.setupbutton);

		initPaints();
		
	}
	private void initPaints() {
		// main screen paints below
		goldGradientPaint=new Paint();
  		// Both ends share one x, so the gradient runs vertically over 35 pixels with its three
  		// colours evenly spaced and mirrored beyond; on a 480 by 800 screen it spans y = 407 to
  		// 442 at x = 130.
  		Shader mShader = new LinearGradient(AuthSetup.screenWidth/2-110, AuthSetup.screenHeight/2+7,
  				AuthSetup.screenWidth/2-110,AuthSetup.screenHeight/2+42,
  				new int[] { Color.rgb(0xFF, 0xD7, 0x4A), Color.rgb(0xEF, 0xA2, 0x00),Color.rgb(0xF7, 0xAE, 0x10)},
  		  		null, Shader.TileMode.MIRROR);
  		goldGradientPaint.setShader(mShader); 
  		
		grayStrokePaint=new Paint();
		grayStrokePaint.setColor(Color.GRAY);
		grayStrokePaint.setStrokeWidth(2);
		grayStrokePaint.setStyle(Paint.Style.STROKE);
		
		orangeStrokePaint=new Paint();
		orangeStrokePaint.setColor(Color.rgb(0xFF, 0xBA, 0x00));
		orangeStrokePaint.setStrokeWidth(2);
		orangeStrokePaint.setStyle(Paint.Style.STROKE);
		

		headerPaint=new Paint();
		headerPaint.setColor(Color.rgb(5, 5, 5));
		
		boldWhitePaint=new Paint();
		boldWhitePaint.setFakeBoldText(true);
		boldWhitePaint.setTextSize(16);
		boldWhitePaint.setColor(Color.WHITE);
		
		foregroundPaint=new Paint();
		foregroundPaint.setColor(Color.rgb(0xFA, 0xF4, 0x56));

		buttonPaint=new Paint();
		buttonPaint.setColor(Color.GRAY);

		smallTextPaint = new Paint();
		smallTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		smallTextPaint.setColor(Color.BLACK);
		smallTextPaint.setTextSize(11);
		
		boldTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		boldTextPaint.setFakeBoldText(true);
		boldTextPaint.setColor(Color.BLACK);
		boldTextPaint.setTextSize(16);

		headingPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		headingPaint.setFakeBoldText(true);
		headingPaint.setColor(Color.BLACK);
		headingPaint.setTextSize(17);
		
		smallWhitePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		smallWhitePaint.setColor(Color.WHITE);
		smallWhitePaint.setTextSize(11);
		
		whiteTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		whiteTextPaint.setColor(Color.WHITE);
		whiteTextPaint.setTextSize(14);
		
		titlePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setFakeBoldText(true);
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTextSize(20);
		
		boldHeadingPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		boldHeadingPaint.setFakeBoldText(true);
		boldHeadingPaint.setTextSize(20);

		smallBoldPaint = new Paint();
		smallBoldPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		smallBoldPaint.setTextSize(11);
		smallBoldPaint.setFakeBoldText(true);
		
		darkTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		darkTextPaint.setColor(Color.rgb(0x42, 0x41, 0x42));
		darkTextPaint.setTextSize(14);
		
		lightGrayPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		lightGrayPaint.setColor(Color.rgb(0xBD, 0xBA, 0xBD));
	}
	private Paint lightGrayPaint;


	
	/**
	 * drawHeader paints through the static AuthSetup.canvas rather than a parameter, so the canvas
	 * must be stored before redraw; it is only valid during this call.
	 */
	@Override 
	protected void onDraw(Canvas canvas) {
		// receive handle to canvas
		AuthSetup.canvas=canvas;
		redraw();
	}
		
	/**
	 * Returns true for every action, so the view keeps receiving the rest of a gesture after
	 * ACTION_DOWN.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action;

		action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				float localX=event.getX();
				float localY=event.getY();
				AuthSetup.tabletMode=false;
				AuthSetup.paused = false;
				// The press region is in raw pixels, 80 wide and 62 tall from the top-right
				// corner; the release region below is scaled by density.
				boolean X=localX>AuthSetup.screenWidth-80;
				boolean Y=localY<62;
				if (X&Y)
				{ AuthSetup.paused = true; }
				invalidate();
			} 
			break;
			
			
			case MotionEvent.ACTION_UP: {
				float localX=event.getX();
				float localY=event.getY();
				
				// With density 1.5 on a 720-pixel-wide screen, a release counts here when x
				// exceeds 600 and y is below 93.
				boolean X=localX>AuthSetup.screenWidth-(int)(80*AuthSetup.density);
				boolean Y=localY<(int)(62*AuthSetup.density);
				if (X&Y)
				{ 	// goto confirm
					// authenticate runs only when both fields hold text; any exception it throws
					// is reported as a missing connection.
					if (AuthSetup.usernameField.getText().toString().length() > 0
						&&AuthSetup.passwordField.getText().toString().length() > 0) {
						try {
							AuthSetup.authenticate();
						} 
						catch (Exception e) {
							showAlert("Not Connected to the Internet", "Please try again when a connection is available.");
						}
					} 
					else 
					{ 
						AuthSetup.paused = true;
					}
				}
				else {
					// This 70 by 62 scaled region covers the setup button drawn by drawHeader.
					X=localX<(int)(70*AuthSetup.density);
					Y=localY<(int)(62*AuthSetup.density);
					if (X&Y)
					{ 	// launch web site
						// pull signup URL for the provider from cursor
						AuthSetup.database.open();
						// Reads SIGNUP_URL for AuthSetup.providerId, then closes the cursor and
						// database before the activity starts.
						AuthSetup.cursor=AuthSetup.database.queryProvider(AuthSetup.providerId);
						String url=AuthSetup.cursor.getString(AuthSetup.cursor.getColumnIndex("SIGNUP_URL"));
						AuthSetup.cursor.close();
						AuthSetup.cursor.deactivate();
						AuthSetup.database.close();
						// toggle the soft keyboard
						AuthSetup.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

						// launch webview
						Intent i = new Intent(AuthSetup.appContext,WebSite.class);
						// The URL travels under the extra key "puzzleId", with request code 0.
						i.putExtra("puzzleId",url);
						((Activity)AuthSetup.appContext).startActivityForResult(i,0);
					}
				}
				// Every release clears the pressed state and resets the shared layout flags, then
				// repaints so the unpressed confirm image shows.
				AuthSetup.paused = false;
				AuthSetup.tabletMode=true;
				AuthSetup.wideLayout = false;
				AuthSetup.flagB = false;
				invalidate();
				AuthSetup.tabletMode=true;
			}
			break;
			
			// Moving out of the region never clears paused, so the pressed image stays until
			// release.
			case MotionEvent.ACTION_MOVE: {
				float localX=event.getX();
				float localY=event.getY();
				
				boolean X=localX>AuthSetup.screenWidth-80;
				boolean Y=localY<62;
				if (X&Y)
				{ AuthSetup.paused = true; }
				invalidate();
			}
			break;
			
			default: 
				break;
		}
		return true;
	}
	
	public void redraw() {
		if (!AuthSetup.checked) {
			String myUrl=AuthSetup.pendingUrl;
		}
			drawHeader();
	
	}  // end redraw
	
	private void drawHeader() {

		// main screen, header
		float height = 45 * AuthSetup.density;
		float width = getWidth();

		headerPaint.setAntiAlias(true);

		int inset = 0;

		// navbar
		Shader mShader = new LinearGradient(0, inset,
				0,(int) (height - (height - inset) / 2 - 3), new int[] { Color.rgb(0x56, 0x56, 0x56),
						Color.rgb(0, 0, 0) }, null, Shader.TileMode.CLAMP);
		// The bar is 45 scaled units tall, and the gradient turns fully black at height/2 - 3,
		// with CLAMP keeping black below; at density 2 that is a 90-pixel bar that is black from y
		// = 42.
		headerPaint.setShader(mShader);
		RectF rect = new RectF(inset, inset, width, height);

		AuthSetup.canvas.drawRoundRect(rect, 0, 0, headerPaint);
		AuthSetup.bounds=new Rect();
		// Text size is rescaled on each draw before the title is measured for centring.
		titlePaint.setTextSize(20*AuthSetup.density);
		titlePaint.getTextBounds("Authentication", 0, 14, AuthSetup.bounds);
		
		// Left edge of the centred title: a 480-pixel screen and a 140-pixel title give x = 170;
		// the value stays in the shared AuthSetup.scrollOffset.
		AuthSetup.scrollOffset= AuthSetup.screenWidth/2-(AuthSetup.bounds.right-AuthSetup.bounds.left)/2;
		AuthSetup.canvas.drawText("Authentication",AuthSetup.scrollOffset,
  				(int)(25*AuthSetup.density),
				titlePaint);
		// draw rounded button
		// draw conf
		rect=new RectF(AuthSetup.screenWidth-(int)(70*AuthSetup.density), 
				(int)(6*AuthSetup.density),
				AuthSetup.screenWidth-(int)(10*AuthSetup.density), 
				(int)(28*AuthSetup.density));
		// Shown only with a non-empty username and a password of at least two characters; paused
		// picks the pressed image.
		if (AuthSetup.usernameField.getText().toString().length() > 0
				&&AuthSetup.passwordField.getText().toString().length() > 0&&
				AuthSetup.passwordField.getText().toString().length() > 1){
			if (AuthSetup.paused) {
				AuthSetup.canvas.drawBitmap(confPressedBitmap,null,rect,buttonPaint);
			}
			else {
				AuthSetup.canvas.drawBitmap(confBitmap,null,rect,buttonPaint);
			}
		}

		// draw setup button
		rect=new RectF((int)(6*AuthSetup.density), 
				(int)(2*AuthSetup.density),
				(int)(60*AuthSetup.density), 
				(int)(32*AuthSetup.density));		
		// The setup button is drawn on every frame, whatever the field contents.
		AuthSetup.canvas.drawBitmap(setupButtonBitmap,null,rect,buttonPaint);

	}
}
