// Stand-in for XPopup's PopupPosition (XPopup is not served here): where an attached popup goes
// against its anchor; without one it goes below the anchor when there is room.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top, Bottom
}
