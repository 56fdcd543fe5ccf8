/*
 * Draws a row of option boxes with centred text labels and highlights the box that matches a
 * stored integer setting. onDraw chooses one of three painters from two public flags: the font
 * style painter (two boxes), the font size painter or the keyboard height painter (three boxes
 * each). Each painter reads its value from Settings.p with a default. It then paints every box
 * with gradientPaint, then fillPaint, then the grey outline. The matching box gets an
 * accent-to-grey fill and a black label, and the others get white-to-grey fills and grey labels.
 * Geometry and scratch values live in static Settings fields that every draw overwrites, while the
 * paints are built once at construction.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

class OptionSelectorView extends ImageView {

	private Paint textPaint;
	private Paint mutedTextPaint;
	private Paint gradientPaint;
	private Paint borderPaint;
	private Paint fillPaint;
	private Paint labelPaint;

	/**
	 * Read on each onDraw, but only when fontStyleMode is false, because that flag is tested
	 * first; a change appears only at the next draw.
	 */
	public boolean fontSizeMode;
	/**
	 * Takes precedence over fontSizeMode in onDraw, so setting both selects the two-box font style
	 * layout.
	 */
	public boolean fontStyleMode;

	/**
	 * First colour stop of the highlighted box's gradient; because the painters read it on every
	 * draw, changing it alters the highlight from the next draw on.
	 */
	int accentColor = Color.rgb(37, 159, 200);

	/**
	 * All paints are built here once, so labelPaint's size reflects Settings.f as it is at
	 * construction. Focus is disabled in both normal and touch mode so the view never becomes a
	 * focus target.
	 */
	public OptionSelectorView(Context context, int initialSelection) {
		super(context);

		setFocusable(false);
		setFocusableInTouchMode(false);

		initPaints();
	}

	private void initPaints() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.rgb(66, 65, 66));
		// Unlike labelPaint, this text size is not multiplied by Settings.f.
		textPaint.setTextSize(14);

		mutedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mutedTextPaint.setColor(Color.rgb(189, 186, 189));

		gradientPaint = new Paint();
		// The gradient runs over a 35-unit band, from P/2 + 7 to P/2 + 42, and MIRROR reflects it
		// outside that band. It is fixed at creation, so later changes to the screen size
		// do not move it.
		gradientPaint.setShader(new LinearGradient((Settings.screenWidth / 2) - 110,
				(Settings.screenHeight / 2) + 7, (Settings.screenWidth / 2) - 110,  (Settings.screenHeight / 2) + 42,
				new int[] { Color.rgb(255, 215, 74), Color.rgb(37, 159, 200),
						Color.rgb(247, 174, 16) }, null, Shader.TileMode.MIRROR));

		// STROKE style makes the rounded-rect calls draw only a 2-pixel outline; it is always
		// drawn last on a box so the fills do not cover it.
		borderPaint = new Paint();
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStrokeWidth(2);
		borderPaint.setStyle(Paint.Style.STROKE);
		// The painters give this paint a LinearGradient shader before or between boxes; while a
		// shader is set, it supplies the colour instead of this solid one.
		fillPaint = new Paint();
		fillPaint.setColor(Color.rgb(5, 5, 5));
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setFakeBoldText(true);
		labelPaint.setColor(Color.BLACK);
		// Scaled by Settings.f; for example, a value of 2 gives 30-pixel bold labels.
		labelPaint.setTextSize(Settings.f*15);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The canvas is kept in Settings.M because the painters draw through that static field
		// instead of taking the canvas as a parameter.
		Settings.M = canvas;

		// Zeroed here and set again to the box height by whichever painter runs.
		Settings.D = 0;

		if(fontStyleMode){
			drawFontStyleOptions();
		}else if (fontSizeMode) {
			drawFontSizeOptions();

		} else {
			drawKeyboardHeightOptions();
		}
	}

	/**
	 * Paints three boxes, Light, Medium and Bold, and highlights the one selected by the stored
	 * fontSize value.
	 */
	private void drawFontSizeOptions(){
		Settings.E = new Rect();
		// Box band height; for example, Settings.f = 1.5 gives (int)64.5 = 64, so boxes run from y
		// = 1 to 58 and the fill gradient spans y = 0 to 59.
		Settings.D = (int)(43 * Settings.f);

		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
				new int[] {accentColor,
						Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
		// This call replaces the shader from the line above, so fillPaint starts out
		// white-to-grey. The default branch draws its Light and Bold boxes without setting a
		// shader and relies on this one.
		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
				new int[] { Color.rgb(255, 255, 255),
						Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
		// Settings.D - Settings.D + 1 is always 1. With a width of 520, Q spans x 40..260, R spans
		// 180..340 and S spans 260..480, so R overlaps the inner ends of both outer boxes.
		Settings.Q = new RectF(getWidth()*1/13, Settings.D - Settings.D + 1,getWidth() / 2, Settings.D - 6);
		Settings.R = new RectF(getWidth()*9/26, Settings.D - Settings.D + 1,getWidth() * 17 / 26, Settings.D - 6);
		Settings.S = new RectF(getWidth()/2, 1, getWidth() * 48 / 52, Settings.D - 6);

		// baseline that vertically centres the labels
		Settings.V = "Light";
		labelPaint.getTextBounds(Settings.V, 0,
				Settings.V.length(), Settings.E);
		// Baseline that sits the measured text height about the view's middle. For example, a
		// height of 60 and bounds top -11, bottom 0 give 30 + 11/2 = 35. All three labels reuse
		// this baseline, measured from "Light" only.
		int centerY = (getHeight() / 2)
				+ (Settings.E.bottom - Settings.E.top)
				/ 2;


		// Value 1 highlights Light and value 3 highlights Bold; any other value, including the
		// default 2, highlights Medium.
		if(Settings.p.getInt("fontSize", 2) == 1){

			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] {accentColor,
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			// Each box is layered as gradientPaint, then fillPaint, then borderPaint, so the
			// outline stays visible on top.
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Light";
			// labelPaint keeps its colour between calls, so each label sets black or grey just
			// before it is drawn.
			labelPaint.setColor(Color.BLACK);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			// Centres the label on x = width * 4/18: with a width of 520 and a 40-pixel-wide text,
			// x = 115 - 20 = 95.
			Settings.F = (getWidth()*4) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);


			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { Color.rgb(255, 255, 255),
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Bold";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*14) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

			// R is drawn last and with square corners, so it covers the overlapping ends of Q and
			// S. Here fillPaint still holds the white shader set for the Bold box.
			Settings.M.drawRect(Settings.R, gradientPaint);
			Settings.M.drawRect(Settings.R, fillPaint);
			Settings.M.drawRect(Settings.R, borderPaint);
			Settings.V = "Medium";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			// Medium is centred on the view's midline, which lies inside R.
			Settings.F = (getWidth()) / 2
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);


		} else if(Settings.p.getInt("fontSize", 2) == 3){

			// The Light box is reset to white-to-grey before drawing because this branch
			// highlights Bold instead.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { Color.rgb(255, 255, 255),
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Light";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*4) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);


			// Bold's box S gets the accent gradient, marking it as selected.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { accentColor,
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Bold";
			labelPaint.setColor(Color.BLACK);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*14) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

			// Resets fillPaint to white-to-grey so the Medium box drawn on top is not tinted with
			// the accent.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { Color.rgb(255, 255, 255),
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRect(Settings.R, gradientPaint);
			Settings.M.drawRect(Settings.R, fillPaint);
			Settings.M.drawRect(Settings.R, borderPaint);
			Settings.V = "Medium";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()) / 2
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

		}else{
			// No shader is set before these two boxes, so they use the white-to-grey shader
			// applied before the branch.
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Light";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*4) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Bold";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*14) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

			// The accent shader is set only now, after both outer boxes, so only the middle Medium
			// box is highlighted.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { accentColor,
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRect(Settings.R, gradientPaint);
			Settings.M.drawRect(Settings.R, fillPaint);
			Settings.M.drawRect(Settings.R, borderPaint);
			Settings.V = "Medium";
			labelPaint.setColor(Color.BLACK);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()) / 2
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

		}

	}

	/**
	 * Paints two boxes, Hand and Type, and highlights Hand only when the stored fontStyle value is
	 * 1.
	 */
	private void drawFontStyleOptions(){
		Settings.E = new Rect();
		Settings.D = (int)(43 * Settings.f);

		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
				new int[] {accentColor,
						Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
				new int[] { Color.rgb(255, 255, 255),
						Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
		// With a width of 520, Q spans x 40..250 and S spans 270..480, leaving a 20-pixel gap; R
		// is computed as in the other painters but is not drawn in this layout.
		Settings.Q = new RectF(getWidth()*1/13, Settings.D - Settings.D + 1,getWidth()*50 / 104, Settings.D - 6);
		Settings.R = new RectF(getWidth()*9/26, Settings.D - Settings.D + 1,getWidth() * 17 / 26, Settings.D - 6);
		Settings.S = new RectF(getWidth()*54/104, 1, getWidth() * 48 / 52, Settings.D - 6);

		// baseline that vertically centres the labels
		Settings.V = "Light";
		labelPaint.getTextBounds(Settings.V, 0,
				Settings.V.length(), Settings.E);
		// Same baseline rule as the font size painter: half the view height plus half the height
		// of "Light".
		int centerY = (getHeight() / 2)
				+ (Settings.E.bottom - Settings.E.top)
				/ 2;


		// Only value 1 selects Hand; the default 2 and every other value select Type.
		if(Settings.p.getInt("fontStyle", 2) == 1){

			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] {accentColor,
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Hand";
			labelPaint.setColor(Color.BLACK);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			// Centres Hand on x = width * 5/18, for example 144 for a width of 520, shifted left
			// by half the text width.
			Settings.F = (getWidth()*5) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);


			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { Color.rgb(255, 255, 255),
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Type";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			// Centres Type on x = width * 13/18; with a width of 520 that is 6760/18 = 375 after
			// integer division.
			Settings.F = (getWidth()*13) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);


		} else {

			// Hand is not selected here, so its box uses the white-to-grey fill.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { Color.rgb(255, 255, 255),
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Hand";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*5) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);


			// Type's box S gets the accent gradient and, below, a black label.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { accentColor,
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Type";
			labelPaint.setColor(Color.BLACK);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*13) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

		}

	}

	/**
	 * Paints three boxes, Small, Medium and Large, with the same geometry as the font size
	 * painter, and highlights one according to the stored keyboardtop value.
	 */
	private void drawKeyboardHeightOptions(){
		Settings.E = new Rect();
		Settings.D = (int)(43 * Settings.f);

		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
				new int[] {accentColor,
						Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
		fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
				new int[] { Color.rgb(255, 255, 255),
						Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
		Settings.Q = new RectF(getWidth()*1/13, Settings.D - Settings.D + 1,getWidth() / 2, Settings.D - 6);
		Settings.R = new RectF(getWidth()*9/26, Settings.D - Settings.D + 1,getWidth() * 17 / 26, Settings.D - 6);
		Settings.S = new RectF(getWidth()/2, 1, getWidth() * 48 / 52, Settings.D - 6);

		// baseline that vertically centres the labels
		Settings.V = "Small";
		labelPaint.getTextBounds(Settings.V, 0,
				Settings.V.length(), Settings.E);
		// Baseline measured from "Small" and shared by all three labels.
		int centerY = (getHeight() / 2)
				+ (Settings.E.bottom - Settings.E.top)
				/ 2;


		// Stored value 115 highlights Small and 165 highlights Large; any other value, including
		// the default 175, highlights Medium.
		if(Settings.p.getInt("keyboardtop", 175) == 115){

			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] {accentColor,
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Small";
			labelPaint.setColor(Color.BLACK);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*4) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);


			// Large is not selected in this branch, so its box is switched to the white-to-grey
			// fill.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { Color.rgb(255, 255, 255),
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Large";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*14) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

			// fillPaint still holds the white shader from the Large box, so Medium is drawn
			// unhighlighted over the overlapping ends of the outer boxes.
			Settings.M.drawRect(Settings.R, gradientPaint);
			Settings.M.drawRect(Settings.R, fillPaint);
			Settings.M.drawRect(Settings.R, borderPaint);
			Settings.V = "Medium";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()) / 2
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);


		} else if(Settings.p.getInt("keyboardtop", 175) == 165){

			// Small is not selected here, so it gets the white-to-grey fill before drawing.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { Color.rgb(255, 255, 255),
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Small";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*4) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);


			// Large's box S receives the accent gradient, marking it as selected.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { accentColor,
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Large";
			labelPaint.setColor(Color.BLACK);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*14) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

			// Resets fillPaint so the Medium box, drawn last, does not inherit Large's accent
			// fill.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { Color.rgb(255, 255, 255),
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRect(Settings.R, gradientPaint);
			Settings.M.drawRect(Settings.R, fillPaint);
			Settings.M.drawRect(Settings.R, borderPaint);
			Settings.V = "Medium";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()) / 2
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

		}else{
			// These two outer boxes use the white-to-grey shader set before the branch, since no
			// shader is applied between them.
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.Q, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Small";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*4) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, gradientPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, fillPaint);
			Settings.M.drawRoundRect(Settings.S, Settings.f * 5, Settings.f * 5, borderPaint);
			Settings.V = "Large";
			labelPaint.setColor(Color.GRAY);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()*14) / 18
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

			// The accent shader is applied only for the middle box, so only Medium is highlighted
			// in the default case.
			fillPaint.setShader(new LinearGradient(0, 0, 0, Settings.D - 5,
					new int[] { accentColor,
							Color.rgb(200, 200, 200) }, null, Shader.TileMode.MIRROR));
			Settings.M.drawRect(Settings.R, gradientPaint);
			Settings.M.drawRect(Settings.R, fillPaint);
			Settings.M.drawRect(Settings.R, borderPaint);
			Settings.V = "Medium";
			labelPaint.setColor(Color.BLACK);
			labelPaint.getTextBounds(Settings.V, 0,
					Settings.V.length(), Settings.E);
			Settings.F = (getWidth()) / 2
					- (Settings.E.right - Settings.E.left)
					/ 2;
			Settings.M.drawText(Settings.V, Settings.F,
					centerY, labelPaint);

		}

	}

	public void setSelection(int position) {

	}

}
