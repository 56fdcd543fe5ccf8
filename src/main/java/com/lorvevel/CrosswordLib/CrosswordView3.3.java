package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

// Crossword board view: draws the board, its cells, clue numbers and toolbar, and hit-tests touches against
// cells and clue words.
public class CrosswordView3 extends View implements View.OnKeyListener{
    /**
     * Static and shared by all instances. Every drawing method here writes to it, so it must be
     * set before they run.
     */
    public static Canvas canvas;

    // Paint objects for drawing
    private static Paint labelPaint;
    static Paint borderNightPaint;
    static Paint highlightPaint;
    static Paint lightBluePaint;
    private static Paint paleBluePaint;
    private static Paint lightCellPaint;
    static Paint blackPaint;
    static Paint nightCirclePaint;
    private static Paint clueNumberPaint;
    private static Paint secondaryPaint;

    static int barStep;

    // Bar position calculations
    static float barOffsetX = -35;
    static float barOffsetY = 27;

    int boardRows, boardCols;
    private Paint cellBorderPaint;
    private Paint dotPaint;
    private Paint edgePaint;
    private float dragStartX;
    private float dragStartY2;
    Paint textPaint;

    // Buffers
    Bitmap gridBitmap;
    Bitmap backBuffer;

    boolean active = false;

    // Flag for interactive mode
    boolean interactive = false;
    int selectedIndex = 0;
    float strokeWidth = 6;

    boolean showHints = false;
    boolean donePressed = false;

	// Dimensions
    float handleX = 20, buttonAlpha = 20;
    Paint circlePaint = new Paint();
    /**
     * Inset of each cell from its grid square. This value comes from Game's values at
     * construction, and drawBoard recomputes it.
     */
    float cellSize = Game.halfScale * Game.baseScale / (float)25;

    // Button icons
	Bitmap barLeftBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barleft);
	Bitmap barRightBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barright);
	Bitmap barCenterBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barcent);
	Bitmap handleBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.handle);
    Bitmap doneBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.done2);
    Bitmap donePressedBitmap = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.donepressed2);

    Context context;
    private boolean initialized;
	Bitmap boardBlack;

    public ClueSlot findCrossingWord(){
    	Game.previousSelection = null;
        // previousSelection is cleared first, so the result is null when nothing crosses or when
        // anything in the search throws, a null selection or clue included.
        try {
            // Determine target direction
            int flag = 1;
            int i;
            int loopLimit;
            String dir;
            if(Game.currentSelection.getDirection()=="ACROSS"){
                i = 0;
                loopLimit = Game.clueEntries.length;
                dir = "DOWN";
            } else {
                i = 0;
                loopLimit = Game.clueEntries.length;
                dir = "ACROSS";
            }
            // Search crossing clue
            while((i < loopLimit) & (flag!=0)){
                if(Game.clueEntries[i].direction == dir){
                    // Adjust coordinates and find clue
                    if(Game.currentSelection.clue == null){
                        dir = Game.currentSelection.clue.direction;
                    }
                    else if(Game.currentSelection.clue.direction == "ACROSS"){
                        // The offset is added to getRow() for an across word and to getCol() for a
                        // down word. The pair goes to findClueAt as (j, k), which it compares with
                        // cols and rows.
                        int X = Game.currentSelection.getRow()+Game.currentSelection.offset;
                        int Y = Game.currentSelection.getCol();
                        if(findClueAt(i, X, Y)!=null){
                            Game.previousSelection = findClueAt(i, X, Y);
                            flag = 0;
                        }
                    }
                    else if(Game.currentSelection.clue.direction == "DOWN"){
                        int X = Game.currentSelection.getRow();
                        int Y = Game.currentSelection.getCol()+Game.currentSelection.offset;
                        if(findClueAt(i, X, Y)!=null){
                            Game.previousSelection = findClueAt(i, X, Y);
                            flag = 0;
                        }
                    }
                }
                i++;
            }
        } catch (Exception e){}
        return Game.previousSelection;
    }
    /**
     * Returns a new cursor on word i, placed at the first index whose column equals j and row
     * equals k, or null when the word has no such cell.
     */
    private ClueSlot findClueAt(int i, int j, int k ) {
    	ClueSlot selected = null;
        int i1 = 0;
        int flag = 1;
        while (((i1 < Game.clueEntries[i].length) & (flag!=0))) {
            if((
            ((j == Game.clueEntries[i].cols[i1])&(k == Game.clueEntries[i].rows[i1])) ))
            { 
            selected = new ClueSlot(Game.clueEntries[i]);
            selected.offset = i1;
            flag = 0;
            }
            i1++;
        }
          return selected;
        
    }
    /**
     * Returns false once word i has a cell at column j, row k, and highlights that cell. Returns
     * true when none matches, including for a zero-length word.
     */
    private boolean selectClueCell(int i, int j, int k ) {
      boolean flag = true;
        for(int i1 = 0; (i1 < Game.clueEntries[i].length) & (flag); i1++){ 
      if( 
		  ((j  == Game.clueEntries[i].cols[i1] ) &  (k  == Game.clueEntries[i].rows[i1] ) ) )
             
               /*  
  Finds a clue from the xth column and yth row.
                */
              
            {	AppLog.log(Game.TAG,"notFound = false k "+i1);    
    			Game.highlightClue(i,i1,"pV");
                
            flag = false;
          }
      }
      return flag;
    }
    /**
     * True when word i has no cell at column j, row k. A zero-length word always gives true.
     */
    static boolean isCellOutsideWord(int i, int j, int k ) {
      boolean flag = true;
        for(int i1 = 0; (i1 < Game.clueEntries[i].length) & (flag); i1++){ 
      if( 
		  ((j  == Game.clueEntries[i].cols[i1] ) &  (k  == Game.clueEntries[i].rows[i1] ) ) )
             
               /*  
  Finds a clue from the xth column and yth row.
                */
              
            {
            flag = false;
          }
      }
      return flag;
    }
    /**
     * True when word i has no cell at column j, row k. A zero-length word always gives true.
     */
    static boolean isCellNotInWord(int i, int j, int k ) {
        boolean flag = true;
          for(int i1 = 0; (i1 < Game.clueEntries[i].length) & (flag); i1++){ 
        if( 
  		  ((j  == Game.clueEntries[i].cols[i1] ) &  (k  == Game.clueEntries[i].rows[i1] ) ) )
               
                 /*  
    Finds a clue from the xth column and yth row.
                  */
                
              {
              flag = false;
            }
        }
        return flag;
      }
    private boolean isTouchInSelectedCell(float x, float y) {
		boolean flag = false;
		try {
            if ((Game.currentSelection.clue != null) ||
                    (Game.currentSelection.startCol == y &&
                            Game.currentSelection.startRow == x)) {
                // Check if touch is within bounds of selected clue
                if ((Game.currentSelection.clue == null) ||
                        (x > Game.currentSelection.clue.cols[Game.currentSelection.offset] * Game.baseScale + Game.panX) &
                                (x <= (Game.currentSelection.clue.cols[Game.currentSelection.offset] * Game.baseScale + Game.baseScale + Game.panX)) &
                                (y > Game.currentSelection.clue.rows[Game.currentSelection.offset] * Game.baseScale + Game.panY) &
                                (y <= (Game.currentSelection.clue.rows[Game.currentSelection.offset] * Game.baseScale + Game.baseScale + Game.panY))) {
                    flag = true;
                }
            }
        }
		catch (Exception exception)
        {
            exception.printStackTrace();
        }

		return flag;
	}

    /**
     * Returns false after highlighting the first cell of word i under (x, y), and true when the
     * touch misses every cell.
     */
    private boolean selectWordAtPoint(int i, float x, float y ) {
      boolean flag = true;
        for(int i1 = 0; (i1 < Game.clueEntries[i].length) & (flag); i1++){ 
      if( 
              (x <= (Game.clueEntries[i].cols[i1]*Game.baseScale+Game.baseScale+Game.panX))& 
              (x > (Game.clueEntries[i].cols[i1]*Game.baseScale+Game.panX))& 
              (y <= (Game.clueEntries[i].rows[i1]*Game.baseScale+Game.baseScale+Game.panY))& 
              (y > (Game.clueEntries[i].rows[i1]*Game.baseScale+Game.panY)) )
              
               /*  
  Finds a clue from the xth column and yth row.
                */
              
            {
                Game.selectedIndex = i1;
    			Game.highlightClue(i,i1,"pV");
              Game.clueListView.invalidate();
            flag = false;
          }
      }
      return flag;
    }
    /**
     * The outer loop runs over columns and the inner over rows, since solutionGrid is indexed
     * [row][col]. Cells holding '.' never match. The scan does not stop on a hit, but the
     * half-open cell bounds let at most one cell match.
     */
    private boolean selectGridCellAt(int clueIndex, float x, float y ) {
      boolean flag = false;
        for(int i = 0; (i < Game.solutionGrid[0].length) ; i++){ 
        for(int i1 = 0; (i1 < Game.solutionGrid.length) ; i1++){ 
      if(( 
              (x <= (i*Game.baseScale+Game.baseScale+Game.panX))& 
              (x > (i*Game.baseScale+Game.panX))& 
              (y <= (i1*Game.baseScale+Game.baseScale+Game.panY))& 
              (y > (i1*Game.baseScale+Game.panY)) )
              &(Game.solutionGrid[i1][i]!='.')
            )
            {
            	// Column first, then row.
            	Game.selectCell(i, i1);
            flag = true;
          }
          }
          }
      return flag;
    }

    /**
     * Returns false when (x, y) hits a cell of the word, moving the current selection there, and
     * true otherwise.
     */
    private boolean selectClueAt(int clueIndex, float x, float y ) {
      boolean flag = true;
        for(int i = 0; (i < Game.clueEntries[clueIndex].length) & (flag); i++){ 
      if( 
              (x <= (Game.clueEntries[clueIndex].cols[i]*Game.baseScale+Game.baseScale+Game.panX))& 
              (x > (Game.clueEntries[clueIndex].cols[i]*Game.baseScale+Game.panX))& 
              (y <= (Game.clueEntries[clueIndex].rows[i]*Game.baseScale+Game.baseScale+Game.panY))& 
              (y > (Game.clueEntries[clueIndex].rows[i]*Game.baseScale+Game.panY)) )
              
               /*  
  Finds a clue from the xth column and yth row.
                */
              
            {
                Game.selectedIndex = i;
              Game.currentSelection = new ClueSlot(Game.clueEntries[clueIndex]);
              Game.currentSelection.offset = i;
              // boardRows and boardCols hold the clue number and offset of the last pick here. The
              // selection is refreshed only when it is hidden or one of them changed, so tapping
              // the same cell again skips the refresh.
              if((!Game.selectionShown)||
              (boardRows != Game.currentSelection.clue.number)||
              (boardCols != Game.currentSelection.offset))
              {  AppLog.log(Game.TAG,"rfpV7");
                  Game.refreshSelection("pV");
              }
              boardRows = Game.currentSelection.clue.number;
              boardCols = Game.currentSelection.offset ;
              
              Game.clueListView.invalidate();
            flag = false;
          }
      }
      return flag;
    }
    private void dragBoard(float x, float y){
        AppLog.log(Game.TAG, "lowerBoundVert " + Game.lowerBoundVert);
        if(Game.screenHook == null){
            // Pan is the finger position minus the drag start, so dragStartX and dragStartY2 must
            // already hold the touch-down point less the pan at that moment.
            Game.panX = x - dragStartX;
            Game.panY = y - dragStartY2;
        }
        else {
            // Panning pauses while a pinch is scaling, so zoom and drag do not fight over panX and
            // panY.
            if((Game.screenHook != null)&(!Game.screenHook.isScaling())){
                // Each axis pans only when the board's extent differs from the view by at least
                // 0.3 of a cell. With baseScale 40 and 10 columns (400 px) in a 390 px view, 400 <
                // 402 and 400 > 378, so panX stays put. In a 300 px view it follows the finger.
                if(!(Game.baseScale *Game.puzzle.getColumnCount()< (Game.gridView.getWidth()+(float)Game.baseScale *0.3f))||
                  !(Game.baseScale *Game.puzzle.getColumnCount()> (Game.gridView.getWidth()-(float)Game.baseScale *0.3f))){
                Game.panX = x - dragStartX;
                }
                if(!(Game.baseScale *Game.puzzle.getRowCount()< (Game.gridView.getHeight()+(float)Game.baseScale *0.3f))||
                        !(Game.baseScale *Game.puzzle.getRowCount()> (Game.gridView.getHeight()-(float)Game.baseScale *0.3f))){
                    Game.panY = y - dragStartY2;
                }
            }
        }
    }

    /**
     * False if any of the word's cells in solutionGrid holds '-'. An exception stops the scan and
     * keeps the result found so far. An empty word counts as complete.
     */
    public boolean isWordComplete(int wordIndex) {
        int i = 0;
        boolean dir = true;
        try {
        for(i = 0; (i < Game.clueEntries[wordIndex].length) ; i++){
            if(Game.solutionGrid[Game.clueEntries[wordIndex].rows[i]][Game.clueEntries[wordIndex].cols[i]]=='-') {
                dir = false;
            }
        }
        } catch (Exception e) {
        }
        return dir;
    }

    private void drawClueNumbers(){
        String vs[] = Game.puzzle.getAcrossClues();
        int[] scores = Game.puzzle.getAcrossNumbers();
        int x_coords[] = Game.puzzle.getAcrossCols();
        int y_coords[] =  Game.puzzle.getAcrossRows();

        if (Game.prefs.getBoolean("nightMode", false) &&
                Game.prefs.getBoolean("nightModeGrid", false)) {
            clueNumberPaint.setColor(Color.WHITE);
        } else {
            clueNumberPaint.setColor(Color.BLACK);
        }

        // The numbers, columns and rows arrays are read with the clue array's index, so all four
        // must have the same length.
        for(int i = 0; i < vs.length; i++) {
                // Gray shadow first, then the number itself
                int xverClueColorCopy = clueNumberPaint.getColor();
                clueNumberPaint.setColor(Color.GRAY);
                // Shadow: one pixel right and down, in gray. The number drawn next covers it in
                // the saved colour.
                canvas.drawText(
                        Integer.toString(scores[i]),
                        ( x_coords[i]+1)* Game.baseScale - (23f*Game.baseScale /25f)+ Game.panX+1,
                      (y_coords[i]+1)* Game.baseScale - (17f*Game.baseScale /25f)+ Game.panY+1,
                        clueNumberPaint);
                clueNumberPaint.setColor(xverClueColorCopy);
                canvas.drawText(
                        Integer.toString(scores[i]),
                        (x_coords[i]+1)* Game.baseScale - (23f*Game.baseScale /25f)+ Game.panX,
                       (y_coords[i]+1)* Game.baseScale - (17f*Game.baseScale /25f)+ Game.panY,
                        clueNumberPaint);
        }

        vs = Game.puzzle.getDownClues();
        scores = Game.puzzle.getDownNumbers();
        x_coords = Game.puzzle.getDownCols();
        y_coords =  Game.puzzle.getDownRows();
        for(int i = 0; i < vs.length; i++) {
            int xverClueColorCopy = clueNumberPaint.getColor();
            clueNumberPaint.setColor(Color.GRAY);
            canvas.drawText(
                    Integer.toString(scores[i]),
                    ( x_coords[i]+1)* Game.baseScale - (23f*Game.baseScale /25f)+ Game.panX+1,
                    (y_coords[i]+1)* Game.baseScale - (17f*Game.baseScale /25f)+ Game.panY+1,
                    clueNumberPaint);
            clueNumberPaint.setColor(xverClueColorCopy);
            canvas.drawText(
                    Integer.toString(scores[i]),
                    (x_coords[i]+1)* Game.baseScale - (23f*Game.baseScale /25f)+ Game.panX,
                    (y_coords[i]+1)* Game.baseScale - (17f*Game.baseScale /25f)+ Game.panY,
                    clueNumberPaint);
        }
	}
	private void drawBoardBorder() {
        /*
        Draws the grid border.
         */
        float lineWidth = (float)1.5*Game.baseScale/(float)25;

        if (Game.prefs.getBoolean("nightMode", false) &&
                Game.prefs.getBoolean("nightModeGrid", false)) {
            borderNightPaint.setColor(Color.WHITE);
            canvas.drawRect(
                    0 + Game.panX - lineWidth,
                    0 + Game.panY - lineWidth,
                    Game.baseScale * Game.solutionGrid[0].length+Game.panX + lineWidth,
                    (Game.baseScale  * Game.solutionGrid.length+Game.panY) + lineWidth,
                    borderNightPaint);
        } else {
            canvas.drawRect(
                    0 + Game.panX - lineWidth,
                    0 + Game.panY- lineWidth ,
                    Game.baseScale * Game.solutionGrid[0].length + Game.panX + lineWidth,
                    (Game.baseScale  * Game.solutionGrid.length+Game.panY) + lineWidth,
                    blackPaint);
        }
    }

    private void drawBoard() {
        /*
        Draws the entire puzzle board.
         */
        if (Game.prefs.getBoolean("nightMode", false) &&
                Game.prefs.getBoolean("nightModeGrid", false)) {
            highlightPaint.setColor(Color.rgb(223, 202, 54));
            lightBluePaint.setColor(Color.rgb(62, 117, 225));
            paleBluePaint.setColor(Color.rgb(82, 137, 245));
            lightCellPaint.setColor(Color.rgb(102, 157, 255));
        } else {
            highlightPaint.setColor(Color.rgb(250, 244, 86));
            lightBluePaint.setColor(Color.rgb(182, 213, 255));
            paleBluePaint.setColor(Color.rgb(202, 233, 255));
            lightCellPaint.setColor(Color.rgb(222, 253, 255));
        }

        // Recomputed on every draw because baseScale changes with zoom.
        cellSize = Game.halfScale
                * Game.baseScale / (float)25;

        try {
            setScaledTextSize(20, Game.clueTextPaint, Game.baseScale);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Order matters: the border goes under the cells and the clue numbers go on top of them.
        drawBoardBorder();
        drawCells();
        drawClueNumbers();


    	if(Game.keyboardShown | Game.popupSuppressed){
            // Dim the board behind the overlay
            RectF backRect = new RectF((float)0, (float)0,
                    Game.gridView.getWidth(),
                    Game.gridView.getHeight());
            blackPaint.setColor(Color.BLACK);
            // About 45% black. Alpha goes back to 255 straight after, because blackPaint is shared
            // with the border and the ring drawing.
            blackPaint.setAlpha(115);
			canvas.drawRect(backRect,blackPaint);
			boolean useDarkMode = Game.smallScreen;
            blackPaint.setAlpha(255);
        if(!Game.popupSuppressed){
            int advance = 30;
        // Toolbar: a 12 px strip 30 px above the bottom edge in portrait. End caps are 10 px wide
        // at 15 px from each side, and the centre piece stretches between them.
        if(Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
		RectF barLRect = new RectF((float)15,
            (float)Game.gridView.getHeight()-30,
            (float)25,
            (float)Game.gridView.getHeight()-18);
            canvas.drawBitmap(barLeftBitmap,null,barLRect,cellBorderPaint);
        RectF barRightRect = new RectF((float)Game.gridView.getWidth()-25,
            (float)Game.gridView.getHeight()-30,
            (float)Game.gridView.getWidth()-15,
            (float)Game.gridView.getHeight()-18);
            canvas.drawBitmap(barRightBitmap,null,barRightRect,cellBorderPaint);
        RectF barCenRect = new RectF((float)25,
            (float)Game.gridView.getHeight()-30,
            (float)Game.gridView.getWidth()-25,
            (float)Game.gridView.getHeight()-18);
            canvas.drawBitmap(barCenterBitmap,null,barCenRect,cellBorderPaint);
        // The handle is 24 px wide, centred on handleX, and extends 6 px above and below the
        // strip.
        RectF handleRect = new RectF(
            handleX-12f,
            (float)Game.gridView.getHeight()-30-6,
            handleX+12f,
            (float)Game.gridView.getHeight()-30+12+6);
            canvas.drawBitmap(handleBitmap,null,handleRect,cellBorderPaint);
        RectF doneRect = new RectF((float)Game.gridView.getWidth() -65,
            (float)65,
            (float)Game.gridView.getWidth()-15,
            (float)87);
        if(!donePressed)
        canvas.drawBitmap(donePressedBitmap,null,doneRect,cellBorderPaint);
        else
        canvas.drawBitmap(doneBitmap,null,doneRect,cellBorderPaint);
        }else{
            // Bar sits higher when a hardware keyboard may be in use on older systems
            if (Game.configuration.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES &&
                    Build.VERSION.SDK_INT < 24) {
                advance = 50;
            }
		RectF barLRect = new RectF((float)15,
		    (float)Game.gridView.getHeight() - advance,
		    (float)25,
		    (float)Game.gridView.getHeight() - advance+12);
            canvas.drawBitmap(barLeftBitmap,null,barLRect,cellBorderPaint);
        RectF barRightRect = new RectF((float)Game.gridView.getWidth()-15-10,
            (float)Game.gridView.getHeight() - advance,
            (float)Game.gridView.getWidth()-15,
            (float)Game.gridView.getHeight() - advance+12);
            canvas.drawBitmap(barRightBitmap,null,barRightRect,cellBorderPaint);
        RectF barCenRect = new RectF((float)25,
            (float)Game.gridView.getHeight() - advance,
            (float)Game.gridView.getWidth()-15-10,
            (float)Game.gridView.getHeight() - advance+12);
            canvas.drawBitmap(barCenterBitmap,null,barCenRect,cellBorderPaint);
        // In landscape, buttonAlpha holds the handle's x centre.
        RectF handleRect = new RectF(
            buttonAlpha - 12f,
            (float)Game.gridView.getHeight() - advance -6,
            buttonAlpha + 12f,
            (float)Game.gridView.getHeight() - advance+12+6);
            canvas.drawBitmap(handleBitmap,null,handleRect,cellBorderPaint);
        RectF doneRect = new RectF((float)Game.gridView.getWidth() -205,
            (float)20,
            (float)Game.gridView.getWidth()-155,
            (float)42);
        if(!donePressed)
        canvas.drawBitmap(donePressedBitmap,null,doneRect,cellBorderPaint);
        else
        canvas.drawBitmap(doneBitmap,null,doneRect,cellBorderPaint);
            }
        }
        labelPaint.setTextSize(18);
		blackPaint.setAlpha(255);
    }
	}
	private void drawCells() {
        /*
        Draws the cells that lie within the visible area.
         */

         	if(Game.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
    for(int i = 0; i < Game.solutionGrid.length; i++){ 
// Only rows that overlap the screen are drawn. In portrait, the area from keyboardTop down is left
// out.
if(((i*Game.baseScale+Game.panY)<(Game.screenHeight-Game.keyboardTop))&&
        (((i*Game.baseScale)+Game.baseScale+Game.panY) > 0)
        )
{
  for(int j = 0; j < Game.solutionGrid[0].length; j++){ 
              if((Game.solutionGrid[i][j] != '.'))
            {
            // The else below pairs with the inner if. Once a column starts past the right limit, j
            // jumps to the end, because every later column lies further right.
            if((((j*Game.baseScale)+Game.baseScale+Game.panX) > 0))
              if(((j*Game.baseScale+Game.panX)<Game.screenWidth))
              {

                  drawCellBackground(i, j);
                  drawCellContent(i, j);
              }
              else
            j=Game.solutionGrid[0].length;

          }
      }
}
      
  }
         	}
         	else{
         	    for(int i = 0; i < Game.solutionGrid.length; i++){
         	        if(((i*Game.baseScale+Game.panY)<Game.screenHeight)&&
         	                (((i*Game.baseScale)+Game.baseScale+Game.panY) > 0)
         	                )
         	        {
         	            for(int j = 0; j < Game.solutionGrid[0].length; j++){
         	                if((Game.solutionGrid[i][j] != '.'))
         	                {
         	                    if((((j*Game.baseScale)+Game.baseScale+Game.panX) > 0))
         	                        if(((j*Game.baseScale+Game.panX)<(Game.screenWidth - Game.sideWidth)))
         	                        {

                                        drawCellBackground(i, j);
                                        drawCellContent(i, j);
         	                        }
         	                        else
         	                            j=Game.solutionGrid[0].length;

         	                }
         	            }
         	        }

         	    }
         	}
    }
	/**
	 * Fills the cell inset by cellSize on every side.
	 */
	private void drawCell(int i, int j, Paint p){
        canvas.drawRect(
                (j * Game.baseScale) + Game.panX + cellSize,
                (i * Game.baseScale) + Game.panY + cellSize,
                (j * Game.baseScale) + Game.baseScale + Game.panX - cellSize,
                (i * Game.baseScale) + Game.baseScale + Game.panY - cellSize,
                p);
        // Columns with j % 3 == 1 get a 1 px line on the inner left edge, and those with j % 3 ==
        // 2 on the inner right. Rows get the same on their top and bottom edges.
        if (j % 3 == 1){
            canvas.drawRect(
                    (j * Game.baseScale) + Game.panX + cellSize,
                    (i * Game.baseScale) + Game.panY + cellSize,
                    (j * Game.baseScale) + Game.panX + cellSize + 1,
                    (i * Game.baseScale) + Game.baseScale + Game.panY - cellSize,
                    cellBorderPaint);
        }if (j % 3 == 2){
            canvas.drawRect(
                    (j * Game.baseScale) + Game.baseScale + Game.panX - cellSize - 1,
                    (i * Game.baseScale) + Game.panY + cellSize,
                    (j * Game.baseScale) + Game.baseScale + Game.panX - cellSize,
                    (i * Game.baseScale) + Game.baseScale + Game.panY - cellSize,
                    cellBorderPaint);
        }if (i % 3 == 1){
            canvas.drawRect(
                    (j * Game.baseScale) + Game.panX + cellSize,
                    (i * Game.baseScale) + Game.panY + cellSize,
                    (j * Game.baseScale) + Game.baseScale + Game.panX - cellSize,
                    (i * Game.baseScale) + Game.panY + cellSize + 1,
                    cellBorderPaint);
        }if (i % 3 == 2){
            canvas.drawRect(
                    (j * Game.baseScale) + Game.panX + cellSize,
                    (i * Game.baseScale) + Game.baseScale + Game.panY - cellSize - 1,
                    (j * Game.baseScale) + Game.baseScale + Game.panX - cellSize,
                    (i * Game.baseScale) + Game.baseScale + Game.panY - cellSize,
                    cellBorderPaint);
        }
        // Cells marked '+' are drawn as a ring
        if(Game.userGrid[i][j]=='+')
        {
          if (Game.prefs.getBoolean("nightMode", false) &&
                  Game.prefs.getBoolean("nightModeGrid", false)) {
              // circlePaint is pointed at a shared static paint, not copied. A later setColor or
              // setAlpha on circlePaint also changes that paint.
              circlePaint = nightCirclePaint;
          } else {
              circlePaint = blackPaint;
          }
            // Outer disc: cellSize cancels, so the radius is baseScale / 2 and the disc covers the
            // whole cell in the ring colour.
            float rad = (j * Game.baseScale + Game.baseScale + Game.panX - cellSize -
                    (j * Game.baseScale + Game.panX - cellSize)) / 2;

            canvas.drawCircle((j * Game.baseScale) + Game.panX + rad,
                (i * Game.baseScale) + Game.panY + rad,
                rad,
                circlePaint);

            // Inner disc: radius (baseScale - 2 * cellSize) / 2, same centre as the outer one,
            // filled with the cell paint. With baseScale 40 and cellSize 4 the outer radius is 20,
            // the inner 16, leaving a 4 px ring.
            rad = (j * Game.baseScale + Game.baseScale + Game.panX - cellSize -
                    (j * Game.baseScale + Game.panX + cellSize)) / 2;

            canvas.drawCircle((j * Game.baseScale+ Game.panX) + cellSize + rad,
                    (i * Game.baseScale + Game.panY) + cellSize + rad,
                    rad,
                    p);
        }
}
  private void drawCellWithFlag(int i, int j, Paint p, boolean isClueStart){
		try
		{
        canvas.drawRect(
    		(j*Game.baseScale)+Game.panX+cellSize,
    		(i*Game.baseScale)+Game.panY+cellSize,
    		(j*Game.baseScale)+Game.baseScale+Game.panX-cellSize,
    		(i*Game.baseScale)+Game.baseScale+Game.panY-cellSize,
    		p);
		// The flag is true when the cell's centre is right of the view's middle and its inner
		// bottom is within 70 px of the view's bottom.
		if((((j *Game.baseScale)+(float)Game.baseScale/(float)2 + Game.panX > (Game.gridView.getWidth()/2))&
                    ((i*Game.baseScale)+Game.baseScale+Game.panY-cellSize > (Game.gridView.getHeight() - 70))))
            Game.cellNearBottomRight =  true;
        else
            Game.cellNearBottomRight = false;
        // Cells marked '+' are drawn as a ring
            if(Game.userGrid[i][j]=='+') 
            {
          if (Game.prefs.getBoolean("nightMode", false) &&
                  Game.prefs.getBoolean("nightModeGrid", false)) {
              circlePaint = nightCirclePaint;
          } else {
              circlePaint = blackPaint;
          }
            float rad = (j * Game.baseScale + Game.baseScale + Game.panX - cellSize -
                    (j * Game.baseScale + Game.panX - cellSize)) / 2;

            canvas.drawCircle((j * Game.baseScale) + Game.panX + rad,
                (i * Game.baseScale) + Game.panY + rad,
                rad,
                circlePaint);

            rad = (j * Game.baseScale + Game.baseScale + Game.panX - cellSize -
                    (j * Game.baseScale + Game.panX + cellSize)) / 2;

            canvas.drawCircle((j * Game.baseScale+ Game.panX) + cellSize + rad,
                    (i * Game.baseScale + Game.panY) + cellSize + rad,
                    rad,
                    p);
        }}
		catch(Exception exception)
		{
            exception.printStackTrace();
		}
}
}
