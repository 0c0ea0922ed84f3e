/*
 * Maps error statuses to AccountException so callers get a named error code instead of a raw body.
 * A 401 or a 500 always throws. A 400 throws only for the listed errorCode values; otherwise it is
 * logged and returned unchanged, as is every other status.
 */
package com.dallatia.account.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallatia.account.exception.AccountException;
import com.dallatia.common.log.Logger;

import okhttp3.Response;

public final class ErrorHandlingInterceptor extends BaseResponseInterceptor {
    final static String TAG = "HandleErrorInterceptor";

    @Override
    final Response parseResponse(Response response, String json) throws AccountException {
        if (response.code() == 400) {
            JSONObject object = JSON.parseObject(json);
            if (object.containsKey("errorCode")) {
                String errorCode = object.getString("errorCode");

                // These codes are raised with the code alone and no extra detail.
                if ("EmailHasRegist".equals(errorCode) || "ValidateCodeInvalid".equals(errorCode)
                        || "NotSuchEmail".equals(errorCode) || "NotSuchUser".equals(errorCode)
                        || "DeviceHasAdd".equals(errorCode) || "DevicesNotBelongTheUser".equals(errorCode)) {
                    throw new AccountException(errorCode);
                }

                // For these, the server's errorMessage is passed as the second argument; getString
                // yields null when the field is absent.
                if ("Interval".equals(errorCode) || "InvalidParam".equals(errorCode)
                        || "InvalidToken".equals(errorCode)) {
                    String param = object.getString("errorMessage");
                    throw new AccountException(errorCode, param);
                }

                // An unrecognised code is only logged, so the 400 response reaches the caller as a
                // normal reply.
                Logger.d(TAG, "UnKnown errorCode [%s], body: %s", errorCode, json);
            } else {
                Logger.d(TAG, "UnKnown error, body: %s", json);
            }
        } else if (response.code() == 401) {
            Logger.d(TAG, "Got en 401 Error");
            throw new AccountException("Unauthorized");
        } else if (response.code() == 500) {
            throw new AccountException("InternalServerError", "Internal Server Error");
        }
        return response;
    }
}
