/*
 * Maps integer HTTP client error codes to named enum constants, through an int-keyed index built
 * once when the enum is initialized.
 */
package com.belrelor.android.app.network;

import android.util.SparseArray;

import androidx.annotation.Nullable;

/** The app's network settings: here, the 4xx client error codes that the server answers with. */
public final class NetworkConfig {
  private NetworkConfig() {
  }

  public enum ClientErrorCode {
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    PAYMENT_REQUIRED(402),
    FORBIDDEN(403),
    NOT_FOUND(404),
    METHOD_NOT_ALLOWED(405),
    CONFLICT(409),
    COURSE_UNAVAILABLE(465),
    PASSWORD_REQUIRED(467);

    /**
     * Filled by the static block, which in an enum runs after every constant has been constructed.
     * If two constants shared a code, the later one would win.
     */
    private static final SparseArray<ClientErrorCode> valuesByCode = new SparseArray<>();

    static {
      for (ClientErrorCode clientErrorCode : ClientErrorCode.values()) {
        valuesByCode.put(clientErrorCode.errorCode(), clientErrorCode);
      }
    }

    private final int errorCode;

    ClientErrorCode(int code) {
      // A constant outside 400–499 would throw here and fail enum initialization, making the whole
      // enum unusable.
      if (code < 400 || code >= 500) {
        throw new IllegalArgumentException("Error code not in range 4xx");
      }
      this.errorCode = code;
    }

    @Nullable
    public static ClientErrorCode lookupByCode(int code) {
      // Returns null for a code with no constant: 404 gives NOT_FOUND, while 408 gives null.
      return valuesByCode.get(code);
    }

    public int errorCode() {
      return errorCode;
    }
  }
}
