package com.veldania.priritor.module;

/** An order's amounts as the backend reports them before checkout: coin, alliance-coin and cash parts. */
public class PayOrderInfo {

    private int code;
    private String msg;
    /**
     * The amounts are floats, so sums can drift: 0.1f + 0.2f is not exactly 0.3f.
     */
    private float benbi_amount;
    private float lmb_amount;
    private float rmb_amount;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public float getBenbi_amount() {
        return benbi_amount;
    }

    public float getLmb_amount() {
        return lmb_amount;
    }

    public float getRmb_amount() {
        return rmb_amount;
    }

    /** The order can be paid: the backend answered 200. */
    public boolean isCode() {
        // Only 200 counts. Any other code is false, including 0 when code is missing.
        return code == 200;
    }
}
