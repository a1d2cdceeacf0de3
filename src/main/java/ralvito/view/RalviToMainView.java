/*
 * Gets list-load results from the presenter, tagged with the request's pull type.
 */
package ralvito.view;

import com.veldania.priritor.ralvito.module.RalviToMainListBean;

public interface RalviToMainView {

    void getListDataSuccess(int pullType, RalviToMainListBean response);

    void getListDataFail(int pullType);


}
