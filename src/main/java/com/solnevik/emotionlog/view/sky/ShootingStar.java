/*
 * A shooting star that crosses the view diagonally, one step per draw. The constructor picks a
 * random start. Each draw adds 4 to progress, translates the canvas to the current spot and paints
 * a circle with a triangular tail. When progress reaches 100 plus the height, a new start is drawn
 * and progress restarts. Type 1 moves down-right with its tail to the upper left, and other types
 * move down-left with it to the upper right.
 */
package com.solnevik.emotionlog.view.sky;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.Random;

public class ShootingStar {
    private PointF position = new PointF();
    /**
     * Grows by 4 per draw; with height 800 a pass lasts 900 / 4 = 225 draws.
     */
    public int progress = 0;
    public int width = 0;
    public int height = 0;
    public Random random;
    public Paint paint;
    private int radius = SkyConstants.MIN_RADIUS;
    public int type;

    public ShootingStar(int width, int height, Random random, int radius, Paint paint, int type) {
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.random = random;
        this.paint = paint;
        this.type = type;
        // Needs height of at least 2 and width + height above 0, or nextInt throws. The start y is
        // taken from the upper half. The start x lies up to a height beyond the edge the star
        // moves away from, so its diagonal pass crosses the view.
        position.x = random.nextInt(width + height) - height;
        position.y = random.nextInt(this.height / 2);
    }

    /**
     * Without a moveTo the tail starts at the translated origin (0,0); with radius 2 its other
     * corners (98,96) and (96,98) meet the circle centred at (98,98).
     */
    private Path createLeftTail() {
        Path path = new Path();

        path.lineTo(SkyConstants.TAIL_SIZE - radius, SkyConstants.TAIL_SIZE - radius * 2);
        path.lineTo(SkyConstants.TAIL_SIZE - radius * 2, SkyConstants.TAIL_SIZE - radius);
        path.close();
        return path;
    }

    private Path createRightTail() {
        Path path = new Path();
        path.moveTo(SkyConstants.TAIL_SIZE * 2, 0);
        path.lineTo(SkyConstants.TAIL_SIZE, SkyConstants.TAIL_SIZE - radius);
        path.lineTo(SkyConstants.TAIL_SIZE + radius, SkyConstants.TAIL_SIZE);
        path.close();
        return path;
    }

    public void draw(Canvas canvas) {
        progress += 4;
        // The frame that resets draws nothing for this star.
        if (progress >= 100 + height) {
            position.x = random.nextInt(width + height) - height;
            position.y = random.nextInt(this.height / 2);
            progress = 0;
        } else {

            float x;
            float y;
            int saveCount;
            if (type == 1) {
                x = progress + position.x;
                y = progress - 100;
                saveCount = canvas.save();
                // y begins 100 plus the start y above the top and grows with progress, so the star
                // moves down as fast as it moves across.
                y -= position.y;
                canvas.translate(x, y);
                canvas.drawCircle(SkyConstants.TAIL_SIZE - radius, SkyConstants.TAIL_SIZE - radius, radius, paint);
                canvas.drawPath(createLeftTail(), paint);
            } else {
                x = (width - (progress + position.x));
                y = progress - 100;
                saveCount = canvas.save();
                y -= position.y;
                canvas.translate(x, y);
                canvas.drawCircle(SkyConstants.TAIL_SIZE, SkyConstants.TAIL_SIZE, radius, paint);
                canvas.drawPath(createRightTail(), paint);
            }
            canvas.restoreToCount(saveCount);
        }
    }
}
