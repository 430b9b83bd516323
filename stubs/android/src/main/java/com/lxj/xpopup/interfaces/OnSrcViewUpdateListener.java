// Stand-in for XPopup's OnSrcViewUpdateListener (XPopup is not served here): told the new page
// when the image viewer is paged, so the caller can hand it the matching source view.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
