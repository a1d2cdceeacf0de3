/*
 * Fetches new keys from the STS server on every call and keeps none, whereas the OSS SDK's
 * federation provider reuses its token until it nears expiry.
 */
package oss.auth;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import oss.client.OSSException;

/**
 * Replacement of the OSS SDK's STS credential provider (OSS upload replacement of this project):
 * fetches temporary keys from the app's STS server, which answers JSON with AccessKeyId,
 * AccessKeySecret and SecurityToken.
 */
public final class StsCredentialProvider implements CredentialProvider {

    private final String stsServer;

    public StsCredentialProvider(String stsServer) {
        this.stsServer = stsServer;
    }

    @Override
    public Credentials getCredentials() throws OSSException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(stsServer).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new OSSException("STS server answered " + conn.getResponseCode());
            }
            JSONObject json = new JSONObject(read(conn.getInputStream()));
            return new Credentials(json.getString("AccessKeyId"), json.getString("AccessKeySecret"),
                    json.getString("SecurityToken"));
        } catch (IOException e) {
            throw new OSSException("STS server unreachable", e);
        } catch (JSONException e) {
            throw new OSSException("STS answer unreadable", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
