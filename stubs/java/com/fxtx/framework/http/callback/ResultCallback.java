// Stand-in for the maker's framework (com.fxtx.framework): answer of an HTTP call, delivered on the main thread.
package com.fxtx.framework.http.callback;

import com.squareup.okhttp.Request;

public abstract class ResultCallback {
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
