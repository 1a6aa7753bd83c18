/*
 * Replaces <lastappname> with the label of the current app known to the accessibility service.
 * With no current app it returns null, so replaceIn leaves the tag in place.
 */
package variables;

import android.content.Context;

import com.fenvolia.ixvonex.accessibility.ServiceAccessibility;
import com.fenvolia.common.NamedItem;

public final class LastAppNameVariable extends VariableReplacer {

	public LastAppNameVariable() {
		super("<lastappname>");
	}

	@Override
	public String getValue(Context context) {
		NamedItem item = ServiceAccessibility.Companion.getCurrentApp();
		if (item != null) {
			return item.getLabel();
		} else {
			return null;
		}
	}
}
