/*
 * Loads the named asset font into a new Typeface on every call and applies it to the given
 * TextView. One shared instance serves all callers.
 */
package com.solnevik.baselib.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets a font file from the app's assets on a TextView.
 */
public class FontUtils {
    private static final FontUtils INSTANCE = new FontUtils();

    public static FontUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param assetPath the font's path under assets, e.g. fonts/SourceHanSansCN-Bold.otf
     */
    public void replaceFontFromAsset(TextView view, String assetPath) {
        view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), assetPath));
    }
}
