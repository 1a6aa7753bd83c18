/*
 * Base for location tags. On success getValue returns "latitude,longitude" from a single blocking
 * lookup whose accuracy and maximum age the subclass chooses. Without location permission it posts
 * a notification and returns explanatory text. Lookup failures also come back as text rather than
 * null, so replaceIn replaces the tag in every case where getValue returns.
 */
package variables;

import android.app.Notification;
import android.content.Context;
import android.location.Location;

import com.fenvolia.ixvonex.R;
import com.fenvolia.common.GenericActionRequestPermissions;
import com.fenvolia.common.LocationGetter;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common8.NotificationInfo;

import java.util.concurrent.TimeoutException;

public abstract class LocationVariableBase extends VariableReplacer {

	public LocationVariableBase(String toReplace) {
		super(toReplace);
	}

	@Override
	public String getValue(Context context) {
		// An empty string for a null context. replaceIn already skips null contexts, so this only
		// matters for direct calls.
		if (context == null) {
            return "";
        }

		// Without permission, posts a notification that requests the location permissions the check
		// needs and returns explanatory text in place of coordinates.
		if (!PreferenceUtilKt.hasLocationPermissions(context)) {
            // The notification is built on the application context. Its action requests the
            // permissions that getLocationPermissions lists for this context.
            new NotificationInfo(PreferenceUtilKt.getAppContext())
                    .setId("autowearnolocationpermissions")
                    .setTitle("Background Location Permission")
                    .setText("IxvoNex collects data to enable getting your location (with the <location> tag in a command) even when the app is closed or not in use. Click to grant.")
                    .setAction(new GenericActionRequestPermissions(PreferenceUtilKt.getLocationPermissions(context)))
                    .setChannelId("Location Permissions Needed")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setStatusBarIcon(R.drawable.ic_location_white_48dp)
                    .setDefaultSound()
                    .setVibrationPattern("0,1000,0,2000")
                    .setDismissOnTouch(true)
                    .notifyAutomaticType();
			return "No permission to get location. Please enable location for IxvoNex on your Watch/Wear device. Notification created on your watch.";
		}
        try {
            LocationGetter locationGetter = new LocationGetter(context);
            boolean highAccuracy = isHighAccuracy();
            Integer maxAgeSeconds = getMaxAge();
            // Blocks the calling thread until the lookup succeeds or fails. The subclass's maximum
            // age and accuracy go into the filter next to fixed arguments.
            Location location = locationGetter.getLocation(new LocationGetter.LocationFilter(maxAgeSeconds, null, null, null, 240L, null, null, highAccuracy)).blockingGet();
            // A null location would throw here. The catch below then turns that into message text.
            return location.getLatitude() + "," + location.getLongitude();
        } catch (Throwable t) {
            // A timeout is recognised only when it arrives as the cause of the thrown error, as
            // happens when blockingGet wraps a checked exception. It gets its own message.
            if (t.getCause() instanceof TimeoutException) {
                return "Timeout while getting location";
            }
            String message = t.getMessage();
            return message == null ? "Error getting location" : message;
        }
    }

	/**
	 * True asks the lookup for a high-accuracy fix. The value is passed straight into the filter.
	 */
	public abstract boolean isHighAccuracy();

	/**
	 * Maximum age, in seconds, that an acceptable fix may have, or null. It is passed as the
	 * filter's first argument.
	 */
	public abstract Integer getMaxAge();
}
