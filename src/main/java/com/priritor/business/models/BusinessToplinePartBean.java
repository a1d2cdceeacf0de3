/*
 * Pairs headline entries two at a time, using the static changeToPart. It walks the input once: an
 * even index starts a new pair as its first item, and the next odd index fills the second slot and
 * adds the pair. An odd-length list ends with a pair whose second item is null.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 产经头条处理
 */
public class BusinessToplinePartBean implements DontObfuscateInterface, Serializable {


    private BusinessToplineBean BusinessToplineBeanOne;
    private BusinessToplineBean BusinessToplineBeanTwo;

    /**
     * Static field that changeToPart uses to carry the open pair from an even index to the next
     * odd one. It still points to the last pair built after the call returns.
     */
    private static BusinessToplinePartBean tempBusinessToplinePartBean;

        /**
         * 产经头条数据处理 两个合并成一个
         */
        public static ArrayList<BusinessToplinePartBean> changeToPart(ArrayList<BusinessToplineBean> list){
            // Null or empty input returns this empty list, never null.
            ArrayList<BusinessToplinePartBean> listPart = new ArrayList<>();
            if (list!=null && !list.isEmpty()){
                for (int i=0;i<list.size();i++){
                    BusinessToplineBean bean = list.get(i);
                    if (i%2==0){//偶数
                        tempBusinessToplinePartBean = new BusinessToplinePartBean();
                        tempBusinessToplinePartBean.setBusinessToplineBeanOne(bean);
                        // Example with 3 items: index 0 opens pair A, and index 1 fills and adds
                        // A. Index 2 opens pair B and, being last, adds B with only its first item
                        // set, for 2 pairs in all.
                        if (i==list.size()-1){//是最后一个
                            listPart.add(tempBusinessToplinePartBean);
                        }
                    }else{//奇数
                        // Relies on the preceding even index having just created the pair held in
                        // the static field.
                        tempBusinessToplinePartBean.setBusinessToplineBeanTwo(bean);
                        listPart.add(tempBusinessToplinePartBean);
                    }
                }
            }
            return listPart;
        }

    public BusinessToplineBean getBusinessToplineBeanOne() {
        return BusinessToplineBeanOne;
    }

    public void setBusinessToplineBeanOne(BusinessToplineBean businessToplineBeanOne) {
        BusinessToplineBeanOne = businessToplineBeanOne;
    }

    public BusinessToplineBean getBusinessToplineBeanTwo() {
        return BusinessToplineBeanTwo;
    }

    public void setBusinessToplineBeanTwo(BusinessToplineBean businessToplineBeanTwo) {
        BusinessToplineBeanTwo = businessToplineBeanTwo;
    }
}
