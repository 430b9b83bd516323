/*
 * A frame layout that paints a scrolling star field with shooting stars. On a size change,
 * generateStars fills the near and far star lists and adds three shooting stars, and a second
 * later an endlessly repeating animator starts. Each animator update sets offset to a fraction of
 * the width and invalidates, so onDraw moves every star and repaints. Generated stars slide left
 * by the shared offset, near ones twice as fast as far ones, while user-added stars step left each
 * frame.
 */
package com.solnevik.emotionlog.view.sky;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.solnevik.emotionlog.R;
import com.solnevik.emotionlog.bean.StarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StarSkyView extends FrameLayout {

    public static String TAG = "StarSkyView";
    private static final int DEFAULT_STAR_RADIUS = 2;
    private static final int DEFAULT_DURATION = 40000;
    private int starRadius = DEFAULT_STAR_RADIUS;
    /**
     * Multipliers for the offset: near stars move 2 widths per animator cycle and far stars 1.
     */
    private int nearSpeed = SkyConstants.NEAR_SPEED;
    private int farSpeed = SkyConstants.FAR_SPEED;
    private Paint paint;
    private int viewHeight;
    private int viewWidth;
    private List<Star> nearStars;
    private List<Star> farStars;

    private Random random;
    private List<ShootingStar> shootingStars;
    /**
     * While true, onDraw skips the plain stars and draws only the shooting stars.
     */
    public boolean adding = false;
    private ValueAnimator animator;
    private int starCount;
    private int animDuration;
    /**
     * Animated fraction times viewWidth, rising from 0 to the width each cycle.
     */
    private float offset;


    public StarSkyView(@NonNull Context context) {
        this(context, null);
    }

    public StarSkyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Handler handler;

    public StarSkyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs first so the lists and paint exist; the star total defaults to 20 and the
        // cycle length to 40000 ms.
        init();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarSkyView);

        starRadius = ta.getInt(R.styleable.StarSkyView_starRadius, DEFAULT_STAR_RADIUS);
        starCount = ta.getInt(R.styleable.StarSkyView_starTotal, 20);
        animDuration = ta.getInt(R.styleable.StarSkyView_starSkyDuration, DEFAULT_DURATION);
        ta.recycle();
    }

    //初始化列表、Paint、Random和Handler
    private void init() {
        nearStars = new ArrayList<>();
        farStars = new ArrayList<>();
        shootingStars = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(SkyConstants.STAR_COLOR);
        paint.setStyle(Paint.Style.FILL);
        random = new Random();
        handler = new Handler();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending posts such as the delayed start and resume, and discards the animator so
        // startOrResume later builds a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animator != null) {
            animator.pause();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!adding) {
            drawStars(canvas);
        }

        for (int i = 0; i < shootingStars.size(); i++) {
            ShootingStar shootingStar = shootingStars.get(i);
            shootingStar.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Regenerating here replaces every star, user-added ones included. It needs a nonzero
        // size, since generateStars calls nextInt on the width and height.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        generateStars();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animator == null) {
                    startAnimator();
                }
            }
        }, 1000);
    }


    private void drawStars(Canvas canvas) {

        Star star;
        for (int i = 0; i < nearStars.size(); i++) {
            star = nearStars.get(i);
            move(star, nearSpeed).draw(canvas);
        }
        for (int i = 0; i < farStars.size(); i++) {
            star = farStars.get(i);
            move(star, farSpeed).draw(canvas);
        }

    }


    /**
     * User-added stars ignore offset and step on their own; generated stars are placed from origin
     * and offset.
     */
    private Star move(Star star, float speed) {

        if (star.userAdded) {
            return moveBySpeed(star, speed);
        } else {
            return moveByOffset(star, speed);
        }

    }


    private void startAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(animDuration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offset = ((float) animation.getAnimatedValue()) * viewWidth;
                    invalidate();
                }
            });
        }
        // cancel then start restarts the animator from 0 even if it was already running.
        animator.cancel();
        animator.start();
    }


    private Star moveBySpeed(Star star, float speed) {
        // The (int) cast truncates, so for positive x a step below one pixel still moves the star
        // one pixel: x 100 with 0.2 * 2 gives 99.6, stored as 99.
        float add = -star.speed * speed;

        int newX = (int) (star.position.x + add);
        if (newX > viewWidth) {
            star.position.x = -(viewWidth - newX);
        } else {
            star.position.x = newX;
        }
        // A star reaching 0 reappears at the right edge: 0 becomes viewWidth and -1 becomes
        // viewWidth - 1.
        if (star.position.x <= 0) {
            star.position.x = viewWidth + star.position.x;
        }

        return star;
    }

    /**
     * Puts the star at origin.x minus offset times speed, wrapped into the width. With width 1080,
     * origin 100, speed 2 and offset 1000, add is 2000 and newX = 1080 - 1900 = -820, then adding
     * 1080 gives 260. At the end of a cycle add is a whole number of widths, so the star is back
     * at its origin and the restart causes no jump.
     */
    private Star moveByOffset(Star star, float speed) {
        float add = offset * speed;
        int newX;
        if (add > star.origin.x) {
            newX = (int) (viewWidth - (add - star.origin.x));
        } else {
            newX = (int) (star.origin.x - add);
        }

        star.position.x = newX;
        if (star.position.x < 0) {
            star.position.x = viewWidth + star.position.x;
        }
        return star;
    }


    private void generateStars() {

        nearStars.clear();
        farStars.clear();
        shootingStars.clear();

        Random mRandom = new Random();
        // Near stars take the odd one: 21 gives 11 near and 10 far.
        int mNearStarNums = starCount % 2 + starCount / 2;
        int mFarStarNums = starCount / 2;

        // Far stars get the small radius and near stars the big one, at random positions inside
        // the view.
        for (int i = 0; i < mFarStarNums; i++) {
            int _x = mRandom.nextInt(viewWidth);
            int _y = mRandom.nextInt(viewHeight);
            Star star = new Star(SkyConstants.SMALL_STAR_RADIUS, new Point(_x, _y));
            farStars.add(star);
        }
        for (int i = 0; i < mNearStarNums; i++) {
            int _x = mRandom.nextInt(viewWidth);
            int _y = mRandom.nextInt(viewHeight);
            Star star = new Star(SkyConstants.BIG_STAR_RADIUS, new Point(_x, _y));
            nearStars.add(star);
        }

        // The three shooting stars share this view's random and paint, and use the starRadius
        // attribute.
        for (int i = 0; i < SkyConstants.MAX_SHOOT_STAR_NUMS; i++) {
            shootingStars.add(new ShootingStar(viewWidth, viewHeight, random, starRadius, paint, randomStarType()));
        }

        LogUtils.dTag(TAG, "randomNewStar,mStarNums = " + starCount + " mFarStarList.size = " + farStars.size() + ", mNearStarList.size = " + nearStars.size());

    }

    /**
     * Returns 1 or 2 with equal odds; ShootingStar treats 1 as down-right and any other value as
     * down-left.
     */
    public int randomStarType() {
        return random.nextBoolean() ? SkyConstants.DEFAULT_TYPE : SkyConstants.SHADOW_RADIUS;
    }

    public void addStars(int startCount) {

        List<Star> nearTempStarList = new ArrayList<>();
        List<Star> farTempStarList = new ArrayList<>();
        // Each new star goes to the far or near list on a coin flip; here far ones get the big
        // radius and near ones the small.
        for (int i = 0; i < startCount; i++) {
            Random random1 = new Random();
            int _x = random1.nextInt(viewWidth);
            int _y = random1.nextInt(viewHeight);
            if (random1.nextBoolean()) {
                farTempStarList.add(new Star(SkyConstants.BIG_STAR_RADIUS, new Point(_x, _y)));
            } else {
                nearTempStarList.add(new Star(SkyConstants.SMALL_STAR_RADIUS, new Point(_x, _y)));
            }

        }
        LogUtils.dTag(TAG, "需要添加startCount = " + startCount + ", mFarTempStarList.size = " + farTempStarList.size() + ", mNearTempStarList.size = " + nearTempStarList.size());
        // Once the existing total reaches 220, the whole batch is dropped and a warning is logged.
        if (farStars.size() + nearStars.size() < 220) {
            adding = true;
            farStars.addAll(farTempStarList);
            nearStars.addAll(nearTempStarList);
            adding = false;
        } else {
            LogUtils.wTag(TAG, "数据出错，需要检查，mFarStarList.size() = " + farStars.size() + ", mNearStarList.size() =" + nearStars.size());
        }
    }

    /**
     * Big stars join the far list and small ones the near list. Both are marked userAdded, so they
     * move by moveBySpeed, and their coordinates are truncated to int.
     */
    public void addStar(StarInfo starInfo) {
        adding = true;
        if (starInfo.isBig()) {
            farStars.add(new Star(SkyConstants.BIG_STAR_RADIUS, new Point((int) starInfo.getX(), (int) starInfo.getY()), true));
        } else {
            nearStars.add(new Star(SkyConstants.SMALL_STAR_RADIUS, new Point((int) starInfo.getX(), (int) starInfo.getY()), true));
        }
        adding = false;
    }

    public int getCountStar() {
        try {
            return farStars.size() + nearStars.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public StarInfo createStarInfo() {
        List<Star> nearTempStarList = new ArrayList<>();
        List<Star> farTempStarList = new ArrayList<>();
        Random random1 = new Random();
        int y;
        int x;
        // The star is kept a quarter of the screen width away from both side edges and from the
        // top.
        int margin = ScreenUtils.getScreenWidth() / 4;

        // x is uniform in [margin, viewWidth - margin]: with margin 270 and width 1080, from 270 to
        // 810. viewWidth must be at least 2 * margin, or nextInt throws.
        x = random1.nextInt(viewWidth - margin * 2 + 1) + margin;
        // The bottom limit is the view height less half the screen height: a 2000 view on a 2400
        // screen gives 800, so y lies in 270 to 800 when the margin is 270.
        int maxHeight = viewHeight - (ScreenUtils.getScreenHeight() / 2);
        LogUtils.dTag(TAG, "min = " + margin + ", maxHeight = " + maxHeight);
        int yRange = maxHeight - margin;
        // y is uniform in [margin, maxHeight]. maxHeight must be at least margin.
        y = random1.nextInt(yRange + 1) + margin;
        LogUtils.dTag(TAG, "x = " + x + ", y = " + y);

        // isBig comes from its own coin flip; addStar turns the returned StarInfo into a
        // user-added star.
        boolean isBig = random1.nextBoolean();

        if (random1.nextBoolean()) {
            farTempStarList.add(new Star(SkyConstants.BIG_STAR_RADIUS, new Point(x, y)));
        } else {
            nearTempStarList.add(new Star(SkyConstants.SMALL_STAR_RADIUS, new Point(x, y)));
        }
        return new StarInfo(x, y, isBig);
    }

    public void pauseAnimator() {
        if (animator == null) {
            return;
        }
        animator.pause();
    }

    /**
     * Builds and starts the animator if none exists; otherwise resumes it after 100 ms through the
     * handler.
     */
    public void startOrResume() {
        if (animator == null) {
            startAnimator();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animator.resume();
                }
            }, 100);
        }
    }

    /**
     * Takes effect only at the next generateStars, which runs on a size change.
     */
    public void setStartSize(int starCount) {
        this.starCount = starCount;
    }
}
