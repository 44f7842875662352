/*
 * Animates a CircleView's sweep: the start angle is read once at construction, and each frame sets
 * a linear blend toward the target and redraws.
 */
package utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Moves the circle's angle from where it is to the given one. */
public class CircleAngleAnimation extends Animation {

    private final CircleView circle;
    private final float oldAngle;
    private final float newAngle;

    public CircleAngleAnimation(CircleView circle, int newAngle) {
        this.circle = circle;
        this.oldAngle = circle.getAngle();
        this.newAngle = newAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // With an old angle of 0 and a target of 118, an interpolated time of 0.5 gives 59.
        circle.setAngle(oldAngle + (newAngle - oldAngle) * interpolatedTime);
        circle.invalidate();
    }
}
