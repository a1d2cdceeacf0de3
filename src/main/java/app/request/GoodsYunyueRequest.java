/*
 * Targets a goods endpoint on the yunyue host under id 302; callers fill in act, i and keyword
 * through setParams.
 */
package app.request;

import http.BaseRequest;
import http.HttpCallback;

public final class GoodsYunyueRequest extends BaseRequest
{
    public GoodsYunyueRequest(int id, HttpCallback response)
    {
        super(302, response);
    }

    public String url = getYunyueHost() + "api/yunyue/goodsYunyue.php";

    @Override
    public String getUrl()
    {
        return url;
    }
    
    public void setParams(String act, String id, String keyword)
    {
        addParam("act", act);
        addParam("i", id);
        addParam("keyword", keyword);
    }
}
