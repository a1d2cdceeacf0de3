package com.veldania.priritor.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.TextView;

/** The letter bar beside the city list; its adapter looks letters up as text. */
public class AlphaCitySideBar extends AlphaSideBar {

    /** An adapter that knows where each initial letter's cities begin (-1: none). */
    public interface LetterIndexer {
        /**
         * Takes the letter as a string, unlike AlphaSideBar.LetterIndexer; the city bar asks only
         * this interface.
         */
        int getPositionForSection(String letter);
    }

    public AlphaCitySideBar(Context context) {
        super(context);
    }

    public AlphaCitySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPositionView(TextView positionView) {
        setTextView(positionView);
    }

    @Override
    protected int positionFor(Adapter adapter, String letter) {
        // An adapter with only the char-based indexer gets -1 here, so the list does not move.
        return adapter instanceof LetterIndexer ? ((LetterIndexer) adapter).getPositionForSection(letter) : -1;
    }
}
