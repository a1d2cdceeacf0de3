/*
 * Holds the callback for recommended home data, delivered as the whole object, as its body with
 * community info, or as a list.
 */
package cloud.melsatia;

import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.priritor.special.models.entity.CloudChainHomeRecommendedData;
import com.veldania.priritor.module.HomeBallBean;

import java.util.List;

/**
 * 首页推荐的请求返回类
 */

public interface CloudChainRecommendedCallbacks {
    /**
     * The outer interface has no members of its own; implementers use this nested
     * RecyclerDataCallback.
     */
    interface RecommendedDataCallback {
        /**
         * 加载首页推荐body完成
         *
         * @param body 供求列表
         */
        void onRecommendedBodyLoaded(CloudChainHomeRecommendedData.BodyBean body, BusinessCommunityInfoResponse communityInfoResponse);

        /** 获取推荐列表成功 */
        void onRecommendedListLoaded(List<HomeBallBean> data, boolean isAdd);

        /** 获取推荐数据成功 */
        void onRecommendedDataLoaded(CloudChainHomeRecommendedData obj);

    }
}
