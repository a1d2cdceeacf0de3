package com.veldania.priritor.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The letter bar beside a list: touching a letter shows it in the hint view and jumps the list to
 * the first row under that letter, as the list's adapter (a LetterIndexer) tells.
 */
public class AlphaSideBar extends View {

    /** An adapter that knows where each initial letter's rows begin (-1: none). */
    public interface LetterIndexer {
        int getPositionForSection(char section);
    }

    /**
     * Index 0 is "#". Drawing and touch both split the height into these 27 equal cells.
     */
    protected static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private TextView hintView;
    private int touchedIndex = -1;

    public AlphaSideBar(Context context) {
        this(context, null);
    }

    public AlphaSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Sets up the letters' paint. */
    public void init() {
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /** The view that shows the touched letter while the finger is down. */
    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 540 px bar gives 20 px cells, and each letter's baseline sits three
        // quarters down its cell.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The touched letter is drawn bold.
            paint.setFakeBoldText(i == touchedIndex);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y=100 on a 540 px bar gives index 5 ("E"). The index is clamped because a
        // finger dragged above or below the bar gives an index outside the letters.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // Jumps only when the letter changes, so a resting finger does not reselect on every
            // move.
            if (index != touchedIndex) {
                touchedIndex = index;
                jumpTo(LETTERS[index]);
                invalidate();
            }
            // Returning true keeps the gesture's later events coming to the bar.
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // -1 means no letter is touched: nothing is bold and the hint is hidden.
            touchedIndex = -1;
            if (hintView != null) {
                hintView.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    private void jumpTo(String letter) {
        if (hintView != null) {
            hintView.setText(letter);
            hintView.setVisibility(VISIBLE);
        }
        if (listView == null) {
            return;
        }
        int position = positionFor(adapter(), letter);
        if (position >= 0) {
            // Adapter positions leave out header rows, so the header count is added to reach the
            // list's row.
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    private Adapter adapter() {
        // A list with headers or footers wraps its adapter, and the indexer is the wrapped one.
        Adapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    /** The first row under the letter, as the adapter tells; -1 when it does not know. */
    protected int positionFor(Adapter adapter, String letter) {
        // Only the first character is looked up, e.g. "#" is asked as '#'.
        return adapter instanceof LetterIndexer ? ((LetterIndexer) adapter).getPositionForSection(letter.charAt(0)) : -1;
    }
}
