// Stand-in for XPopup's PhotoViewContainer (XPopup is not served here): the frame that holds the
// image viewer's pager. The real one also drags the image to close; this one is a plain frame.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PhotoViewContainer extends FrameLayout {
    public PhotoViewContainer(Context context) {
        super(context);
    }

    public PhotoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
