package com.priritor.special.models;

/** Reply of Redpacket/checkPayPass, handed to RedPacketCallback.checkPaySuccess; no caller reads a field of it yet. */
public class RedPacketPayInfo {
}
