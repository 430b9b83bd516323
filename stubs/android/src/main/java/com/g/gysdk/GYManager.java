// Stand-in for the Getui one-click (carrier) login SDK's GYManager (com.g.gysdk), a sign-in
// service not served here. The phone number "of this SIM" is the system property gysdk.phone
// (e.g. -Dgysdk.phone=13800001234); without it pre-login and login fail with
// {"errorCode":-1,"errorDesc":...}. With it, ePreLogin succeeds, and eAccountLogin shows the
// masked number (138****1234) in the number view and, on a click of the login button that the
// app's click listener lets through (it may throw to stop it; the message goes to the UI error
// listener) with the privacy box checked, answers
// {"data":{"token":"gy:<phone>","expiredTime":<ms>}}. The backend stand-in reads the token
// "gy:<phone>" as that phone number.
package com.g.gysdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GYManager {
    private static final GYManager INSTANCE = new GYManager();
    private static final long TOKEN_LIFETIME_MS = 10 * 60 * 1000;

    public static GYManager getInstance() {
        return INSTANCE;
    }

    /**
     * The timeout is ignored here, and no network is asked: the answer comes from the gysdk.phone
     * property alone, whereas the SDK's pre-login queries the mobile carrier within that timeout.
     */
    public void ePreLogin(int timeout, GyCallBack callBack) {
        String phone = phone();
        if (phone == null) {
            callBack.onFailed(failure());
            return;
        }
        callBack.onSuccess(new GYResponse(true, gyuid(phone), "{\"errorCode\":0,\"errorDesc\":\"\"}"));
    }

    public void eAccountLogin(EloginActivityParam param, int timeout, GyCallBack callBack) {
        String phone = phone();
        if (phone == null) {
            callBack.onFailed(failure());
            return;
        }
        if (param.numberTextview != null) {
            param.numberTextview.setText(phone.length() >= 7
                    ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone);
        }
        if (param.sloganTextview != null) {
            param.sloganTextview.setText("本机号码认证");
        }
        // The token is made locally when the button is clicked rather than obtained from the
        // carrier, so it does not depend on the network.
        param.loginButton.setOnClickListener(v -> {
            try {
                if (param.loginOnClickListener != null) param.loginOnClickListener.onClick(v);
            } catch (RuntimeException e) {
                if (param.uiErrorListener != null) param.uiErrorListener.onError(e.getMessage());
                return;
            }
            if (param.privacyCheckbox != null && !param.privacyCheckbox.isChecked()) {
                if (param.uiErrorListener != null) param.uiErrorListener.onError("privacy terms not accepted");
                return;
            }
            try {
                JSONObject data = new JSONObject()
                        .put("token", "gy:" + phone)
                        .put("expiredTime", System.currentTimeMillis() + TOKEN_LIFETIME_MS);
                callBack.onSuccess(new GYResponse(true, gyuid(phone), new JSONObject().put("data", data).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static String phone() {
        String phone = System.getProperty("gysdk.phone");
        return phone == null || phone.trim().isEmpty() ? null : phone.trim();
    }

    private static String gyuid(String phone) {
        return UUID.nameUUIDFromBytes(phone.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static GYResponse failure() {
        return new GYResponse(false, null,
                "{\"errorCode\":-1,\"errorDesc\":\"本机号码认证不可用：没有可用的SIM卡号码\"}");
    }
}
