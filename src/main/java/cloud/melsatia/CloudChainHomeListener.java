/*
 * Holds the callback for home page data: a joined org id, guide data and a community news list.
 */
package cloud.melsatia;

import com.priritor.special.models.entity.CloudChainGuideData;
import com.veldania.priritor.module.HomeBallBean;

import java.util.List;

/**
 * 联盟供求首页列表相关接口
 */

public interface CloudChainHomeListener {
    /**
     * Implementers must match the spelling onAddOrgSucce exactly to implement it.
     */
    interface CloudChainDataCallback {
        /**
         * 加入组织成功
         * @param orgid 组织id
         */
        void onAddOrgSucce(String orgid);

        /**
         * 联盟供求新增数据指引栏请求数据成功
         * @param data
         */
        void onGuideData(CloudChainGuideData data);

        /**
         * 加载完成社区动态数据
         * @param data
         */
        void onCommunityNewsData(List<HomeBallBean> data);
    }
}
