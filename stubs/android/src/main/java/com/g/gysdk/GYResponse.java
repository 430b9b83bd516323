// Stand-in for the Getui one-click login SDK's GYResponse (com.g.gysdk; not served here): msg is
// the JSON answer, gyuid the SDK's id of this device.
package com.g.gysdk;

public class GYResponse {
    private final boolean success;
    private final String gyuid;
    private final String msg;

    GYResponse(boolean success, String gyuid, String msg) {
        this.success = success;
        this.gyuid = gyuid;
        this.msg = msg;
    }

    public String getGyuid() {
        return gyuid;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "GYResponse{success=" + success + ", gyuid=" + gyuid + ", msg=" + msg + "}";
    }
}
