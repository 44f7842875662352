/*
 * Custom view that strokes an arc of fixed width; the angle is set from outside, usually by
 * CircleAngleAnimation, and only shows on the next draw, so callers must invalidate.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws a ring whose arc, from the top and clockwise, spans the angle in degrees. */
public class CircleView extends View {

    private static final int STROKE_WIDTH = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float angle;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(0xFF2E7D32);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are inset by the full stroke width on every side so the stroke, centred on
        // the oval's edge, stays inside the view; the rectangle is reused to avoid allocating on
        // each draw.
        rect.set(STROKE_WIDTH, STROKE_WIDTH, getWidth() - STROKE_WIDTH, getHeight() - STROKE_WIDTH);
        // Start -90 is the top because 0 degrees points right; a positive sweep runs clockwise,
        // 360 closes the ring, and useCenter false keeps it a ring rather than a wedge.
        canvas.drawArc(rect, -90, angle, false, paint);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
