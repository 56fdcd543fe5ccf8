package com.lorvevel.CrosswordLib;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.View;

public class InputHandler extends View implements View.OnKeyListener {
	
	static float barOffsetX = -35, barPadding = 10;
	static RectF boardRect;
	static int barStep;
	Bitmap offscreenBitmap, gridBitmap;
	
	boolean active = false;
	boolean pressed = false;
	int cursorCol;
	
	int selectedIndex = 0;
	float cellSize2 = 7;
	int lastCol = 0;
	int lastRow = 0;
	float downX = 0;
	float downY = 0;
	float lastX = 0;
	float lastY = 0;
	float offsetX = 0;
	float offsetY = 0;
	float dragDistance = 0;
	Bitmap barLeft = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barleft);
	Bitmap barRight = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barright);
	Bitmap barCenter = BitmapFactory.decodeResource(getResources(), com.lorvevel.Crosswords.R.drawable.barcent);
	Context context;
	
	private void jumpToPrevClueDown(int newIndex , int currentIndex){

		AppLog.log(Game.TAG, "doPrevClueInListSkipFilledDOWN newIndex "+newIndex + " currentIndex "+currentIndex);
		
		if (newIndex == findFirstDownClue()){
			jumpToPrevClueAcross(newIndex , newIndex);
		}else{
			boolean found = false;
			if (Game.prefs.getBoolean("skipFilled", true)) {

				for (int i = newIndex - 1; i>= findFirstDownClue(); i--) {
					Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
					AppLog.log(Game.TAG, "i "+i);
					if(findNextUnfilled()){

						Game.selectClue(i, Game.currentSelection.offset,"pV");			
						
						AppLog.log(Game.TAG, "found15");
						found  = true;
						break;
					}
				}
				if (!found) {
					for (int i = Game.clueEntries.length - 1; i >= currentIndex; i--) {
						Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
						if(findNextUnfilled()){
							
							Game.selectClue(i, Game.currentSelection.offset, "pV");
							AppLog.log(Game.TAG, "found2");

							found  = true;
							break;
						}
					}

				}
			}else{	
					AppLog.log(Game.TAG, "newIndex "+currentIndex + " currentIndex "+currentIndex);
					int nIndex = 0;
					if (currentIndex > findFirstDownClue()) {
						nIndex = currentIndex - 1;
					} else {
						nIndex = Game.clueEntries.length - 1;
					}
					AppLog.log(Game.TAG, "newIndex "+nIndex);

					Game.selectClue(nIndex, 0 , "pV");	
			}
			
			if (!found) {
				AppLog.log(Game.TAG, "!found");
				int nIndex = 0;
				if (currentIndex > findFirstDownClue()) {
					nIndex = currentIndex - 1;
				} else {
					nIndex = Game.clueEntries.length - 1;
				}
				AppLog.log(Game.TAG, "newIndex "+nIndex);
				
				Game.selectClue(nIndex, 0 , "pV");

			}
		}
	}

	private void jumpToPrevClueAcross(int newIndex , int currentIndex){
			
		if(currentIndex<=0){
			jumpToPrevClueDown(currentIndex , currentIndex);
		} else {
	
			int nIndex = 0;
			if (Game.prefs.getBoolean("skipFilled", true)) {

				AppLog.log(Game.TAG, "skipFilled");
				boolean found = false;
				for (int i = currentIndex-1; i>=0; i--) {
					Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
					
					if(findNextUnfilled()){
						AppLog.log(Game.TAG, "found1");

						Game.selectClue(i, Game.currentSelection.offset, "pV");
							found  = true;
							break;
					}
				}	
				if (!found) {
					AppLog.log(Game.TAG, "<=0");
					for (int i = findFirstDownClue() - 1; i > currentIndex; i--) {
						Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
						if(findNextUnfilled()){
							AppLog.log(Game.TAG, "found2");

							Game.selectClue(i, Game.currentSelection.offset, "pV");
							found  = true;
							break;
						}

					}	
				}
				if (!found) {
					AppLog.log(Game.TAG, "notfoundfound");
					if (currentIndex > 0) {

						nIndex = currentIndex - 1;
					} else {
						nIndex = findFirstDownClue() - 1;
					}
					Game.selectClue(nIndex, 0, "pV");
				}
			} else {
				AppLog.log(Game.TAG, "else");
				if (currentIndex - 1 < 0) {
					nIndex = findFirstDownClue() - 1;
				} else {
					nIndex = currentIndex - 1;
				}
				Game.selectClue(nIndex, 0, "pV");
			}
		}
	}


	private void jumpPrev(){

		//normal no auto jump with directions
		AppLog.log(Game.TAG, "prevnoauto");

		AppLog.log(Game.TAG, "prev");
		int newIndex = Game.currentSelection.clue.index;
		int currentIndex = Game.currentSelection.clue.index;

		if(Game.currentSelection.clue!=null){
			if (Game.currentSelection.clue.direction == "DOWN"){
				switch (Game.prefs.getInt("jumpType", 0)) {
				case 0:
					jumpToPrevClueDown(currentIndex, newIndex);
					break;
				case 1:
					jumpToPreviousNumber();
					break;
				case 2:
					skipToNextEmpty();
					break;
				}
			}else{
				switch (Game.prefs.getInt("jumpType", 0)) {
				case 0:
					jumpToPrevClueAcross(currentIndex , newIndex);
					break;
				case 1:
					jumpToPreviousNumber();
					break;
				case 2:
					skipToNextEmpty();
					break;
				}

				AppLog.log(Game.TAG, "acros");
			}
		}
		redraw();
	}

	private void autoJumpPrev(){
		//normal auto jump with directions
		// from the start of a word to the end....0
		AppLog.log(Game.TAG, "prev");
		if (Game.prefs.getBoolean("autoJump", true)) {

			int newIndex = Game.currentSelection.clue.index;
			int currentIndex = Game.currentSelection.clue.index;

			if(Game.currentSelection!=null && Game.currentSelection.clue!=null){
				if (Game.currentSelection.clue.direction == "DOWN"){

					if (Game.prefs.getInt("jumpType", 0) == 1) {
						jumpToPreviousNumber();
					} else {
						if (currentIndex == findFirstDownClue()) {
							currentIndex = Game.clueEntries.length;
						}
						int nIndex = 0;
						if (currentIndex > findFirstDownClue()) {
							nIndex = currentIndex - 1;
						} else {
							nIndex = Game.clueEntries.length - 1;
						}

						Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
					}
				}else{
					if (Game.prefs.getInt("jumpType", 0) == 1) {
						jumpToPreviousNumber();
					}else if (currentIndex == 0) {

						int nIndex = findFirstDownClue();
						Game.selectClue(newIndex, Game.clueEntries[newIndex].length - 1, "pV");
					} else {

						int nIndex = 0;
						if (newIndex > 0) {
							nIndex = newIndex - 1;
						} else {
							nIndex = findFirstDownClue() - 1;
						}

						Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
					}
				}
			}
			redraw();
		}
	}
	
	private void autoJumpPrevSkipFilled(){
		//normal auto jump with directions
			AppLog.log(Game.TAG, "prev");
			if (Game.prefs.getBoolean("autoJump", true)) {

				int newIndex = Game.currentSelection.clue.index;
				int currentIndex = Game.currentSelection.clue.index;

				if(Game.currentSelection.clue!=null){
					if (Game.currentSelection.clue.direction == "DOWN"){
						if (Game.prefs.getInt("jumpType", 0) == 1) {
							jumpToPreviousNumber();
						} else {
							boolean found  = false;

							if (currentIndex == findFirstDownClue()) {
								currentIndex = Game.clueEntries.length;
							}
							if (Game.prefs.getBoolean("skipFilled", true)) {
								for (int i = currentIndex - 1; i>= findFirstDownClue(); i--) {
									Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
									Game.currentSelection.setOffset(Game.currentSelection.length-1);
									if (findMistakeOrFill()) {
										found  = true;
										break;
									}
								}

								if (!found) {
									for (int i = Game.clueEntries.length - 1; i >= newIndex; i--) {

										Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
										Game.currentSelection.setOffset(Game.currentSelection.length-1);
										if (findMistakeOrFill()) {
											found  = true;
											break;
										}
									}

								}
							}else{	
								int nIndex = 0;
								if (currentIndex > findFirstDownClue()) {
									nIndex = currentIndex - 1;
								} else {
									nIndex = Game.clueEntries.length - 1;
								}
								Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
							}
							if (!found) {
								int nIndex = 0;
								if (currentIndex > findFirstDownClue()) {
									nIndex = currentIndex - 1;
								} else {
									nIndex = Game.clueEntries.length - 1;
								}
								Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");

							}
						}
					}else{
						if (Game.prefs.getInt("jumpType", 0) == 1) {
							jumpToPreviousNumber();
						}else{


							AppLog.log(Game.TAG, "acros");
							boolean found  = false;
							if (currentIndex == 0) {
								AppLog.log(Game.TAG, "= zeron");
								for (int i = findFirstDownClue()-1; i>= 0; i--) {
									Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
									Game.currentSelection.setOffset(Game.currentSelection.length-1);
									if (findMistakeOrFill()& i>0) {
										AppLog.log(Game.TAG, "= zeron found");
											found  = true;
											break;
									}

								}
								if (!found) {
									int nIndex = findFirstDownClue() - 1;

									Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
								}
							} else if (Game.prefs.getBoolean("skipFilled", true)) {

								AppLog.log(Game.TAG, "skipFilled");
								for (int i = currentIndex-1; i>=0; i--) {
									Game.currentSelection = new ClueSlot(Game.clueEntries[i]);

									if(findMistakeOrFill()){
										AppLog.log(Game.TAG, "found12");
											found  = true;
											break;
									}
								}	
								if (!found) {
									AppLog.log(Game.TAG, "<=0");
									for (int i = findFirstDownClue() - 1; i > currentIndex; i--) {
										Game.currentSelection = new ClueSlot(Game.clueEntries[i]);
										if(findMistakeOrFill()){
											AppLog.log(Game.TAG, "found2");
												found  = true;
												break;
										}

									}	
								}
								if (!found) {
									AppLog.log(Game.TAG, "notfoundfound");
									int nIndex = 0;
									if (currentIndex > 0) {

										nIndex = currentIndex - 1;
									} else {
										nIndex = findFirstDownClue() - 1;
									}
									Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
								}
							} else {
								AppLog.log(Game.TAG, "else");

								int nIndex = 0;
								if (currentIndex > 0) {
									nIndex = currentIndex - 1;
								} else {
									nIndex = findFirstDownClue() - 1;
								}

								Game.selectClue(nIndex, Game.clueEntries[nIndex].length - 1, "pV");
							}
						}
					}
				}
				redraw();
			}	
	}
	
	private void jumpNextWordNoAuto(){
		AppLog.log(Game.TAG, "nextWordnoauto");

		jumpToAdjacentClue();
	}


	private void inLineJump(){
		AppLog.log(Game.TAG, "inLineJump");
		Game.currentSelection.setOffset(Game.currentSelection.length-1);
		int oldX = Game.currentSelection.getRow();
		int oldY = Game.currentSelection.getCol()+Game.currentSelection.offset;
		AppLog.log(Game.TAG,"inLineJump oldX "+oldX + " oldY "+oldY);
		AppLog.log(Game.TAG ,  "oldX "+oldX + " oldY "+oldY + " sC.selectedPosition "+Game.currentSelection.offset);
		//go to next non black
		boolean found = false;
		int i = 0;
		while(!found){
			try {
				i++;
				if (oldY + i >= Game.solutionGrid.length) {
					i = -oldY;
					if (oldX < Game.solutionGrid[0].length-1) {
						oldX++;
					}else{
						oldX = 0;
					}
				}

				if (Game.solutionGrid[oldY+i][oldX] == '.') {

				}else{
					found = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		//end of block find next block

		boolean ff2 = scanWordsForCell(i, oldX, oldY);

		if (!ff2) {
			int newY = 0;
			if (oldX<Game.solutionGrid[0].length-1) {
				oldX = oldX+1;
			}else{
				oldX = 0;
				i = 0;
			}

			ff2 = scanWordsForCell(i, oldX, oldY);

			if (!ff2) {
			
				if (oldY<Game.solutionGrid.length-1) {
					oldY = oldY+1;
				}else{
					oldY = 0;
					i = 0;
				}
				ff2 = scanWordsForCell(i, oldX, oldY);

				if (!ff2) {

					if (oldY<Game.solutionGrid.length-1) {
						newY = oldY + 1;
					}else{
						newY = 0;
						i = 0;
					}
					boolean ff3 = scanWordsForCell(i, oldX, newY);

					if (!ff3) {

						if (newY<Game.solutionGrid.length-1) {
							newY = newY + 1;
						}else{
							newY = 0;
							i = 0;
						}	
						ff3 = scanWordsForCell(i, oldX, newY);

						if (!ff3) {

							if (oldX<Game.solutionGrid.length-1) {
								oldX = oldX + 1;
							}else{
								oldX = 0;
								i = 0;
							}
							ff3 = scanWordsForCell(i, oldX, 0);

							if (!ff3) {

								if (oldX<Game.solutionGrid.length-1) {
									oldX = oldX + 1;
								}else{
									oldX = 0;
									i = 0;
								}
								ff3 = scanWordsForCell(i, oldX, 0);
							}
						}
					}
				}
			}		
		}	
	}

	//find the word that the cell is involved with
	//cell is selected within the word
	private boolean scanWordsForCell(int i, int oldX, int oldY){
		boolean found  = false;
		for (int c = findFirstDownClue(); c < Game.clueEntries.length; c++) {
			if(!selectClueCell(c, oldX, oldY+i)){
				if(findNextUnfilled()){

					return true;
				}
				if (oldX<Game.solutionGrid[0].length-1) {
					scanRight(oldX+1, 0);
				}else{
					scanRight(0, 0);
				}
				found  = true;
			}else{
				found  = false;
			}
		}	
		return found;

	}

	private void inLinePrev(){
		if(Game.currentSelection.clue.direction == "ACROSS"){
			inLinePrevAcross();
		}else{
			inLinePrevDown();
		}
	}
	
	private void inLinePrevAcross(){
		AppLog.log(Game.TAG, "inLinePrevHor");
		Game.currentSelection.setOffset(0);
		int oldX = Game.currentSelection.getRow();
		int oldY = Game.currentSelection.getCol()+Game.currentSelection.offset;
		AppLog.log(Game.TAG, "inLinePrevHor oldX "+oldX + " oldY "+oldY);
		AppLog.log(Game.TAG ,  "oldX "+oldX + " oldY "+oldY + " sC.selectedPosition "+Game.currentSelection.offset);
		boolean found = false;
		int i = 0;

		while(!found){
			try {
				AppLog.log(Game.TAG, "while (!found) "+i);
				i++;
				if (oldX - i < 0) {
					i = 0;
					oldX = Game.solutionGrid[0].length-1;
					if (oldY<=0) {
						oldY = Game.solutionGrid.length-1;
					}else{
						oldY --;
					}
					i=0;
				}
				AppLog.log(Game.TAG, "oldY "+oldY + " i "+i + " oldX "+oldX);
				if (Game.solutionGrid[oldY][oldX-i] == '.') {

				}else{
					AppLog.log(Game.TAG, "found3 ");
					found = true;
				}
				AppLog.log(Game.TAG, "found "+found + " oldY "+oldY + " i "+i + " oldX "+oldX);

			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		//end of block find next block
		int newX = oldX;

		boolean ff2 = scanAcrossLeft(i, oldX, oldY);
		AppLog.log(Game.TAG, "found13 "+ff2);

		if (!ff2) {

			AppLog.log(Game.TAG, "oldX "+oldX + " i "+i + " oldY "+oldY );
			if (oldX-i<0) {
				newX = Game.solutionGrid[0].length-1;
				i = 0;
			}
			int newY = 0;
			if (oldY<0) {
				newY = Game.solutionGrid.length-1;
			}else{
				newY = oldY-1;
			}
			AppLog.log(Game.TAG, " oldX "+newX + " i "+i + " oldY "+newY );

			ff2 = scanAcrossLeft(i, newX, newY);
			AppLog.log(Game.TAG, "last found "+ff2);
			if (!ff2) {

				if (newX-i<0) {
					newX = Game.solutionGrid[0].length-1;
					i = 0;
				}else{
					newX--;
				}
				AppLog.log(Game.TAG, "  oldX "+newX + " i "+i + " oldY "+newY );

				ff2 = scanAcrossLeft(i, newX, newY);
				AppLog.log(Game.TAG, "  last last found "+ff2);
				if (!ff2) {

					if (newX-i<0) {
						newX = Game.solutionGrid[0].length-1;
						i = 0;
					}else{
						newX--;
					}
					AppLog.log(Game.TAG, "   oldX "+newX + " i "+i + " oldY "+newY );
					ff2 = scanAcrossLeft(i, newX, newY);
					AppLog.log(Game.TAG, "   last last last found "+ff2);
				}
			}	
		}	
	}


	private void inLinePrevDown(){
		AppLog.log(Game.TAG, "inLinePrev");
		Game.currentSelection.setOffset(0);
		int oldX = Game.currentSelection.getRow();
		int oldY = Game.currentSelection.getCol()+Game.currentSelection.offset;
		AppLog.log(Game.TAG, "inLinePrev oldX "+oldX + " oldY "+oldY);
		AppLog.log(Game.TAG ,  "oldX "+oldX + " oldY "+oldY + " sC.selectedPosition "+Game.currentSelection.offset);
		boolean found = false;
		int i = 0;

		while(!found){
			try {
				AppLog.log(Game.TAG, "while (!found) "+i);
				i++;
				if (oldY - i < 0) {
					i = 0;
					oldY = Game.solutionGrid.length-1;
					if (oldX<=0) {
						oldX = Game.solutionGrid[0].length-1;
					}else{
						oldX --;
					}
					i=0;
				}
				AppLog.log(Game.TAG, "oldY "+oldY + " i "+i + " oldX "+oldX);
				if (Game.solutionGrid[oldY-i][oldX] == '.') {

				}else if (scanWordsAlongColumn(i, oldX, oldY) || Game.currentSelection.clue.direction == "ACROSS") {
					AppLog.log(Game.TAG, "found3 ");
					found = true;
				}
				AppLog.log(Game.TAG, "found "+found + " oldY "+oldY + " i "+i + " oldX "+oldX);

			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		//end of block find next block

		int newY = oldY;
		int newX = oldX;

		if (!found) {
			found = scanWordsAlongColumn(i, newX, newY);
		}
		AppLog.log(Game.TAG, "found14 "+found);
		if (!found) {

			int h = 0;
			if (oldY-i<0) {
				newY = Game.solutionGrid.length-1;
				if (newX<0) {
					newX = Game.solutionGrid[0].length-1;
				}else{
					newX = oldX-1;
				}
			}else{
				h = i;
			}
			AppLog.log(Game.TAG, "oldX "+newX);
			found = scanWordsAlongColumn(h, newX, newY);				
			AppLog.log(Game.TAG, "last found "+found);
		}	
	}
	
	private boolean scanAcrossLeft(int i, int oldX , int oldY){
		AppLog.log(Game.TAG, "scanAcrossForLateralJumpLeft ");

		boolean found  = false;
		boolean scanWord  = true;
		for (int c = findFirstDownClue()-1; c >= 0; c--) {
			AppLog.log(Game.TAG, "scanWord "+c);
			AppLog.log(Game.TAG, "scanWord "+c);

			if(!selectClueCell(c, oldX-i, oldY)){

				if(findNextUnfilled()){
					AppLog.log(Game.TAG, "checkNextWord ");
					return scanWord ;
				}
				if (oldX>0) {
					AppLog.log(Game.TAG, "here3 ");	


					scanAcrossForLateralJumpLeftToNext(oldX-1, 0);
				}else{
					AppLog.log(Game.TAG, "here4 ");

					scanAcrossForLateralJumpLeftToNext(Game.solutionGrid[0].length-1, 0);
				}

				found  = true;
			}
		}	
		return found;

	}

	private boolean scanWordsAlongColumn(int i, int oldX, int oldY){
		boolean scanWord  = true;
		boolean found  = false;
		for (int c = Game.clueEntries.length-1; c >= findFirstDownClue(); c--) {
			AppLog.log(Game.TAG, "scanWord "+c);

			if(!selectClueCell(c, oldX, oldY-i)){

				if(findNextUnfilled()){
					AppLog.log(Game.TAG, "checkNextWord ");
					return scanWord ;
				}
				if (oldX>0) {

					
					scanAcrossForLateralJumpLeftToNext(oldX-1, 0);
				}else{

					
					scanAcrossForLateralJumpLeftToNext(Game.solutionGrid[0].length-1, 0);
				}

				found  = true;
			}
		}	
		return found;

	}
	
	
	private void scanAcrossForLateralJumpLeftToNext(int oldX, int oldY){

		if(oldX==cursorCol)	{
			return;
		}
		Game.currentSelection.setOffset(Game.currentSelection.length-1);

		boolean found = false;
		int i = 0;
		while(!found){
			try {
				AppLog.log(Game.TAG, "while (!found) "+i + " grid[oldY + i][oldX] "+Game.solutionGrid[oldY + i][oldX]);
				i++;

				if (oldY - i < 0) {

					oldY = Game.solutionGrid.length-1;

					i = 0;
					if (oldX<0) {
						oldX = Game.solutionGrid[0].length-1;
					}else{
						oldX--;
					}

					i=0;
				}

				// any cell that is not black ends the search
				if (Game.solutionGrid[oldY - i][oldX] != '.') {
					found = true;
				}
				if (Game.solutionGrid[oldY - i][oldX] == '.') {

				}else if (Game.solutionGrid[oldY-i][oldX] == '-'){

					found = true;
				}else if (Game.prefs.getBoolean("showMistakes",false)&&(Game.solutionGrid[oldY-i][oldX] != Game.lockedGrid[oldY+i][oldX])) {

					found = true;
				}

			} catch (Exception e) {
				break;
			}
		}
		//end of block find next block

		for (int j = Game.clueEntries.length-1; j >= findFirstDownClue(); j--) {
			for (int c = Game.solutionGrid[0].length; c >= findFirstDownClue(); c--) {
				if(!selectClueCell(j, c, oldY-i)){

					if(findNextUnfilled()){

						AppLog.log(Game.TAG, "checkNextWord ");
						AppLog.log(Game.TAG, "break "+j);
						return;
					}
					if (oldX>0) {

						if (oldY - i>= 0) {
							AppLog.log(Game.TAG, "0X oldX "+c + " oldY + i "+(oldY + i));
							scanAcrossForLateralJumpLeftToNext(c, oldY - i);

						}else{
							AppLog.log(Game.TAG, "1X oldX ");
							scanAcrossForLateralJumpLeftToNext(c-1, 0);
						}				
					}else{

						scanAcrossForLateralJumpLeftToNext(0, 0);
					}				
				}
			}

		}
	}
	
	private void scanRight(int oldX, int oldY){


		jumpToNextEmpty(oldX,oldY,false);


	}

	private void jumpToNextEmpty(int oldX, int oldY ,boolean wrapped){

		if(oldX==cursorCol)	{
			return;
		}
		Game.currentSelection.setOffset(0);

		boolean found = false;
		int i = 0;

		while(!found){
			try {
				AppLog.log(Game.TAG, "while (!found) "+i + " grid[oldY + i][oldX] "+Game.solutionGrid[oldY + i][oldX]);

				if (oldY + i >= Game.solutionGrid.length) {
					i = -oldY;
				}

				if (Game.solutionGrid[oldY + i][oldX] == '.') {
					i++;
				}else if (Game.solutionGrid[oldY+i][oldX] == '-'){
					found = true;

				}else if (Game.prefs.getBoolean("showMistakes",false)&&(Game.solutionGrid[oldY+i][oldX] != Game.lockedGrid[oldY+i][oldX])) {
					found = true; 
				}else{
					i++;
				}

			} catch (Exception e) {
				break;
			}
		}
		//end of block find next block

		for (int j = findFirstDownClue(); j < Game.clueEntries.length; j++) {
			for (int c = oldX; c < Game.solutionGrid[0].length; c++) {
				if(!selectClueCell(j, c, oldY+i)){

					if(findNextUnfilled()){

						AppLog.log(Game.TAG, "checkNextWord ");
						AppLog.log(Game.TAG, "break "+j);
						return;
					}
					if (c<Game.solutionGrid[0].length-1) {
						if (oldY+i<Game.solutionGrid.length-1) {
							AppLog.log(Game.TAG, "0X oldX "+c + " oldY + i "+(oldY + i));
							scanRight(c, oldY+i);
						}else{
							AppLog.log(Game.TAG, "1X oldX ");
							scanRight(c+1, 0);
						}				
					}else if(!wrapped){
						jumpToNextEmpty(0, 0,true);
					}			
				}
			}

		}
	}
	
	private void jumpToAdjacentClueCursor(){

			cursorCol = Game.currentSelection.getRow();
		
			inLineJump();
	}

}
