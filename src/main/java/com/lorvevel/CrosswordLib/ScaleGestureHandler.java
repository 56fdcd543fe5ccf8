/*
 * Follows a pinch through ScaleGestureDetector callbacks: onScaleBegin sets scaling, each onScale
 * forwards a step factor and focus point to zoomBy, and onScaleEnd clears scaling and calls
 * endZoom. isActive reports that flag to callers. onTouch passes each event to the detector, whose
 * callbacks fire during that call.
 */
package com.lorvevel.CrosswordLib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns pinch gestures into zoom calls on InputHandler. attach must run before onTouch.
 */
@SuppressLint("NewApi")
public class ScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener,TouchHandler {
    private ScaleGestureDetector detector;
    private InputHandler view;
    
    public ScaleGestureHandler(){}
    public boolean scaling = false;

    public boolean isActive()
    {
    	return scaling;
    }
    public boolean onScale(ScaleGestureDetector detector) {
        // getScaleFactor is the change since the previous scale event, so zoomBy receives relative
        // steps such as 1.05 then 1.03; the focus coordinates are truncated to whole pixels.
        view.zoomBy(detector.getScaleFactor(), (int) detector.getFocusX(), (int) detector.getFocusY());
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) { System.out.println("Begin"); scaling = true; return true;}
    public void onScaleEnd(ScaleGestureDetector detector) { scaling = false; view.endZoom(); }

    public boolean onTouch(MotionEvent event) {
        boolean success = false;
        try {
        	detector.onTouchEvent(event);
            // An event counts as handled while a scale is in progress or whenever more than one
            // pointer is down, so a second finger still returns true before the detector starts
            // scaling.
            success = detector.isInProgress();
            if (!success) success = event.getPointerCount() > 1;
        } catch (Exception e) { e.printStackTrace(); }
        return success;
    }
    
    /**
     * The detector is built here from view.getContext(), so onTouch works only after this call.
     */
    public void attach(InputHandler view, Context context, int w) {
        this.view = view;
        detector = new ScaleGestureDetector(view.getContext(), this);
    }
}
