/*
 * Empty subclass that takes all of its behaviour unchanged from VariableReplacersBase.
 */
package variables;

import com.fenvolia.ixvonex.vars.VariableReplacersBase;

public class AppVariableReplacers extends VariableReplacersBase {
}
