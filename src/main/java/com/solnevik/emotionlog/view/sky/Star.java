/*
 * A background star whose position the sky view shifts horizontally while origin keeps its
 * starting point. Construction picks a random speed factor and whether it twinkles. On each draw a
 * twinkling star first pulses, then paints a filled circle whose shadow radius matches its size.
 */
package com.solnevik.emotionlog.view.sky;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Random;

/**
 * 星星
 */
public class Star {
    public boolean twinkle = true;
    public float[] speedFactors = new float[]{0.1f, 0.2f, 0.25f, 0.3f, 0.4f, 1};
    public float speed = 0.2f;
    public boolean userAdded = false;

    /**
     * userAdded marks stars that the view steps frame by frame instead of placing them by the
     * shared animator offset.
     */
    public Star(int radius, Point origin, boolean userAdded) {
        this.userAdded = userAdded;
        init(radius, origin);

    }


    public Star(int radius, Point origin) {
        init(radius, origin);

    }

    public int radius;
    private boolean growing = false;
    private int frameCount = 0;
    public Point origin;
    public Point position;

    private void init(int radius, Point origin) {
        this.radius = radius;
        this.origin = origin;
        this.position = new Point(origin);
        Random random = new Random();
        speed = speedFactors[random.nextInt(speedFactors.length)];
        twinkle = random.nextBoolean();
    }


    /**
     * Flips the radius by one every PULSE_FRAMES calls: radius 2 becomes 3 at call 25 and is back
     * to 2 at call 50.
     */
    private void pulse() {
        frameCount++;

        if (frameCount == SkyConstants.PULSE_FRAMES) {
            frameCount = 0;

            if (growing) {
                radius--;
                growing = false;
            } else {
                radius++;
                growing = true;
            }
        }
    }


    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(SkyConstants.STAR_COLOR);
        paint.setStyle(Paint.Style.FILL);
        if (twinkle) {
            pulse();
        }

        paint.setShadowLayer(radius, 0, 0, SkyConstants.STAR_COLOR);
        canvas.drawCircle(position.x, position.y, radius, paint);
    }

    /**
     * Only origin changes here; for stars that are not user-added, position follows on the next
     * offset-based move.
     */
    public void setOrigin(Point origin) {
        this.origin = origin;
    }
}
