// Stand-in for the OAID library's DeviceIdentifier (com.github.gzuliyujiang.oaid; a device
// identifier service, not served here): registering needs no work here, as no vendor OAID service
// exists on this host.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static void register(Application application) {
    }
}
