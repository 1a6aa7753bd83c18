/*
 * Reports <power> as "on" when ConnectionState says power is connected, otherwise "off".
 */
package variables;

import ixvonex.app.ConnectionState;

public class PowerVariable extends OnOffVariable {

    public PowerVariable() {
        super("<power>");
    }

    @Override
    protected boolean isOn() {
        return ConnectionState.isPowerConnected();
    }
}
