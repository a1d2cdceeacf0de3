package com.priritor.special.models;

/** Reply of an ant-coin payment (api/doGoodsUserAntPay): code "1" paid, else msg says why; the receipt fields. */
public class AntTraderPwdInfo {

    /**
     * Compare as a string: "1" means paid. An absent code is null.
     */
    private String code;
    private String msg;
    private String out_trade_no;
    /**
     * The amount and time are text as received.
     */
    private String money;
    private String create_time;
    private String store_name;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStore_name() {
        return store_name;
    }
}
