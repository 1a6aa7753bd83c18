/*
 * Reports <bluetooth> as "on" only when a default Bluetooth adapter exists and is enabled. With no
 * adapter it reads "off".
 */
package variables;

import android.bluetooth.BluetoothAdapter;

public class BluetoothVariable extends OnOffVariable {

    public BluetoothVariable() {
        super("<bluetooth>");
    }

    @Override
    protected boolean isOn() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }
}
