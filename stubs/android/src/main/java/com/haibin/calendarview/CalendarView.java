// Stand-in for haibin CalendarView (com.haibin.calendarview), which no registry here serves: a
// week bar (Sunday first) over a pager of month pages from the range's first month to its last
// (default 1971-01-01..2055-12-31, setRange to change), opening on the current month. Each page is
// the MonthView subclass named by the layout attribute app:month_view (a class name; the app's
// attrs declare `month_view` as a string), else a plain one. A tap on a day in range selects it
// (OnCalendarSelectListener.onCalendarSelect with isClick true, paging to its month); outside the
// range it goes to onCalendarOutOfRange. Paging reports OnMonthChangeListener(year, month 1..12).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Constructor;

public class CalendarView extends LinearLayout {
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final ViewPager pager;
    private Class<?> monthViewClass;
    private int minKey = 19710101;
    private int maxKey = 20551231;
    private int minMonthIndex = 1971 * 12;
    private int maxMonthIndex = 2055 * 12 + 11;
    private final int curYear;
    private final int curMonth;
    Calendar selected;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        // Only month_view is read from the layout, matched by its raw attribute name. The library
        // also reads its other styled attributes, such as the week start, the year range and the
        // cell height, which are fixed or left at their defaults here.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                try {
                    monthViewClass = Class.forName(attrs.getAttributeValue(i));
                } catch (ClassNotFoundException e) {
                    monthViewClass = null;
                }
            }
        }
        LinearLayout weekBar = new LinearLayout(context);
        // The week always starts on Sunday here, whereas the library can start it on Monday or
        // Saturday through week_start or its setWeekStar methods.
        for (String day : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView label = new TextView(context);
            label.setText(day);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.GRAY);
            weekBar.addView(label, new LayoutParams(0, (int) (40 * getResources().getDisplayMetrics().density), 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int rows = 6 * (int) (56 * getResources().getDisplayMetrics().density);
                super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                        ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(rows, MeasureSpec.EXACTLY));
            }
        };
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return maxMonthIndex - minMonthIndex + 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MonthView page = newMonthView();
                int index = minMonthIndex + position;
                page.setup(CalendarView.this, index / 12, index % 12 + 1);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int index = minMonthIndex + position;
                if (monthChangeListener != null) monthChangeListener.onMonthChange(index / 12, index % 12 + 1);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth(curYear, curMonth, false);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = (minYear * 100 + minYearMonth) * 100 + minYearDay;
        maxKey = (maxYear * 100 + maxYearMonth) * 100 + maxYearDay;
        int current = minMonthIndex + pager.getCurrentItem();
        minMonthIndex = minYear * 12 + minYearMonth - 1;
        maxMonthIndex = maxYear * 12 + maxYearMonth - 1;
        pager.getAdapter().notifyDataSetChanged();
        showMonth(current / 12, current % 12 + 1, false);
    }

    /** Shows the day's month and selects the day when it is in the range. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar(year, month, day, true, false);
        if (!inRange(calendar)) {
            return;
        }
        selected = calendar;
        showMonth(year, month, false);
        refreshPages();
        if (selectListener != null) selectListener.onCalendarSelect(calendar, false);
    }

    public void scrollToPre(boolean smoothScroll) {
        pager.setCurrentItem(pager.getCurrentItem() - 1, smoothScroll);
    }

    public void scrollToNext(boolean smoothScroll) {
        pager.setCurrentItem(pager.getCurrentItem() + 1, smoothScroll);
    }

    void onDayClick(Calendar calendar) {
        if (!inRange(calendar)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
            return;
        }
        selected = calendar;
        showMonth(calendar.getYear(), calendar.getMonth(), true);
        refreshPages();
        if (selectListener != null) selectListener.onCalendarSelect(calendar, true);
    }

    private boolean inRange(Calendar calendar) {
        return calendar.key() >= minKey && calendar.key() <= maxKey;
    }

    private void showMonth(int year, int month, boolean smoothScroll) {
        int index = Math.max(minMonthIndex, Math.min(maxMonthIndex, year * 12 + month - 1));
        pager.setCurrentItem(index - minMonthIndex, smoothScroll);
    }

    private void refreshPages() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    private MonthView newMonthView() {
        if (monthViewClass != null) {
            try {
                Constructor<?> constructor = monthViewClass.getConstructor(Context.class);
                return (MonthView) constructor.newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make month_view " + monthViewClass.getName(), e);
            }
        }
        return new PlainMonthView(getContext());
    }

    /** The page used when the layout names no month_view: day numbers, the selected one ringed. */
    private static class PlainMonthView extends MonthView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PlainMonthView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            paint.setColor(0xFF3F51B5);
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, paint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            paint.setColor(isSelected ? Color.WHITE : calendar.isCurrentMonth() ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
        }
    }
}
