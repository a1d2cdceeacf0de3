package upyun;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import listener.UploadProgressListener;
import media.upload.UpyunException;

/**
 * Replacement of the Upyun form-upload client (Upyun upload replacement of this project): POSTs
 * a file with its form fields (policy and signature or authorization) as multipart/form-data to
 * the bucket URL that the code names, http://v0.api.upyun.com/<bucket>, and reads the answer.
 */
public final class UpyunClient {

    public static final String API_HOST = "http://v0.api.upyun.com/";
    /** How long a policy stays valid, in seconds. */
    static final long POLICY_LIFETIME = 1800;

    private UpyunClient() {
    }

    /** The policy's expiry: a Unix time in seconds, half an hour from now. */
    public static long getExpiration() {
        return System.currentTimeMillis() / 1000 + POLICY_LIFETIME;
    }

    /** Uploads with the old form API; returns the saved path ("url" of the answer). */
    public static String upload(String policy, String signature, String url, File file) throws UpyunException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("policy", policy);
        fields.put("signature", signature);
        String answer = post(url, fields, file, null);
        try {
            return new JSONObject(answer).getString("url");
        } catch (JSONException e) {
            throw new UpyunException(-1, "unreadable answer: " + answer);
        }
    }

    /** POSTs the fields and the file; returns the answer's body, or throws with its status and body. */
    public static String post(String url, Map<String, String> fields, File file, UploadProgressListener progress)
            throws UpyunException {
        String boundary = "----upyun" + System.nanoTime();
        HttpURLConnection conn = null;
        try {
            StringBuilder head = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                        .append(field.getKey()).append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
            }
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            byte[] headBytes = head.toString().getBytes("UTF-8");
            byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
            long total = headBytes.length + file.length() + tailBytes.length;

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            out.write(headBytes);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                long sent = headBytes.length;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onRequestProgress(sent, total);
                    }
                }
            } finally {
                in.close();
            }
            out.write(tailBytes);
            out.close();

            int code = conn.getResponseCode();
            InputStream body = code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            String answer = body == null ? "" : read(body);
            if (code / 100 != 2) {
                UpyunException e = new UpyunException(code, answer);
                e.url = url;
                throw e;
            }
            return answer;
        } catch (IOException e) {
            UpyunException error = new UpyunException(-1, e.toString());
            error.url = url;
            throw error;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
