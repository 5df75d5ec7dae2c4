/*
 * Singleton that POSTs form-encoded parameters on a cached thread pool and delivers the outcome on
 * the main thread. request writes the encoded body and reads the response or error stream, then
 * answer decides the result. A status other than 200 goes to onRequestError, and tag 0 wraps the
 * raw body in a BaseResult with code 0. Any other tag hands the body to JsonHelper.parserWithTag.
 */
package com.baidu.mgame.onesdk.net;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mgame.onesdk.json.JsonHelper;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：表单 POST 在后台线程发出，结果回到主线程
 */
public class NetUtil {
    private static final String TAG = "NetUtil";
    /**
     * Milliseconds, applied separately to the connect and to each read.
     */
    private static final int TIMEOUT = 15000;
    private static NetUtil mInstance;
    /**
     * The cached pool creates threads as needed, so concurrent requests do not queue behind each
     * other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public interface IRequestListener {
        void onRequestSuccess(BaseResult result);

        void onRequestError(int httpCode, int errorCode, String msg);
    }

    private NetUtil() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized NetUtil getInstance() {
        if (mInstance == null) {
            mInstance = new NetUtil();
        }
        return mInstance;
    }

    /**
     * 普通请求：响应体原样作为 content
     */
    public void requestSimpleDataFromServer(String url, Map<String, String> params, IRequestListener listener) {
        request(0, url, params, listener);
    }

    /**
     * 带 tag 的请求：响应体由 JsonHelper.parserWithTag 解析
     */
    public void requestDataFromServer(int tag, String url, Map<String, String> params, IRequestListener listener) {
        request(tag, url, params, listener);
    }

    private void request(final int tag, final String url, final Map<String, String> params, final IRequestListener listener) {
        LogUtils.d(TAG, "request " + url + " " + params);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when an IOException happens before a status is read; answer reports that
                // as error code -1.
                int httpCode = 0;
                String body;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(encode(params).getBytes("UTF-8"));
                    out.close();
                    httpCode = conn.getResponseCode();
                    // Non-200 responses read the error stream, which may be null; read returns ""
                    // in that case.
                    body = read(httpCode == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream());
                    conn.disconnect();
                } catch (IOException e) {
                    // The exception text becomes the body, which the listener receives as the
                    // error message.
                    body = e.toString();
                }
                answer(tag, httpCode, body, listener);
            }
        });
    }

    private void answer(final int tag, final int httpCode, final String body, final IRequestListener listener) {
        // Posting to the main looper lets listeners touch views directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (httpCode != HttpURLConnection.HTTP_OK) {
                    LogUtils.e(TAG, "request failed " + httpCode + " " + body);
                    // errorCode is -1 for a transport failure and otherwise the HTTP status, so a
                    // 404 gives (404, 404, body).
                    listener.onRequestError(httpCode, httpCode == 0 ? -1 : httpCode, body);
                } else if (tag == 0) {
                    listener.onRequestSuccess(new BaseResult(0, "ok", body));
                } else {
                    listener.onRequestSuccess(JsonHelper.parserWithTag(tag, body));
                }
            }
        });
    }

    /**
     * Builds key=value pairs joined by '&' in the map's iteration order, with both sides
     * URL-encoded in UTF-8. A null value is sent as empty, so the entries a=1 and b=null give
     * "a=1&b=".
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Collects all chunks first and decodes the whole body as UTF-8 once, so multi-byte characters
     * split across 4 KB chunks stay intact.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
