/* Stand-in for Fast Android Networking (not served): a small working replacement with only what the app calls. */
package com.androidnetworking;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
