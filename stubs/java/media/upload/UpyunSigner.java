package media.upload;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import digest.UploadSecurityUtils;
import upyun.UpyunClient;

/**
 * Replacement of the Upyun form-API signer (Upyun upload replacement of this project): the
 * policy is the Base64 of the upload's JSON parameters, the signature the MD5 of
 * "policy&form-API secret". The bucket's secret is kept out of the code, so formApiSecret is
 * empty until a deployment sets it.
 */
public final class UpyunSigner {

    public static String formApiSecret = "";

    private UpyunSigner() {
    }

    public static String makePolicy(String saveKey, long expiration, String bucket, Map<String, Object> params)
            throws UpyunException {
        try {
            JSONObject json = new JSONObject();
            json.put("save-key", saveKey);
            json.put("expiration", expiration);
            json.put("bucket", bucket);
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    json.put(param.getKey(), param.getValue());
                }
            }
            return Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new UpyunException(-1, "policy: " + e.getMessage());
        }
    }

    public static String makeSignature(String policy) {
        return UploadSecurityUtils.md5(policy + "&" + formApiSecret);
    }

    /** Uploads the file to the bucket under savePath; returns the path the storage saved it at. */
    public static String uploadFile(File file, String bucket, String savePath, String host) throws UpyunException {
        String saveKey = savePath.startsWith("/") ? savePath : "/" + savePath;
        String policy = makePolicy(saveKey, UpyunClient.getExpiration(), bucket, null);
        return UpyunClient.upload(policy, makeSignature(policy), UpyunClient.API_HOST + bucket, file);
    }

    /** The address the file is read from once uploaded: the bucket's image host and the path. */
    public static String getFileUrl(String bucket, String savePath, String host) {
        return host + (savePath.startsWith("/") ? "" : "/") + savePath;
    }
}
