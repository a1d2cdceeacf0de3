package com.veldania.priritor.module;

import com.tuita.sdk.im.db.module.Contact;

import java.util.List;
import java.util.Map;

/** The phone contacts prepared for SMS invites, and the first list index of each initial letter. */
public class MobiContactEntity {

    private List<Contact> contasts;
    /**
     * Each letter maps to an index into contasts, so both must come from the same list and order.
     */
    private Map<String, Integer> alphaIndex;

    /**
     * Keeps the given list and map as they are.
     */
    public MobiContactEntity(List<Contact> contasts, Map<String, Integer> alphaIndex) {
        this.contasts = contasts;
        this.alphaIndex = alphaIndex;
    }

    public List<Contact> getContasts() {
        return contasts;
    }

    public Map<String, Integer> getAlphaIndex() {
        return alphaIndex;
    }
}
