/*
 * Holds a paired Bluetooth printer's name and address, both fixed at construction.
 */
package com.priritor.special.views.bean;

/** A paired Bluetooth printer: its name and address. */
public class BluetoothDeviceInfo {

    private final String name;
    private final String address;

    public BluetoothDeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
