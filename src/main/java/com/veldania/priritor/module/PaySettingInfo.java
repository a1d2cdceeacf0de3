/*
 * Holds an app's pay settings: the coin name, two balances, two deduction amounts with their
 * rates, the pay channel and the pay type. It has getters only, so its values come from whatever
 * fills the fields.
 */
package com.veldania.priritor.module;

/** An app's pay settings: coin name, balances, deduction limits and rates, pay channel and type. */
public class PaySettingInfo {

    private String coin_name;
    /**
     * Balances, amounts and rates are floats, so sums or comparisons of them can carry rounding
     * error.
     */
    private float ben_balance;
    private float lmb_balance;
    private float lmb;
    private float ben_b;
    private float lmb_ex;
    private float ben_b_ex;
    /**
     * Channel and pay type are plain strings; nothing here checks their values.
     */
    private String make_channel;
    private String paytype;

    public String getCoin_name() {
        return coin_name;
    }

    public float getBen_balance() {
        return ben_balance;
    }

    public float getLmb_balance() {
        return lmb_balance;
    }

    public float getLmb() {
        return lmb;
    }

    public float getBen_b() {
        return ben_b;
    }

    public float getLmb_ex() {
        return lmb_ex;
    }

    public float getBen_b_ex() {
        return ben_b_ex;
    }

    public String getMake_channel() {
        return make_channel;
    }

    public String getPaytype() {
        return paytype;
    }
}
