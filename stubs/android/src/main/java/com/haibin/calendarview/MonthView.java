// Stand-in for haibin CalendarView's MonthView (com.haibin.calendarview; not served here): one
// month page of six weeks from Sunday, days of the next and previous months included. It lays
// the days out in cells of mItemWidth x mItemHeight, calls onPreviewHook once the cell size is
// known and, for each day, onDrawSelected (the selected day) and onDrawText; a tap on a day goes to
// the CalendarView (select, or out of range). No day carries a scheme here, so onDrawScheme is
// not reached.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    CalendarView host;
    final List<Calendar> days = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
        // The cell height is always 56dp here, whereas the library takes it from the
        // calendar_height attribute.
        mItemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    protected void onPreviewHook() {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    void setup(CalendarView host, int year, int month) {
        this.host = host;
        days.clear();
        java.util.Calendar cell = java.util.Calendar.getInstance();
        cell.clear();
        cell.set(year, month - 1, 1);
        cell.add(java.util.Calendar.DAY_OF_MONTH, 1 - cell.get(java.util.Calendar.DAY_OF_WEEK));
        java.util.Calendar today = java.util.Calendar.getInstance();
        for (int i = 0; i < 42; i++) {
            int y = cell.get(java.util.Calendar.YEAR);
            int m = cell.get(java.util.Calendar.MONTH);
            int d = cell.get(java.util.Calendar.DAY_OF_MONTH);
            boolean isToday = y == today.get(java.util.Calendar.YEAR) && m == today.get(java.util.Calendar.MONTH)
                    && d == today.get(java.util.Calendar.DAY_OF_MONTH);
            days.add(new Calendar(y, m + 1, d, m == month - 1, isToday));
            cell.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 6 * mItemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mItemWidth = w / 7;
        mItemHeight = h / 6;
        Paint text = new Paint();
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = text.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < days.size(); i++) {
            Calendar calendar = days.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean isSelected = calendar.equals(host.selected);
            if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, false, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int col = Math.min(6, (int) event.getX() / mItemWidth);
            int row = Math.min(5, (int) event.getY() / mItemHeight);
            host.onDayClick(days.get(row * 7 + col));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
