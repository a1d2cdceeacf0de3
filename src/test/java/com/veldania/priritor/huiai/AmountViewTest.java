/*
 * Checks that AmountView's +/- buttons and its text field keep the amount between 1 and the stock
 * limit set by `setGoodsStorage`, and that clicks report the new amount to the listener.
 */
package com.veldania.priritor.huiai;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmountViewTest {

    /** The amount stays within 1 and the stock limit, and each click reports it. */
    @Test
    public void clicksKeepTheAmountWithinItsBounds() {
        AmountView view = new AmountView(RuntimeEnvironment.getApplication());
        final List<Integer> reported = new ArrayList<>();
        view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View v, int amount) {
                reported.add(amount);
            }
        });
        View decrease = view.findViewById(R.id.btnDecrease);
        View increase = view.findViewById(R.id.btnIncrease);
        TextView amount = view.findViewById(R.id.etAmount);

        // A stock limit of 50 is the upper bound checked at the end.
        view.setGoodsStorage(50);
        // Two increases from the starting 1 give 1 → 2 → 3.
        increase.performClick();
        increase.performClick();
        assertEquals("3", amount.getText().toString());
        // Three decreases from 3 go 3 → 2 → 1 → 1, so the last click is held at the lower bound
        // and still reports 1.
        decrease.performClick();
        decrease.performClick();
        decrease.performClick();
        assertEquals("1", amount.getText().toString());
        assertEquals(Integer.valueOf(1), reported.get(reported.size() - 1));

        // Typing a value above the limit is pulled back to it: 80 becomes 50.
        amount.setText("80");
        assertEquals("50", amount.getText().toString());
    }
}
