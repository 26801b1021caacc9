/* Stand-in for Fast Android Networking (not served): a small working replacement with only what the app calls. */
package com.androidnetworking.error;

public final class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
