// Stand-in for XPopup's ImageViewerPopupView (XPopup is not served here): a full-window pager over
// the images, each loaded by the XPopupImageLoader, starting at the given position, with a
// "page/count" indicator. Paging tells the OnSrcViewUpdateListener the new position, a tap on an
// image closes the viewer and a long press goes to the long-press listener. The saving button is
// not offered.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.widget.BlankView;
import com.lxj.xpopup.widget.HackyViewPager;
import com.lxj.xpopup.widget.PhotoViewContainer;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    protected FrameLayout container;
    private final List<Object> urls = new ArrayList<>();
    private ImageView srcView;
    private int position;
    private boolean isInfinite;
    private boolean isShowPlaceholder;
    private int placeholderColor = -1;
    private int placeholderStrokeColor = -1;
    private int placeholderRadius = -1;
    private int bgColor = Color.BLACK;
    private OnSrcViewUpdateListener srcViewUpdateListener;
    private XPopupImageLoader imageLoader;
    private OnImageViewerLongPressListener longPressListener;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
        container = newContainer();
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    /** The image now shown stands for this view of the caller's list. */
    public void updateSrcView(ImageView srcView) {
        // Only stored here. XPopup's viewer uses the source view to animate the image back into it
        // when the viewer closes.
        this.srcView = srcView;
    }

    public ImageViewerPopupView setImageUrls(List<?> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        return this;
    }

    public ImageViewerPopupView isInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean isShow) {
        this.isShowPlaceholder = isShow;
        return this;
    }

    public ImageViewerPopupView setPlaceholderColor(int color) {
        this.placeholderColor = color;
        return this;
    }

    public ImageViewerPopupView setPlaceholderStrokeColor(int color) {
        this.placeholderStrokeColor = color;
        return this;
    }

    public ImageViewerPopupView setPlaceholderRadius(int radius) {
        this.placeholderRadius = radius;
        return this;
    }

    public ImageViewerPopupView setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        this.srcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public ImageViewerPopupView setLongPressListener(OnImageViewerLongPressListener listener) {
        this.longPressListener = listener;
        return this;
    }

    @Override
    protected void initPopupContent() {
        Context context = getContext();
        container.setBackgroundColor(bgColor);
        if (isShowPlaceholder) {
            BlankView placeholder = new BlankView(context);
            if (placeholderColor != -1) placeholder.color = placeholderColor;
            if (placeholderStrokeColor != -1) placeholder.strokeColor = placeholderStrokeColor;
            if (placeholderRadius != -1) placeholder.radius = placeholderRadius;
            container.addView(placeholder, new FrameLayout.LayoutParams(-1, -1));
        }
        PhotoViewContainer photos = new PhotoViewContainer(context);
        HackyViewPager pager = new HackyViewPager(context);
        photos.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        container.addView(photos, new FrameLayout.LayoutParams(-1, -1));
        TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (30 * context.getResources().getDisplayMetrics().density);
        container.addView(indicator, lp);

        int size = urls.size();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return isInfinite && size > 0 ? size * 1000 : size;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int page) {
                int real = page % size;
                // Each page is a plain ImageView, so it cannot be pinch-zoomed. XPopup shows each
                // image in a PhotoView, which zooms and pans.
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (imageLoader != null) imageLoader.loadImage(real, urls.get(real), image);
                image.setOnClickListener(v -> dismiss());
                image.setOnLongClickListener(v -> {
                    if (longPressListener != null) longPressListener.onLongPressed(ImageViewerPopupView.this, real);
                    return longPressListener != null;
                });
                parent.addView(image, new ViewGroup.LayoutParams(-1, -1));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int page, @NonNull Object object) {
                parent.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page % size;
                indicator.setText((position + 1) + "/" + size);
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
            }
        });
        if (size > 0) {
            indicator.setText((position + 1) + "/" + size);
            pager.setCurrentItem(isInfinite ? size * 500 + position : position, false);
        }
    }
}
