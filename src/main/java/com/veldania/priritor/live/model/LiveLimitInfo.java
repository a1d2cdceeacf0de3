package com.veldania.priritor.live.model;

import java.io.Serializable;

/** Who may watch a meeting live: type 0 free, 1 paid at price, 2 behind a six-digit password. */
public class LiveLimitInfo implements Serializable {
    private int type;
    /**
     * Kept as text, so it is passed on exactly as received.
     */
    private String price;
    /**
     * A String keeps leading zeros: "012345" stays six digits, where an int would become 12345.
     */
    private String password;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
