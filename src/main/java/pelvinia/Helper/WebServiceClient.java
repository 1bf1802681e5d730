/*
 * Sends one HTTP request per getWebService call on a new thread and delivers the reply text to the
 * registered Response through the main looper. The constructor's params form the POST body.
 * registerListener must run before the reply arrives, because the callback reads listener only
 * when it runs. A connection failure ends in a log line and no callback, so a caller waiting on
 * Response hears nothing.
 */
package pelvinia.Helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import pelvinia.Server.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Runs one request off the main thread and hands the body of the reply, an error status's too, to
 * the registered Response on the main thread. A request that gets no reply is logged and calls
 * nothing.
 */
public class WebServiceClient {
    Context context;
    Map<String, String> params;
    Response listener;

    public WebServiceClient(Context context, Map<String, String> params) {
        this.context = context;
        this.params = params;
    }

    public void registerListener(Response listener) {
        this.listener = listener;
    }

    /**
     * Method 0 is GET; 1 is POST with the params as a form body.
     */
    public void getWebService(final int method, final String url) {
        // The handler is created on the caller's thread but bound to the main looper, so the
        // callback runs on the main thread whichever thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (method == 1) {
                        StringBuilder body = new StringBuilder();
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            // The separator goes before every pair but the first: params a=1 and
                            // b=x y give a=1&b=x+y.
                            if (body.length() > 0) {
                                body.append('&');
                            }
                            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                        }
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    // Codes of 400 and up are read from the error stream, so a 503 page still
                    // reaches the listener as body text.
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                            : connection.getErrorStream();
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    // getErrorStream gives null when the server sent no body; in that case the
                    // listener gets an empty string.
                    if (in != null) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            reply.write(buffer, 0, n);
                        }
                        in.close();
                    }
                    final String response = reply.toString("UTF-8");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.gotoGetResponse(response);
                        }
                    });
                } catch (IOException e) {
                    Log.e("WebServiceClient", "No reply from " + url, e);
                }
            }
        }).start();
    }
}
