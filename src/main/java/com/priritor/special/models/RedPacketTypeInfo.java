package com.priritor.special.models;

/** Reply of Redpacket/redPacketType, handed to RedPacketCallback.getSwitchFeatureSuccess; no caller reads a field of it yet. */
public class RedPacketTypeInfo {
}
