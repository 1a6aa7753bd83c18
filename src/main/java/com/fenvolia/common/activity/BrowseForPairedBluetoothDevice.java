/*
 * Picks the name or MAC address of a paired Bluetooth device for the handler's EditTextPreference.
 * onChosen first checks BLUETOOTH_CONNECT on newer targets. It then, on a background thread, lists
 * the bonded devices, lets the user choose one, and asks whether to keep its name or its address.
 * Each dead end (no adapter, no paired devices, no choice, or a dismissed dialog) calls applyValue
 * with null.
 */
package com.fenvolia.common.activity;

import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.PreferenceActivitySingle;

import callbacks.AppFilter;

import choosers.ItemChooser;
import items.TagSelection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.dialogs.ConfirmDialogs;

import com.fenvolia.common.GenericActionRequestPermissions;
import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.Util;
import com.fenvolia.common8.AndroidVersion;

import java.util.Set;

public class BrowseForPairedBluetoothDevice extends TextPrefHandler {

    @Override
    public String getExtraKey() {
        return null;
    }

    @Override
    public String getMessage() {
        return this.activity.getString(PrefKeys.bluetoothDeviceMessage);
    }

    @Override
    public String getReplaceMessage() {
        return null;
    }

    @Override
    public String getTitle() {
        return this.activity.getString(PrefKeys.bluetoothDeviceTitle);
    }

    @Override
    public void onChosen() {
        // From target SDK 31, listing bonded devices needs this permission. When it is missing,
        // this call only starts the request and returns, so the user has to choose again after
        // granting it.
        if (AndroidVersion.isSdkAtLeastTarget(31) && !Util.hasPermission(this.activity, "android.permission.BLUETOOTH_CONNECT")) {
            new GenericActionRequestPermissions("android.permission.BLUETOOTH_CONNECT").execute(this.activity);
        } else {
            new Thread() {
                @Override
                public void run() {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter == null) {
                        BrowseForPairedBluetoothDevice.this.applyValue(null);
                        Util.showMessage(BrowseForPairedBluetoothDevice.this.activity, "Bluetooth adapter not found. Is Bluetooth off?");
                        return;
                    }
                    Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                    // A null set is handled the same way as an empty one.
                    if (devices == null || devices.size() == 0) {
                        BrowseForPairedBluetoothDevice.this.applyValue(null);
                        Util.showMessage(BrowseForPairedBluetoothDevice.this.activity, "You don't have any paired devices. Please pair a device first to continue.");
                        return;
                    }
                    // The first filter turns each device into a TagSelection of its address and
                    // name, and the second into its address alone. The chosen device comes back,
                    // or null, which is handled below.
                    BluetoothDevice selectedDevice = (BluetoothDevice) ItemChooser.chooseItem(BrowseForPairedBluetoothDevice.this.getActivity(), BrowseForPairedBluetoothDevice.this.activity.getString(PrefKeys.bluetoothDeviceTitle), devices,

                            new AppFilter() {
                                public TagSelection toTagSelection(BluetoothDevice bluetoothDevice) {
                                    return new TagSelection(bluetoothDevice.getAddress(), bluetoothDevice.getName(), null);
                                }

                                @Override
                                public Object call(Object p) {
                                    return toTagSelection((BluetoothDevice) p);
                                }
                            },


                            new AppFilter() {
                                public String toAddress(BluetoothDevice bluetoothDevice) {
                                    return bluetoothDevice.getAddress();
                                }

                                @Override
                                public Object call(Object p) {
                                    return toAddress((BluetoothDevice) p);
                                }
                            });
                    if (selectedDevice == null) {
                        BrowseForPairedBluetoothDevice.this.applyValue(null);
                        return;
                    }
                    // True selects "Name", false selects "MAC", and null covers any other outcome.
                    // getName can itself return null, and that value is then applied as it is.
                    Boolean shouldUseName = ConfirmDialogs.confirmDialogBlocking(BrowseForPairedBluetoothDevice.this.activity, "Name or MAC", "Do you want to use this device's name or MAC Address?", "Name", "MAC");
                    if (shouldUseName == null) {
                        BrowseForPairedBluetoothDevice.this.applyValue(null);
                    } else if (shouldUseName.booleanValue()) {
                        BrowseForPairedBluetoothDevice.this.applyValue(selectedDevice.getName());
                    } else {
                        BrowseForPairedBluetoothDevice.this.applyValue(selectedDevice.getAddress());
                    }
                }
            }.start();
        }
    }

    protected BrowseForPairedBluetoothDevice() {
        super(null, 0, null);
    }

    public BrowseForPairedBluetoothDevice(PreferenceActivitySingle<?> activity, int requestCode, EditTextPreference preference) {
        super(activity, requestCode, preference);
    }
}
