// Stand-in for the OAID library's DeviceID (com.github.gzuliyujiang.oaid; a device identifier
// service, not served here): a lookup reports at once that no OAID is available on this device.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    /**
     * This always reports an error at once, whereas the library asks the device vendor's OAID
     * service and can call onOAIDGetComplete.
     */
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
