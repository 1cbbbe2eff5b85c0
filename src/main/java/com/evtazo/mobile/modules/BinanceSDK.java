/*
 * Exposes three promise-based methods to JavaScript through the React Native bridge: a payment
 * call, a device fingerprint lookup and a captcha dialog. Each method reads its inputs from the
 * map sent by JavaScript. It then settles the given promise from the SDK's callbacks, resolving on
 * success and rejecting with a fixed code or message otherwise. All three use whichever activity
 * is current when they are called, and the captcha work is posted to that activity's UI thread.
 */
package com.evtazo.mobile.modules;

import com.evbevel.android.Captcha;
import com.evbevel.android.CaptchaConfig;
import com.evbevel.android.callback.CaptchaValidateCallback;
import com.binance.android.pelnodex.api.PelnoDex;
import com.binance.android.pelnodex.api.PelnoDexException;
import com.binance.android.pelnodex.api.PelnoDexFactory;
import com.binance.android.pelnodex.api.PelnoDexListener;
import com.binance.android.pelnodex.api.PelnoDexParam;
import com.binance.android.device.fingerprint.DeviceFingerprint;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class BinanceSDK extends ReactContextBaseJavaModule {
    BinanceSDK(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks existing
        // callers.
        return "BinanceSDK";
    }

    @ReactMethod
    void payWith(ReadableMap params, final Promise promise) {
        // The pay SDK is fetched again for each payment, bound to the activity that is in front at
        // call time.
        PelnoDex pelnoDex = PelnoDexFactory.Companion.getPelnoDex(getCurrentActivity());
        // Each callback settles the promise; the exception passed to onError is not forwarded, so
        // JavaScript sees only the Failed code and its fixed message.
        PelnoDexListener pelnoDexListener = new PelnoDexListener() {
            @Override
            public void onSuccess() {
                promise.resolve("Success");
            }

            @Override
            public void onCancel() {
                promise.reject("Cancel", "User Cancel");
            }

            @Override
            public void onError(PelnoDexException e) {
                promise.reject("Failed", "Payment Failed");
            }
        };
        String merchantId = params.getString("merchant_id");
        String prepayId = params.getString("prepay_id");
        // The timestamp arrives as a JS number, so it is read as a double and turned into text in
        // Java's double format; for example 1700000000000 becomes "1.7E12".
        String timestamp =  Double.toString(params.getDouble("timestamp"));
        String nonce = params.getString("nonce");
        String certSn = params.getString("certSn");
        String sign = params.getString("sign");
        PelnoDexParam param = new PelnoDexParam(merchantId, prepayId, timestamp, nonce, certSn, sign);
        pelnoDex.pay(param, pelnoDexListener);
    }

    @ReactMethod
    void getFingerprint(Promise promise) {
        promise.resolve(DeviceFingerprint.get(getCurrentActivity()));
    }

    @ReactMethod
    void presentCaptcha(ReadableMap params, final Promise promise) {
        // React methods run off the main thread, so the dialog is configured and shown on the UI
        // thread through the current activity.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CaptchaConfig captchaConfig = new CaptchaConfig();
                captchaConfig.setLang(params.getString("lang"));
                // The time-out is fixed here rather than taken from params.
                captchaConfig.setTimeOutTime(5000L);
                captchaConfig.setBizId(params.getString("bizId"));
                captchaConfig.setCanceledOnTouchOutside(false);
                captchaConfig.setCaptchaValidateCallback(new CaptchaValidateCallback() {
                    @Override
                    public void onDialogReady() {
                    }

                    @Override
                    public void onValidateSuccess(String challenge, String token) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("token",token);
                        map.putString("challenge", challenge);
                        promise.resolve(map);
                    }

                    @Override
                    public void onValidateFail(String error) {
                        // Validation failure, load error and close all reject with a null code, so
                        // JavaScript can tell them apart only by the message text.
                        promise.reject(null, "ERROR_VALIDATE");
                    }

                    @Override
                    public void onError(String error) {
                        promise.reject(null, "ERROR_LOAD_CAPTCHA");
                    }

                    @Override
                    public void onClose() {
                        promise.reject(null, "USER_CLOSE");
                    }
                });

                Captcha captcha = new Captcha();
                captcha.init(captchaConfig);
                captcha.showCaptcha(BinanceSDK.this.getCurrentActivity());
            }
        });
    }
}
