/*
 * Fetches the user's address and writes it into the matching entries of a MineAdapter. Callers can
 * request at once with requestAddress. They can also defer with markNeedLoad and later call
 * loadIfNeeded, which sends at most one request per mark. The response sets the subtitle of
 * entries whose title matches, then refreshes the adapter. Errors are ignored and leave the list
 * unchanged.
 */
package ralvito.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ydypt.module.MineBean;

import app.user.request.GetUserAddressRequest;

import mine.MineAdapter;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.List;

/**
 * 地址项加载
 */
public final class UserAddressLoader implements HttpCallback {

    private Context context;
    private MineAdapter adapter;
    private boolean needLoad;

    public UserAddressLoader(Context context, MineAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public final void loadIfNeeded() {
        if (needLoad) {
            requestAddress();
            // The flag is cleared when the request is queued, not on success, so a failed load is
            // not retried until markNeedLoad is called again.
            needLoad = false;
        }
    }

    public final void requestAddress() {
        GetUserAddressRequest request = new GetUserAddressRequest(41001, this);
        request.addUserIdParam();
        RequestManager.getInstance().add(request);
    }

    @Override
    public final void onHttpStart(HttpRequest request) {

    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        JsonObject pkg = response.getBody();

        // The body must carry address as a string, or this call throws.
        String address = pkg.get("address").getAsString();

        List<MineBean.MineInfo> info = adapter.getData();
        for (MineBean.MineInfo mine : info) {
            if (TextUtils.equals(mine.getTitle(), "")) {
                mine.setSubtitle(address);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onHttpError(HttpRequest request) {

    }

    public final void markNeedLoad() {
        needLoad = true;
    }
}
