/*
 * Sends a form-encoded POST over HttpURLConnection and returns the response body as a string
 * decoded with the caller's charset. Failures are folded into that string rather than thrown.
 */
package com.lanlevio.qianbiclass.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * 表单方式POST提交，返回服务器的应答；出错时返回"err: "加原因
     */
    public static String submitPostData(String strUrl, Map<String, String> params, String encode) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            // Each value is URL-encoded with the given charset and the pairs are joined with '&'.
            // Keys go in as they are, and an empty map sends an empty body.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append("&");
                }
                body.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), encode));
            }
            byte[] data = body.toString().getBytes(encode);
            connection = (HttpURLConnection) new URL(strUrl).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            // For status codes 400 and above the body is read from the error stream, so the
            // server's error text is still returned. If that stream is null, the loop is skipped
            // and an empty string comes back.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while (in != null && (len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            return result.toString(encode);
        } catch (IOException e) {
            // Any IOException becomes a string starting with 'err: '. This covers a bad charset
            // name and the 3-second connect or read timeouts, so callers must check for that
            // prefix.
            return "err: " + e.getMessage();
        } finally {
            //关掉连接和它的流
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
