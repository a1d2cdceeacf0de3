package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Replacement of the ActionSheet library (action-sheet replacement of this project): a dialog at
 * the bottom of the screen with one button per title and a cancel button under them. Tapping a
 * title calls back its index (0 for the first) and closes the sheet; cancel just closes it.
 * createBuilder(context, fragmentManager) starts a builder whose setters set the cancel title,
 * the other titles, closing on an outside tap and the listener; show() shows the sheet.
 */
public class ActionSheet extends DialogFragment {

    /** Hears which button was tapped. */
    public interface ActionSheetListener {
        void onItemClick(ActionSheet actionSheet, int index);
    }

    /**
     * These live in fields, not fragment arguments, so a sheet the system recreates loses its
     * titles and listener; the library keeps its titles in the arguments.
     */
    private String cancelTitle;
    private String[] otherTitles = new String[0];
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < otherTitles.length; i++) {
            final int index = i;
            panel.addView(button(otherTitles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(ActionSheet.this, index);
                    }
                }
            }));
        }
        panel.addView(button(cancelTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private Button button(String title, View.OnClickListener onClick) {
        Button button = new Button(getActivity());
        button.setText(title);
        button.setOnClickListener(onClick);
        return button;
    }

    public static final class Builder {
        private final FragmentManager fragmentManager;
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        /** The cancel button's title. */
        public Builder setCancelButtonTitle(String cancelTitle) {
            sheet.cancelTitle = cancelTitle;
            return this;
        }

        /** The other buttons' titles, top to bottom. */
        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherTitles = titles;
            return this;
        }

        /** Whether a tap outside the sheet closes it. */
        public Builder setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            sheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        /** Shows the sheet. */
        public ActionSheet show() {
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
