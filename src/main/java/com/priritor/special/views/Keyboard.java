/*
 * Numeric keypad view built on RelativeLayout. It holds an array of key labels and a BaseAdapter
 * that turns each label into a grid cell. The adapter reads keys directly, so keys must be
 * non-null before the adapter is queried.
 */
package com.priritor.special.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.R;

/**
 * des: 数字键盘
 */

public class Keyboard extends RelativeLayout {
    private Context context;
    private String[] keys;


    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Keyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return keys.length;
        }

        @Override
        public Object getItem(int position) {
            return keys[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 9 uses the delete layout and every other position is a normal key. With
            // twelve keys, cell 9 becomes the delete cell, while cells 0 to 8, 10 and 11 show
            // their labels.
            if (getItemId(position) == 9) {
                return 2;
            }
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (getItemViewType(position) == 1) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard, parent, false);
                    // The holder attaches itself to the view as its tag, so the result need not be
                    // kept. getView reads it back later through getTag.
                    new KeyViewHolder(convertView);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_delete, parent, false);
                }
            }
            // Only normal key cells get their text set. The delete cell uses its layout as
            // inflated and has no holder, so this relies on a recycled view matching the view type
            // of its position.
            if (getItemViewType(position) == 1) {
                KeyViewHolder holder = (KeyViewHolder) convertView.getTag();
                holder.keyText.setText(keys[position]);
            }
            return convertView;
        }
    };


    static final class KeyViewHolder {
        private TextView keyText;

        public KeyViewHolder(View view) {
            keyText = (TextView) view.findViewById(R.id.tv_keyboard_keys);
            view.setTag(this);
        }
    }
}
