package printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bluetooth waybill printer's SDK (a device, not rebuilt here). It lists the
 * paired Bluetooth devices, "connects" to one of them by address (nothing is opened), and
 * printImage only reports whether there was a connected printer and an image; no printing.
 */
public class PrinterManager {

    private static String connectedAddress;

    public PrinterManager(Context context) {
    }

    /** The paired devices, none when the device has no Bluetooth. */
    public List<BluetoothDevice> getDevices() {
        List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBondedDevices() != null) {
            devices.addAll(adapter.getBondedDevices());
        }
        return devices;
    }

    /** True when a paired device has this address; it then counts as the connected printer. */
    public boolean connect(String address) {
        for (BluetoothDevice device : getDevices()) {
            if (device.getAddress().equals(address)) {
                connectedAddress = address;
                return true;
            }
        }
        return false;
    }

    public static void disconnect() {
        connectedAddress = null;
    }

    /** True when a printer is connected and there is an image; the stand-in prints nothing. */
    public static boolean printImage(Bitmap bitmap, int x, int y, int width, int height, int rotation, int copies) {
        return connectedAddress != null && bitmap != null;
    }
}
