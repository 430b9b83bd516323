// Stand-in for Walle's WalleChannelReader (com.meituan.android.walle; not served here): no APK
// packed with a Walle channel block runs here, so the channel is always the caller's default.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
