package com.veldania.priritor.module;

import java.io.Serializable;
import java.util.List;

/** The images a gallery preview shows and the one tapped; handed on in an Intent. */
public class TouchGallerySerializable implements Serializable {

    private List<String> items;
    /**
     * Position in items of the image that was tapped; the setter takes any int, so keeping it
     * within the list is up to the caller.
     */
    private int clickIndex;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public int getClickIndex() {
        return clickIndex;
    }

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }
}
