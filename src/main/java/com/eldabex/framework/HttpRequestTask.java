/*
 * Makes one HTTP request on the shared ThreadManager pool and reports the result to a Handler. The
 * report is sent exactly once, after the connection is closed. what is 1 with the body only for
 * status 200; every other status, and any IOException, gives what 2 with a null obj. The caller's
 * request type rides along as arg1.
 */
package com.eldabex.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// one request on a background thread; answers on the handler with what 1 and the body's bytes, or 2 on a network error,
// arg1 = the request type. A null body makes it a GET.
public class HttpRequestTask implements Runnable
{
    private static final String TAG = "HttpRequestTask";
    /**
     * Used separately for the connect and the read, so a request can take up to about 30 seconds
     * before failing.
     */
    private static final int TIMEOUT_MS = 15000;

    private final Handler handler;
    private final String url;
    private final byte[] postBody;
    private final int requestType;

    public HttpRequestTask(Context ctx, Handler handler, String url, byte[] postBody, int requestType)
    {
        this.handler = handler;
        this.url = url;
        this.postBody = postBody;
        this.requestType = requestType;
    }

    public void execute()
    {
        // Returns at once; run executes later on a pool thread.
        ThreadManager.getInstance().execute(this);
    }

    @Override
    public void run()
    {
        byte[] body = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (postBody != null) {
                // Turning on output makes HttpURLConnection send a POST with the body as written.
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(postBody);
                out.close();
            }
            // Only 200 counts as success. A 201 or 204, for example, is logged and reported as
            // what 2.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                body = readAll(conn.getInputStream());
            } else {
                SdkLogger.log(TAG, url + " answered " + conn.getResponseCode());
            }
        } catch (IOException e) {
            SdkLogger.log(TAG, url + ": " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // A 200 with an empty body still gives what 1, with a zero-length array rather than null.
        handler.sendMessage(Message.obtain(handler, body != null ? 1 : 2, requestType, 0, body));
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies 4096 bytes at a time until end of stream, then closes the stream.
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
