/*
 * Requests the carousel images and link from the getpiclink endpoint on the pic-link host under id
 * 40005, carrying a pfAppName parameter. It has no parseResponse of its own, so
 * BusinessHomePresenter decodes the returned HttpResponse itself.
 */
package app.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;

import http.BaseRequest;
import http.HttpCallback;

public final class CarouselLinkRequest extends BaseRequest
{
    private final Gson gson;

    /**
     * Built by the field initializer during construction, from getPicLinkHost.
     */
    public String picLinkUrl = getPicLinkHost() + "Interface/getpiclink";

    public CarouselLinkRequest(int id, HttpCallback response)
    {
        // The id is fixed to 40005, the value BusinessHomePresenter.onHttpResponse switches on for
        // carousel data.
        super(40005, response);
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
        gson = builder.create();
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public String getUrl()
    {
        return picLinkUrl;
    }
    
    public void addPfAppName(String pfAppName)
    {
        addParam("pfAppName", "com.longquanqingci");
    }    
}
