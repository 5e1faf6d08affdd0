// Stands in for the app's backend service (no such service can be reached here): an error answer.
package com.jalvinor.software.comparisonnetwork.server;

/** An answer other than success: the envelope carries this code and message and no data. */
public class ApiError extends Exception {
    /** The token is missing or unknown. */
    public static final int NOT_SIGNED_IN = 401;
    /** A required param is empty or malformed. */
    public static final int BAD_PARAM = 400;
    /** A wrong password, SMS code or pay code, or an action the record's state does not allow. */
    public static final int REFUSED = 403;
    /** No record has the given id (or matches the given key). */
    public static final int NOT_FOUND = 404;
    /** The record already exists (a phone already registered, ...). */
    public static final int CONFLICT = 409;
    /** The buyer's company certificate has expired (the code the order screens test for). */
    public static final int CERT_EXPIRED = 220420;

    final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
