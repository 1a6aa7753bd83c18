package com.fenvolia.reactive.rx.startactivityforresult;

/**
 * What a start-for-result launch needs: its request code.
 */
public class StartActivityArgs {
    private final int requestCode;

    public StartActivityArgs(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
