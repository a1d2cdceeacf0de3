package com.priritor.special.views.bean;

/** The body of the race-car driver detail (items/driverdetailapi) reply; no caller reads a field of it yet. */
public class BCarDriverInfoBean {
}
