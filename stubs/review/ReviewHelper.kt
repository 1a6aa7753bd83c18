// Stand-in for the app's in-app review helper: the review flow (Play In-App Review) needs the
// Play Store app as its host, which can't run here, so no review is asked for.
package review

import android.app.Activity
import android.util.Log

object ReviewHelper {
    @JvmStatic
    suspend fun askForReview(activity: Activity) {
        Log.v("ReviewHelper", "No in-app review here (the Play Store host isn't available)")
    }
}
