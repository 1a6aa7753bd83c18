package commands

import android.app.Activity
import app.rx.singleSubscribeIo
import com.fenvolia.common.InstalledApps
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.rxjava3.core.Single
import items.TagSelection

/**
 * The ADB Wifi command browser's pickers (BrowseForAdbWifiCommand): each builds one shell
 * command; those that name an app get the watch's apps on demand.
 */
abstract class CommandPicker(val name: String) {
    abstract fun pickCommand(activity: Activity, apps: () -> Single<InstalledApps>): Single<String>
}

/** Every picker the browser offers. */
class CommandPickerFactory : ArrayList<CommandPicker>(listOf(GrantPermissionPicker(), CustomCommandPicker()))

/** "pm grant <package> <permission>" for an app on the watch, as the watch's own grant does. */
class GrantPermissionPicker : CommandPicker("Grant Permission") {
    override fun pickCommand(activity: Activity, apps: () -> Single<InstalledApps>): Single<String> = singleSubscribeIo {
        val app = DialogRx.chooseFromCollection(activity, "App", true, apps().blockingGet()) {
            val item = it as com.fenvolia.common.NamedItem
            TagSelection(item.name, item.label, null)
        }.blockingGet() as com.fenvolia.common.NamedItem
        val permission = DialogRx.showInputDialog(activity, "Permission", "Which permission do you want to grant?", "android.permission.WRITE_SECURE_SETTINGS").blockingGet()
        "pm grant ${app.name} $permission"
    }
}

/** A command the user types. */
class CustomCommandPicker : CommandPicker("Custom Command") {
    override fun pickCommand(activity: Activity, apps: () -> Single<InstalledApps>): Single<String> =
        DialogRx.showInputDialog(activity, name, "Which shell command do you want to run?", null).map { it.toString() } as Single<String>
}
