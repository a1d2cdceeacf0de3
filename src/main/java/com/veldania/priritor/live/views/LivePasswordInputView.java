/*
 * Shows a six-slot password entry whose characters come from a hidden edit field, not from the six
 * visible boxes. Tapping any box raises the soft keyboard on that hidden field. Each text change
 * there is mirrored onto a stack of typed characters, and the stack size decides which box shows
 * the newest character and which boxes are blanked. When the stack reaches six entries, the
 * characters are joined in order and passed to the callback given to setInputCallback. The
 * inflated layout is added as a child that fills this view.
 */
package com.veldania.priritor.live.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.utils.ChannelUtils;
import com.veldania.priritor.live.utils.DrawableUtils;

import java.util.Stack;

/** 密码输入框<p>
 * 6位密码
 */
public class LivePasswordInputView extends LinearLayout implements View.OnClickListener {

    private TextView passwordDigit1;
    private TextView passwordDigit2;
    private TextView passwordDigit3;
    private TextView passwordDigit4;
    private TextView passwordDigit5;
    private TextView passwordDigit6;
    private IgnoreImeEditText hiddenInput;
    private PasswordCompleteCallback inputCallback;
    /**
     * One single-character String per character typed into hiddenInput, oldest at the bottom; its
     * size picks which box gets updated.
     */
    private Stack<String> pressedDigits;

    public LivePasswordInputView(Context context) {
        this(context, null);
    }

    public LivePasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePasswordInputView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated with no parent, so the root's own XML layout params are dropped; the addView
        // call at the end supplies MATCH_PARENT in both directions instead.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_live_password_input, null);

        // 初始化UI
        View passwordSetting = v.findViewById(R.LiveIds.ll_live_pwd_setting);
        passwordSetting.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) v.findViewById(R.LiveIds.tv_live_password_input_title);
        tvTitle.setText(R.string.tip_password_input);
        passwordDigit1 = (TextView) v.findViewById(R.LiveIds.et_input_password_1);
        passwordDigit2 = (TextView) v.findViewById(R.LiveIds.et_input_password_2);
        passwordDigit3 = (TextView) v.findViewById(R.LiveIds.et_input_password_3);
        passwordDigit4 = (TextView) v.findViewById(R.LiveIds.et_input_password_4);
        passwordDigit5 = (TextView) v.findViewById(R.LiveIds.et_input_password_5);
        passwordDigit6 = (TextView) v.findViewById(R.LiveIds.et_input_password_6);

        // 模拟输入数字
        pressedDigits = new Stack<>();
        // Receives the real keystrokes; the six digit boxes only display what this field collects.
        hiddenInput = (IgnoreImeEditText) v.findViewById(R.LiveIds.et_input_password_hide);
        hiddenInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // A growth of exactly one character counts as a keypress: with stack size 2
                    // and text "123", "3" is pushed. A change of any other size, such as pasting
                    // several characters at once, leaves the stack as it was.
                    if (pressedDigits.size() + 1 == s.length()) {
                        // Takes only the last character, on the assumption that the new one was
                        // appended at the end.
                        String inputStr = s.toString().substring(s.length() - 1);
                        pressedDigits.push(inputStr);
                    } else if (pressedDigits.size() - 1 == s.length()) {
                        // A shrink of exactly one character, as from a backspace, drops the newest
                        // entry.
                        pressedDigits.pop();
                    }

                    // Only the box for the newest character is written from peek(). Earlier boxes
                    // keep what they got when their own character arrived, and every later box is
                    // cleared so deleted characters vanish. With size 3, box 3 shows the top entry
                    // and boxes 4 to 6 are blanked. Sizes above 6 match no case and change
                    // nothing.
                    switch (pressedDigits.size()) {
                        case 0:
                            // Clears every box when the last remaining character has been deleted.
                            passwordDigit1.setText("");
                            passwordDigit2.setText("");
                            passwordDigit3.setText("");
                            passwordDigit4.setText("");
                            passwordDigit5.setText("");
                            passwordDigit6.setText("");
                            break;
                        case 1:
                            passwordDigit1.setText(pressedDigits.peek());
                            passwordDigit2.setText("");
                            passwordDigit3.setText("");
                            passwordDigit4.setText("");
                            passwordDigit5.setText("");
                            passwordDigit6.setText("");
                            break;
                        case 2:
                            passwordDigit2.setText(pressedDigits.peek());
                            passwordDigit3.setText("");
                            passwordDigit4.setText("");
                            passwordDigit5.setText("");
                            passwordDigit6.setText("");
                            break;
                        case 3:
                            passwordDigit3.setText(pressedDigits.peek());
                            passwordDigit4.setText("");
                            passwordDigit5.setText("");
                            passwordDigit6.setText("");
                            break;
                        case 4:
                            passwordDigit4.setText(pressedDigits.peek());
                            passwordDigit5.setText("");
                            passwordDigit6.setText("");
                            break;
                        case 5:
                            passwordDigit5.setText(pressedDigits.peek());
                            passwordDigit6.setText("");
                            break;
                        case 6:
                            passwordDigit6.setText(pressedDigits.peek());
                            // Iterating a Stack runs from bottom to top, so the characters join in
                            // typing order: pushes of 1, 2, 3, 4, 5, 6 give "123456".
                            String password = "";
                            for (String digit : pressedDigits) {
                                password += digit;
                            }
                            // Called each time a change leaves exactly six entries, so deleting
                            // and retyping the last digit calls it again.
                            inputCallback.onComplete(password);
                            break;
                    }
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        hiddenInput.setOnKeyEventListener(new IgnoreImeEditText.OnKeyEventListener() {
            @Override
            public final void onKeyEvent(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 返回键不做处理
                }
            }
        });

        // 绑定触发事件
        LinearLayout ll_input_password_1 = (LinearLayout) v.findViewById(R.LiveIds.ll_input_password_1);
        LinearLayout ll_input_password_2 = (LinearLayout) v.findViewById(R.LiveIds.ll_input_password_2);
        LinearLayout ll_input_password_3 = (LinearLayout) v.findViewById(R.LiveIds.ll_input_password_3);
        LinearLayout ll_input_password_4 = (LinearLayout) v.findViewById(R.LiveIds.ll_input_password_4);
        LinearLayout ll_input_password_5 = (LinearLayout) v.findViewById(R.LiveIds.ll_input_password_5);
        LinearLayout ll_input_password_6 = (LinearLayout) v.findViewById(R.LiveIds.ll_input_password_6);
        // All six boxes share this view's onClick, which only raises the keyboard; typing always
        // continues at the end of the hidden text, not at the tapped box.
        ll_input_password_1.setOnClickListener(this);
        ll_input_password_2.setOnClickListener(this);
        ll_input_password_3.setOnClickListener(this);
        ll_input_password_4.setOnClickListener(this);
        ll_input_password_5.setOnClickListener(this);
        ll_input_password_6.setOnClickListener(this);

        // 设置线条的颜色
        View line1 = v.findViewById(R.LiveIds.view_line_1);
        View line2 = v.findViewById(R.LiveIds.view_line_2);
        View line3 = v.findViewById(R.LiveIds.view_line_3);
        View line4 = v.findViewById(R.LiveIds.view_line_4);
        View line5 = v.findViewById(R.LiveIds.view_line_5);
        View line6 = v.findViewById(R.LiveIds.view_line_6);
        // Each underline is tinted once, at construction, with the theme color from DrawableUtils.
        line1.setBackgroundColor(DrawableUtils.getThemeColor(getContext()));
        line2.setBackgroundColor(DrawableUtils.getThemeColor(getContext()));
        line3.setBackgroundColor(DrawableUtils.getThemeColor(getContext()));
        line4.setBackgroundColor(DrawableUtils.getThemeColor(getContext()));
        line5.setBackgroundColor(DrawableUtils.getThemeColor(getContext()));
        line6.setBackgroundColor(DrawableUtils.getThemeColor(getContext()));

        View vCover = v.findViewById(R.LiveIds.ll_cover);
        // The cover also routes to onClick, but its id is not among the ones checked there, so a
        // tap on it is consumed and does nothing else.
        vCover.setOnClickListener(this);

        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Must be set before a sixth character is entered, because the text watcher calls the callback
     * without a null check.
     */
    public final void setInputCallback(PasswordCompleteCallback onInputViewCallback) {
        inputCallback = onInputViewCallback;
    }

    /**
     * 取消软键盘
     */
    public final void hideKeyboard() {
        // Counterpart to showKeyboard; both act on hiddenInput, since that is the field that
        // receives the keys.
        ChannelUtils.hideSoftInput(getContext(), hiddenInput);
    }

    /**
     * 弹出软键盘
     */
    private void showKeyboard() {
        ChannelUtils.showSoftInput(hiddenInput);
    }

    /**
     * 密码输入完成的回调
     */
    public interface PasswordCompleteCallback {

        /**
         * 密码输入完成的回调方法
         */
        void onComplete(String SerectCode);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Any of the six box ids opens the keyboard; ids not listed here, such as the cover's,
        // fall through with no effect.
        if (id == R.LiveIds.ll_input_password_1
                || id == R.LiveIds.ll_input_password_2
                || id == R.LiveIds.ll_input_password_3
                || id == R.LiveIds.ll_input_password_4
                || id == R.LiveIds.ll_input_password_5
                || id == R.LiveIds.ll_input_password_6) {
            showKeyboard();
        }
    }
}
