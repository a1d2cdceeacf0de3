/*
 * Reports index page results and load failures by pageType, and delivers loaded news.
 */
package cloud.evberex;

import com.priritor.special.models.GarsaVanIndexInfo;
import com.priritor.special.models.GarsaVanNewsInfo;

public interface GarsaVanCallback {
    /**
     * 数据加载成功
     */
    public void getDataSuccess(int pageType, GarsaVanIndexInfo data);

    /**
     * 数据加载失败
     */
    void onError(int pageType);

    /**
     * 新闻加载成功
     */
    void onNewsLoaded(GarsaVanNewsInfo data);
}
