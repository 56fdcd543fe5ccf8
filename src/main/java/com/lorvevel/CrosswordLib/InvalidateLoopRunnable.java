package com.lorvevel.CrosswordLib;

class InvalidateLoopRunnable implements Runnable{

  final CreateAccount view;
  InvalidateLoopRunnable(CreateAccount account){
    view = account;
  }
  public void run() {
	  
	  // redraw every 200 ms; any failure restarts the loop
	  while(true){
		try{
			while(true){
				Thread.sleep(200);
				CreateAccount.clickTarget.postInvalidate();
			}
		}catch(Exception e){}
	  }
  
  }
}
