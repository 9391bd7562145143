// Stand-in for the maker's framework (com.fxtx.framework): turns a failed request's exception into a readable message.
package com.fxtx.framework.http;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorCode {
    public static String error(Exception e) {
        if (e instanceof SocketTimeoutException)
            return "网络请求超时，请稍后再试";
        if (e instanceof ConnectException || e instanceof UnknownHostException)
            return "网络连接失败，请检查网络设置";
        if (e instanceof OkHttpClientManager.HttpStatusException)
            return "服务器错误（" + ((OkHttpClientManager.HttpStatusException) e).code + "）";
        return "请求失败，请稍后再试";
    }
}
