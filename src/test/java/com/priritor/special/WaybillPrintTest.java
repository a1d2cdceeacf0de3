/*
 * Robolectric tests for YunTongPrintActivity, which lists the Bluetooth adapter's paired devices
 * and connects to one picked as the waybill printer. Setup pairs two devices in a fixed order,
 * then starts the screen through invokeForResult from a plain activity, so it receives that
 * intent. Picking the printer hides the device list and shows the barcode layout. After a print,
 * back asks for confirmation, and confirming returns RESULT_OK with hasPrint 1. Picking a device
 * that is not the printer leaves the list up, and back then closes at once.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.special.activity.YunTongPrintActivity;
import com.veldania.priritor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;
import java.util.Set;

/** Printing a waybill barcode on a paired Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class WaybillPrintTest {

    private YunTongPrintActivity print;

    @Before
    public void pairDevices() {
        // LinkedHashSet keeps insertion order, so the headset is at list position 0 and the
        // printer at 1.
        Set<BluetoothDevice> paired = new LinkedHashSet<BluetoothDevice>();
        for (String[] device : new String[][]{{"Headset", "00:11:22:33:44:01"}, {"B3_1234L", "00:11:22:33:44:02"}}) {
            BluetoothDevice bluetooth = ShadowBluetoothDevice.newInstance(device[1]);
            shadowOf(bluetooth).setName(device[0]);
            paired.add(bluetooth);
        }
        // The screen reads its devices from the default adapter's bonded set.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(paired);
        Activity waybill = Robolectric.buildActivity(Activity.class).setup().get();
        YunTongPrintActivity.invokeForResult(waybill, "YT2024001", 7);
        print = Robolectric.buildActivity(YunTongPrintActivity.class, shadowOf(waybill).getNextStartedActivity()).setup().get();
    }

    private void pick(int position) {
        ListView devices = (ListView) print.findViewById(R.id.list_view);
        // The device ListView has no children until populateItems runs, and performItemClick is
        // passed the child view.
        shadowOf(devices).populateItems();
        devices.performItemClick(devices.getChildAt(position), position, position);
    }

    @Test
    public void pairedPrinterPrintsTheBarcodeAndTheUserConfirms() {
        assertEquals("运单号：YT2024001", ((TextView) print.findViewById(R.id.tv_bar_code_num)).getText().toString());
        // Position 1 is B3_1234L, the printer that does connect.
        pick(1);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, print.findViewById(R.id.fl_printer_layout).getVisibility());
        assertEquals("打印运单", ((TextView) print.findViewById(R.id.title_textview)).getText().toString());

        View printed = print.findViewById(R.id.rl_print_layout);
        // The print layout has to be measured to a real size before it can be rendered for
        // printing.
        assertTrue(printed.getWidth() > 0 && printed.getHeight() > 0);
        assertTrue(((ImageView) print.findViewById(R.id.iv_bar_code)).getDrawable() != null);
        print.findViewById(R.id.tv_send).performClick();
        // After a print, back does not finish; it shows a toast and a confirm dialog.
        print.onBackPressed();
        assertEquals("请确认运单是否打印成功", ShadowToast.getTextOfLatestToast());
        assertFalse(print.isFinishing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("运单是否打印成功?", ((TextView) confirm.findViewById(R.id.dialog_message_info)).getText().toString());
        confirm.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(print.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(print).getResultCode());
        // Confirming returns hasPrint 1, read with a default of 0.
        assertEquals(1, shadowOf(print).getResultIntent().getIntExtra("hasPrint", 0));
    }

    @Test
    public void aDeviceThatIsNoWaybillPrinterIsNotConnected() {
        // The headset only reaches the start-connect toast, and the device list stays visible.
        pick(0);
        assertEquals("开始连接", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, print.findViewById(R.id.fl_printer_layout).getVisibility());
        // With nothing printed, back closes the screen without asking.
        print.onBackPressed();
        assertTrue(print.isFinishing());
    }
}
