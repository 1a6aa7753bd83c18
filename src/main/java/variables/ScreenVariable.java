/*
 * Reports <screen> as "on" when ConnectionState says the screen is on, otherwise "off".
 */
package variables;

import ixvonex.app.ConnectionState;

public final class ScreenVariable extends OnOffVariable {
    public ScreenVariable() {
        super("<screen>");
    }

    @Override
    protected boolean isOn() {
        return ConnectionState.isScreenOn();
    }
}
