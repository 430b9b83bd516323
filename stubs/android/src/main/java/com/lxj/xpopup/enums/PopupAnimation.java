// Stand-in for XPopup's PopupAnimation (XPopup is not served here). The stand-in shows and
// dismisses popups at once, so the value is kept in PopupInfo only.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
