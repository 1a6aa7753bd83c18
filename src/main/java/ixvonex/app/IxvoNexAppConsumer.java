package ixvonex.app;

import com.fenvolia.ixvonex.IxvoNexApp;

/**
 * Callback that receives the IxvoNexApp instance.
 */
public interface IxvoNexAppConsumer {
    void accept(IxvoNexApp obj);
}
