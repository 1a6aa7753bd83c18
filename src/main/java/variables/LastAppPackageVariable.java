/*
 * Replaces <lastapppackage> with the name of the current app known to the accessibility service.
 * With no current app it returns null, so replaceIn leaves the tag in place.
 */
package variables;

import android.content.Context;

import com.fenvolia.ixvonex.accessibility.ServiceAccessibility;
import com.fenvolia.common.NamedItem;

public final class LastAppPackageVariable extends VariableReplacer {

	public LastAppPackageVariable() {
		super("<lastapppackage>");
	}

	@Override
	public String getValue(Context context) {
		NamedItem item = ServiceAccessibility.Companion.getCurrentApp();
		if (item != null) {
			return item.getName();
		} else {
			return null;
		}
	}
}
