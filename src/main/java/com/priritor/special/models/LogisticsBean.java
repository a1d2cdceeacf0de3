/*
 * One bean serves two kinds of data: the vehicle choices fill car_type and car_long, and a waybill
 * fills transportInfos, orderInfo, degree and jumpUrl. Either set may be null when the other kind
 * is held. Every top-level field has a setter, so code may build or patch the bean; OrderInfo has
 * only getters.
 */
package com.priritor.special.models;

import java.util.ArrayList;

/** Logistics data: the car types and lengths to choose from, or a waybill's steps, order, route points and order page. */
public class LogisticsBean {

    /**
     * Car type choices, in the same TransportInfo shape that transportInfos uses for waybill
     * steps.
     */
    private ArrayList<TransportInfo> car_type;
    private ArrayList<TransportInfo> car_long;
    private ArrayList<TransportInfo> transportInfos;
    private OrderInfo orderInfo;
    /** Route points as "lng,lat". */
    private ArrayList<String> degree;
    /**
     * The address of the order page for the waybill.
     */
    private String jumpUrl;

    public ArrayList<TransportInfo> getCar_type() {
        return car_type;
    }

    public void setCar_type(ArrayList<TransportInfo> car_type) {
        this.car_type = car_type;
    }

    public ArrayList<TransportInfo> getCar_long() {
        return car_long;
    }

    public void setCar_long(ArrayList<TransportInfo> car_long) {
        this.car_long = car_long;
    }

    public ArrayList<TransportInfo> getTransportInfos() {
        return transportInfos;
    }

    public void setTransportInfos(ArrayList<TransportInfo> transportInfos) {
        this.transportInfos = transportInfos;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ArrayList<String> getDegree() {
        return degree;
    }

    public void setDegree(ArrayList<String> degree) {
        this.degree = degree;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /** The order a waybill belongs to. */
    public static class OrderInfo {
        private String send_address;
        private String recive_address;
        private String goods_name;
        /**
         * Weight and cubage are kept as strings, so any unit or number format comes as the reply
         * gives it.
         */
        private String weight;
        private String cubage;

        public String getSend_address() {
            return send_address;
        }

        public String getRecive_address() {
            return recive_address;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getWeight() {
            return weight;
        }

        public String getCubage() {
            return cubage;
        }
    }
}
