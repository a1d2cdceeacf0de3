package com.tuita.sdk.im.db.module;

/** Stand-in for the IM SDK's Contact (IM service stand-in of this project): a phone-book entry. */
public class Contact {

    private String nick_name;
    private String phone;
    private String local_order;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLocal_order(String local_order) {
        this.local_order = local_order;
    }

    /** The index letter of the sort key: its first letter in upper case, "#" when it starts otherwise. */
    public String getCatalog() {
        if (local_order == null || local_order.length() == 0) {
            return "#";
        }
        char first = Character.toUpperCase(local_order.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
