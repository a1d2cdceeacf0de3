/*
 * Receives carousel image results, list data either as CommunityItemData or as a whole
 * BusinessValueListBean, and page selection changes; the two getListDataSuccess overloads differ
 * only in the type of their second argument.
 */
package callback;

import com.priritor.business.models.BusinessCarouseImageBean;
import com.priritor.business.models.BusinessValueListBean;
import com.veldania.priritor.circle.model.CommunityItemData;

import java.util.List;

public interface CarouselCallback {

    void getCarouselSuccess(int requestId ,List<BusinessCarouseImageBean> mImageList, String mImageType);
    
    void getListDataSuccess(int resultCode,List<CommunityItemData> data);
    
    void getListDataSuccess(int resultCode,BusinessValueListBean listBean);
    
    void onPageSelected(int arg0);
    
}
