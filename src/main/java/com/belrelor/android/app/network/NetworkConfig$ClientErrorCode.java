package com.belrelor.android.app.network;

import androidx.annotation.Nullable;

import unnamed.IndexedList;

public enum NetworkConfig$ClientErrorCode {
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    PAYMENT_REQUIRED(402),
    FORBIDDEN(403),
    NOT_FOUND(404),
    METHOD_NOT_ALLOWED(405),
    CONFLICT(409),
    COURSE_UNAVAILABLE(465),
    PASSWORD_REQUIRED(467);

    private static final IndexedList<NetworkConfig$ClientErrorCode> valuesByCode = new IndexedList<>();

    static {
      // This runs after all constants are constructed and keys each one by its numeric code.
      for (NetworkConfig$ClientErrorCode clientErrorCode : NetworkConfig$ClientErrorCode.values()) {
        valuesByCode.put(clientErrorCode.errorCode(), clientErrorCode);
      }
    }

    private final int errorCode;

    NetworkConfig$ClientErrorCode(int code) {
      // Only 4xx codes are allowed. A constant outside 400–499 throws during class initialization,
      // which makes the whole enum unusable.
      if (code < 400 || code >= 500) {
        throw new IllegalArgumentException("Error code not in range 4xx");
      }
      this.errorCode = code;
    }

    @Nullable
    public static NetworkConfig$ClientErrorCode lookupByCode(int code) {
      // May return null, per the annotation. Callers must handle codes with no constant here.
      return valuesByCode.get(code);
    }

    public int errorCode() {
      return errorCode;
    }
}
