package com.veldania.priritor.circle.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veldania.priritor.R;

/**
 * The menu of a person's page about an IM friend: recommend them to a friend, edit the remark,
 * delete the friend. A tap hands the tapped item's view to the listener.
 */
public class PersonMenuPopup extends PopupWindow implements View.OnClickListener {

    public interface OnMenuClickListener {
        void onClick(View whichButton);
    }

    private OnMenuClickListener listener;

    public PersonMenuPopup(Activity activity) {
        // Focusable, so the popup takes the back key and is dismissed by it.
        super(LayoutInflater.from(activity).inflate(R.layout.person_menu_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background, here transparent, is needed for outside touches to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View root = getContentView();
        // All three items share one handler. The listener tells them apart by the view's id.
        root.findViewById(R.id.percenter_im_menu_send).setOnClickListener(this);
        root.findViewById(R.id.percenter_im_menu_rename).setOnClickListener(this);
        root.findViewById(R.id.percenter_im_menu_del).setOnClickListener(this);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /** Shows the menu below the anchor. */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    /** Shows the menu at the window's right edge, top pixels from the top. */
    public void show(View anchor, int top) {
        // Gravity RIGHT with x 0 sets the menu flush with the window's right edge.
        showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, top);
    }

    @Override
    public void onClick(View v) {
        // The tap is passed on as it is. The popup is not dismissed here.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
