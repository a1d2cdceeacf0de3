/*
 * Sends the app's API calls as form-encoded POSTs through OkHttp, each on a new thread, and
 * reports every outcome through one static Handler. A call resolves a relative URL against a host
 * chosen by the integer string resource priritor_interface_env, optionally encrypts the
 * parameters, posts them, and passes the reply text to the request object's parser. The worker
 * thread never calls back directly. It packs the request object and the parsed response into a
 * Bundle and posts a Message, and the Message's what code tells the handler whether to report
 * success or failure or to show a notice. The static appContext is shared by all calls, and the
 * handler uses whichever context was passed last.
 */
package app.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.veldania.priritor.live.net.ApiException;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.utils.CryptoUtil;
import com.veldania.priritor.live.utils.SxbLog;
import com.veldania.priritor.utils.ToastUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public class ApiClient {
    static final String logTag = ApiClient.class.getSimpleName();
    private static ApiClient instance = null;
    /**
     * Built once when the class loads. It gets null key and trust managers and a new SecureRandom,
     * so SSLContext.init falls back to the platform's default key and trust sources.
     */
    private static SSLContext sslContext;
    private static HostnameVerifier hostnameVerifier;

    static {
        // A failure here is only printed and not rethrown, so loading the class carries on.
        try {
            //创建SSLContext，使用系统默认的证书校验
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyManagementException e1) {
            e1.printStackTrace();
        }

        //使用系统默认的域名校验
        hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Used for plain http URLs. It has 10-second connect, read and write timeouts, and
     * retryOnConnectionFailure(false) means a failed connection is not retried and surfaces in the
     * worker's catch block.
     */
    OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false).build();
    /**
     * Same timeouts and retry policy, plus the socket factory and hostname verifier from the
     * static block. It is chosen only when the final URL starts with https.
     */
    OkHttpClient sslHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .sslSocketFactory(sslContext.getSocketFactory())
            .hostnameVerifier(hostnameVerifier)
            .build();

    /**
     * Replaces OkHttp's own User-Agent value on every request.
     */
    static String userAgent = "Android";
    /**
     * Content type for the POST body; the body string itself is built by hand as key=value pairs
     * joined with &.
     */
    final static MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * Overwritten by every request call and read later by the handler and isTestEnv, so a notice
     * appears with the most recent caller's context rather than the one that started that request.
     */
    static Context appContext;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Created with the no-argument Handler constructor during class initialization. It therefore
     * delivers to the looper of the thread that first loads ApiClient, not to the worker threads
     * that send to it. Codes 11001 and 11002 call back the request, the other codes only show a
     * notice, and unknown codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    static Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Either entry may be null. The callback cases check req, and cases 11004 to 11006
            // check resp and its body element before use.
            Bundle data = msg.getData();
            HttpResponse req = (HttpResponse) data.getSerializable("req");
            BaseResponse resp = (BaseResponse) data.getSerializable("resp");

            switch (msg.what) {
                case 11001:
                    if (req != null) {
                        req.onSuccess(resp);
                    }
                    break;
                // onFailure gets resp as sent: the exception's error response for ApiException,
                // otherwise whatever parse result existed, which may be null.
                case 11002:
                    if (req != null) {
                        req.onFailure(resp);
                    }
                    break;
                // Shown only when isTestEnv holds. The request URL is appended below the text when
                // req is present.
                case 11003:
                    if (isTestEnv(appContext)) {
                        ToastUtils.showToast(appContext, "服务端网络异常 \n" + (req != null ? req.getUrl() : ""));
                    }
                    break;
                // Codes 11004, 11005 and 11006 each use the string value of resp's body element.
                // 11004 shows it as a toast, 11005 passes it to LiveController.showMessage, and
                // 11006 passes it to LiveController.openWebPage with an empty second argument.
                case 11004:
                    if (resp != null && resp.getBodyElement() != null) {
                        ToastUtils.showToast(appContext, resp.getBodyElement().getAsString());
                    }
                    break;
                case 11005:
                    if (resp != null && resp.getBodyElement() != null) {
                        LiveController.showMessage(appContext, resp.getBodyElement().getAsString());
                    }
                    break;
                case 11006:
                    if (resp != null && resp.getBodyElement() != null) {
                        LiveController.openWebPage(appContext, resp.getBodyElement().getAsString(), "");
                    }
                    break;
            }
        }
    };

    /**
     * Looks up the string resource named priritor_interface_env, parses it as an int, and returns
     * true only for 0 and 3. The values 1 and 2, and any other integer, give false. A value that
     * is not an integer makes parseInt throw NumberFormatException.
     */
    public static boolean isTestEnv(Context context) {
        switch (Integer.parseInt(context.getResources().getString(context.getResources().getIdentifier("priritor_interface_env", "string", context.getPackageName())))) {
            case 0:
            case 3:
                return true;
            case 1:
            case 2:
            default:
                return false;
        }
    }

    /**
     * Returns with no callback at all when context is null, although appContext has already been
     * assigned by then. Otherwise it starts one new thread per call, so concurrent calls run in
     * parallel and their messages reach the handler in whatever order they finish.
     */
    public final void request(final Context context, final HttpResponse requst) {
        appContext = context;
        if (context == null) {
            return;
        }
        Thread reqThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Both keep these initial values until their step succeeds, which lets the catch
                // block see how far the call got. response is still null if the failure came
                // before the HTTP call returned, and respect is still null if parsing never
                // completed.
                BaseResponse respect = null;
                String response = null;
                try {
                    String reqUrl = requst.getUrl();

                    if (!reqUrl.startsWith("http://") && !reqUrl.startsWith("https://")) {
                        // 按环境配置补全服务器地址
                        String host;
                        // The environment value is read from resources again on every request.
                        // Values 2 and any unlisted integer share the same host.
                        switch (Integer.parseInt(context.getResources()
                                .getString(context.getResources().getIdentifier("priritor_interface_env", "string", context.getPackageName())))) {
                            case 0:
                                host = "http://test.live.example/";
                                break;
                            case 1:
                                host = "http://pre.live.example/";
                                break;
                            case 2:
                                host = "http://live.example/";
                                break;
                            case 3:
                                host = "http://203.0.113.10:8811/";
                                break;
                            default:
                                host = "http://live.example/";
                                break;
                        }
                        // For example, with value 0 the path live/list is appended to that case's
                        // host, which already ends with a slash.
                        reqUrl = new StringBuilder().append(host).append(reqUrl).toString();
                    }
                    SxbLog.debug(logTag, " doRequest :" + reqUrl);

                    String params = requst.getParams();
                    Log.e(logTag, "url = >" + reqUrl + "...json = " + params);
                    // rand is the hash of a fresh random string, and us is the first 16 characters
                    // of the hash of the current user id. Both feed CryptoUtil.encrypt and are
                    // also sent next to the ciphertext. substring(0, 16) needs the hash to be at
                    // least 16 characters long.
                    String rand = CryptoUtil.hash(CryptoUtil.randomString());
                    String us = CryptoUtil.hash(LiveController.getUserId()).substring(0, 16);
                    String json = CryptoUtil.encrypt(params, us, rand);
                    // The ciphertext, us and rand are concatenated directly into the lv_c, lv_c_us
                    // and lv_c_random form fields.
                    params = new StringBuilder().append("lv_c=").append(json).append("&lv_c_us=").append(us).append("&lv_c_random=").append(rand).toString();//加密规则

                    RequestBody body = RequestBody.create(formMediaType, params);
                    // removeHeader followed by addHeader leaves exactly one User-Agent header,
                    // carrying the static userAgent value.
                    Request request = new Request.Builder().url(reqUrl).removeHeader("User-Agent").addHeader("User-Agent", userAgent).post(body).build();

                    Response response1;
                    if (reqUrl.startsWith("https")) {
                        response1 = sslHttpClient.newCall(request).execute();
                    } else {
                        response1 = httpClient.newCall(request).execute();
                    }
                    // A non-2xx status is not treated as an error here. response stays empty and
                    // is still handed to parseResponse, which decides the outcome.
                    response = "";
                    if (response1.isSuccessful()) {
                        response = response1.body().string();
                        response1.body().close();
                    }
                    // Any exception from here on, including an ApiException, is handled in the
                    // catch block below.
                    respect = requst.parseResponse(response);

                    // Code 11001 leads the handler to call req.onSuccess with the parsed response.
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putSerializable("req", requst);
                    data.putSerializable("resp", respect);
                    msg.setData(data);
                    msg.what = 11001;
                    responseHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // For an ApiException the head status can add a notice: 700 posts 11004, 800
                    // posts 11005 and 801 posts 11006. Each notice is sent before the 11002
                    // failure message, so the handler shows the notice first and then calls
                    // onFailure with the same error response. Any other status posts 11002 alone.
                    if (e instanceof ApiException) {//相关返回code处理
                        SxbLog.e(logTag, "BaseError...........");
                        //deal others
                        int state = ((ApiException) e).getResponse().getHeadStatus();
                        if (state == 700) {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putSerializable("req", requst);
                            data.putSerializable("resp", ((ApiException) e).getResponse());
                            msg.setData(data);
                            msg.what = 11004;
                            responseHandler.sendMessage(msg);
                        } else if (state == 800) {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putSerializable("req", requst);
                            data.putSerializable("resp", ((ApiException) e).getResponse());
                            msg.setData(data);
                            msg.what = 11005;
                            responseHandler.sendMessage(msg);
                        }
                        if (state == 801) {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putSerializable("req", requst);
                            data.putSerializable("resp", ((ApiException) e).getResponse());
                            msg.setData(data);
                            msg.what = 11006;
                            responseHandler.sendMessage(msg);
                        }
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putSerializable("req", requst);
                        data.putSerializable("resp", ((ApiException) e).getResponse());//错误信息
                        msg.setData(data);
                        msg.what = 11002;
                        responseHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putSerializable("req", requst);
                        data.putSerializable("resp", respect);
                        msg.setData(data);
                        msg.what = 11002;
                        responseHandler.sendMessage(msg);
                        if (TextUtils.isEmpty(response) &&
                                isTestEnv(appContext)) {
                            msg = new Message();
                            data = new Bundle();
                            data.putSerializable("req", requst);
                            data.putSerializable("resp", respect);
                            msg.setData(data);
                            msg.what = 11003;
                            responseHandler.sendMessage(msg);
                        }
                        // These checks only pick the log text; they do not change which messages
                        // were posted.
                        if (e instanceof ClassCastException) {
                            SxbLog.e(logTag, "ClassCastException...........");
                        } else if (e instanceof JSONException) {
                            SxbLog.e(logTag, "JSONException...........");
                        } else if (e instanceof IOException) {
                            SxbLog.e(logTag, "IOException...........");
                        } else {
                            SxbLog.e(logTag, e.getLocalizedMessage() + ".........");
                        }
                    }
                }
            }
        });
        reqThread.start();
    }

    /**
     * Uses the same thread, URL resolution, clients and message codes as request. It differs in
     * building the body according to encryptBody and in parsing the reply with decodeResponse.
     */
    public final void requestWithEncrypt(final Context context, final HttpResponse requst,  final boolean encrypt) {
        appContext = context;
        if (context == null) {
            return;
        }
        Thread reqThread = new Thread(new Runnable() {
            // 参数encrypt不生效，请求始终不加密
            private final boolean encryptBody = false;

            @Override
            public void run() {
                BaseResponse respect = null;
                String response = null;
                try {
                    String reqUrl = requst.getUrl();

                    if (!reqUrl.startsWith("http://") && !reqUrl.startsWith("https://")) {
                        // 按环境配置补全服务器地址
                        String host;
                        switch (Integer.parseInt(context.getResources()
                                .getString(context.getResources().getIdentifier("priritor_interface_env", "string", context.getPackageName())))) {
                            case 0:
                                host = "http://test.live.example/";
                                break;
                            case 1:
                                host = "http://pre.live.example/";
                                break;
                            case 2:
                                host = "http://live.example/";
                                break;
                            case 3:
                                host = "http://203.0.113.10:8811/";
                                break;
                            default:
                                host = "http://live.example/";
                                break;
                        }
                        reqUrl = new StringBuilder().append(host).append(reqUrl).toString();
                    }
                    SxbLog.debug(logTag, " doRequest :" + reqUrl);

                    String params = requst.getParams();
                    Log.e(logTag, "url = >" + reqUrl + "...json = " + params);
                    if (encryptBody) {
                        String rand = CryptoUtil.hash(CryptoUtil.randomString());
                        String us = CryptoUtil.hash(LiveController.getUserId()).substring(0, 16);
                        String json = CryptoUtil.encrypt(params, us, rand);
                        params = new StringBuilder().append("lv_c=").append(json).append("&lv_c_us=").append(us).append("&lv_c_random=").append(rand).toString();//加密规则
                    }

                    RequestBody body = RequestBody.create(formMediaType, params);
                    Request request = new Request.Builder().url(reqUrl).removeHeader("User-Agent").addHeader("User-Agent", userAgent).post(body).build();

                    Response response1;
                    if (reqUrl.startsWith("https")) {
                        response1 = sslHttpClient.newCall(request).execute();
                    } else {
                        response1 = httpClient.newCall(request).execute();
                    }
                    response = "";
                    if (response1.isSuccessful()) {
                        response = response1.body().string();
                        response1.body().close();
                    }
                    // decodeResponse receives the same flag that decided how the request body was
                    // built.
                    respect = requst.decodeResponse(response, encryptBody);
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putSerializable("req", requst);
                    data.putSerializable("resp", respect);
                    msg.setData(data);
                    msg.what = 11001;
                    responseHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e instanceof ApiException) {//相关返回code处理
                        SxbLog.e(logTag, "BaseError...........");
                        //deal others
                        int state = ((ApiException) e).getResponse().getHeadStatus();
                        if (state == 700) {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putSerializable("req", requst);
                            data.putSerializable("resp", ((ApiException) e).getResponse());
                            msg.setData(data);
                            msg.what = 11004;
                            responseHandler.sendMessage(msg);
                        } else if (state == 800) {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putSerializable("req", requst);
                            data.putSerializable("resp", ((ApiException) e).getResponse());
                            msg.setData(data);
                            msg.what = 11005;
                            responseHandler.sendMessage(msg);
                        }
                        if (state == 801) {
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putSerializable("req", requst);
                            data.putSerializable("resp", ((ApiException) e).getResponse());
                            msg.setData(data);
                            msg.what = 11006;
                            responseHandler.sendMessage(msg);
                        }
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putSerializable("req", requst);
                        data.putSerializable("resp", ((ApiException) e).getResponse());//错误信息
                        msg.setData(data);
                        msg.what = 11002;
                        responseHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putSerializable("req", requst);
                        data.putSerializable("resp", respect);
                        msg.setData(data);
                        msg.what = 11002;
                        responseHandler.sendMessage(msg);
                        if (TextUtils.isEmpty(response) &&
                                isTestEnv(appContext)) {
                            msg = new Message();
                            data = new Bundle();
                            data.putSerializable("req", requst);
                            data.putSerializable("resp", respect);
                            msg.setData(data);
                            msg.what = 11003;
                            responseHandler.sendMessage(msg);
                        }
                        if (e instanceof ClassCastException) {
                            SxbLog.e(logTag, "ClassCastException...........");
                        } else if (e instanceof JSONException) {
                            SxbLog.e(logTag, "JSONException...........");
                        } else if (e instanceof IOException) {
                            SxbLog.e(logTag, "IOException...........");
                        } else {
                            SxbLog.e(logTag, e.getLocalizedMessage() + ".........");
                        }
                    }
                }
            }
        });
        reqThread.start();
    }

    /** Sends an encrypted request, as request does. */
    public final void sendRequest(Context context, HttpResponse requst) {
        request(context, requst);
    }

}
