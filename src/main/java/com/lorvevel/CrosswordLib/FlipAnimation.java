package com.lorvevel.CrosswordLib;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * This class provides the Flip Animation effect of the Widget.
 * This Class uses the android Animation framework to achieve the animation effect.
 */

public class FlipAnimation extends Animation {
    /**
     * Created in initialize, which the framework calls before any applyTransformation.
     */
    private Camera camera;

    private final float endDegrees;
    private final float startDegrees;
    private final float pivotX;
    private final float pivotY;

    /**
     * creates the flip animation object to flip the widget.
     * 
     * @param fromDegrees
     *            - start angle of rotation
     * @param toDegrees
     *            - end angle of rotation
     * @param centerX
     *            - center x of widget
     * @param centerY
     *            center y of widget
     */

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX,
            float centerY) {
        startDegrees = fromDegrees;
        endDegrees = toDegrees;
        pivotX = centerX;
        pivotY = centerY;
    }

    /**
     * initialize the animation
     * 
     * @param width
     *            - Widget width
     * @param height
     *            - Widget Height
     * @param parentWidth
     *            - Parent Width
     * @param parentHeight
     *            - Parent Height
     */
    @Override
    public void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    /**
     * Apply the transformation according to the defined time frame.
     * 
     * @param interpolatedTime
     *            - time
     * @param transformation
     *            - transformation object
     */
    @Override
    protected void applyTransformation(float interpolatedTime,
            Transformation transformation) {
        // Linear interpolation between the two angles, e.g. 0 to 180 at time 0.5 gives 90 degrees.
        final float fromDegrees = startDegrees;
        float degrees = fromDegrees
                + ((endDegrees - fromDegrees) * interpolatedTime);

        final float cX = pivotX;
        final float cY = pivotY;
        final Camera camera = this.camera;

        final Matrix matrix = transformation.getMatrix();

        // save and restore keep each frame's rotation from building on the previous one.
        camera.save();
        // Rotating about the Y axis turns the view like a page, a horizontal flip.
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the rotation and back afterwards turns the view
        // about (pivotX, pivotY) rather than its top-left corner.
        matrix.preTranslate(-cX, -cY);
        matrix.postTranslate(cX, cY);
    }
}
