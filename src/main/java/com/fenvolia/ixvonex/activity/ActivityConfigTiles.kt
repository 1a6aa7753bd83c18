/*
 * Configures a tile action: a tile list fetched from the watch, a tile type whose settings screen
 * is the only one enabled, color pickers and image file browsers. onCreate sets up the color and
 * file handlers, disables the tile list, fills the type list from TileType, then subscribes to
 * AppHelper.getTileDescriptions. Results arrive on the main thread and fill the tile list, with
 * names as labels and class names as stored values. doFinally then dismisses the progress dialog,
 * re-enables the list and installs the type change listener, so screen switching starts only once
 * the fetch has ended. onActivityResult passes every result to the color helper and to each file
 * browser.
 */
package com.fenvolia.ixvonex.activity

import helpers.AppHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import android.content.Intent
import android.os.Bundle
import android.preference.Preference

import com.fenvolia.ixvonex.R
import com.fenvolia.ixvonex.intent.IntentSendMessageBase
import com.fenvolia.ixvonex.intent.IntentTiles
import com.fenvolia.ixvonex.tiles.TileDescription
import com.fenvolia.ixvonex.tiles.TileDescriptions
import com.fenvolia.ixvonex.tiles.TileType
import com.fenvolia.common.toEnum
import com.fenvolia.common.activity.BrowseForFiles
import com.fenvolia.common.activity.ColorPreferenceHelper
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.reactive.rx.util.DialogRx

import app.dialogs.ProgressDialogHelper

/**
 * Turns an enum constant into its declared name; used as the key when the stored type string is
 * parsed back into TileType.
 */
private val EnumNameMapper: ((Enum<*>) -> String) = Enum<*>::name

class ActivityConfigTiles : ActivityConfigBase(){
    val tileListPreference by lazy {
        listPreference(R.string.pref_key_tile_list)
    }
    val tileNamePreference by lazy{
        textPreference(R.string.pref_key_tile_name)
    }
    val tileClassPreference by lazy{
        textPreference(R.string.pref_key_tile_class)
    }
    val tileIconPreference by lazy{
        textPreference(R.string.pref_key_tile_icon)
    }
    val tileSettingsScreen by lazy { screenPreference(R.string.pref_key_tile_settings) }
    val tileMainScreen by lazy { screenPreference(R.string.pref_key_tile_main) }


    private val tileDescriptionPreference by lazy { textPreference(R.string.pref_key_tile_description) }
    val prefImageFile by lazy { textPreference(R.string.pref_key_tile_image) }
    val prefSecondImageFile by lazy { textPreference(R.string.pref_key_tile_image_second) }
    val prefThirdImageFile by lazy { textPreference(R.string.pref_key_tile_image_third) }
    val tileTypePreference by lazy { listPreference(R.string.pref_key_tile_type) }

    val prefProgessColor by lazy { textPreference(R.string.pref_key_progress_color) }
    val prefProgessTrackColor by lazy { textPreference(R.string.pref_key_progress_track_color) }

    val prefBottomButtonColor by lazy { textPreference(R.string.pref_key_button_color) }
    val prefBottomButtonTextColor by lazy { textPreference(R.string.pref_key_button_text_color) }
    val prefBorderTextColor by lazy { textPreference(R.string.pref_key_border_text_color) }

    val buttonsScreen by lazy { screenPreference(R.string.pref_key_screen_buttons) }
    val progressScreen by lazy { screenPreference(R.string.pref_key_screen_progress) }
    val textListScreen by lazy { screenPreference(R.string.pref_key_screen_textlist) }
    /**
     * Type-specific screens; updateTileTypeScreens disables all of them before enabling the one
     * that matches the selected type.
     */
    private val tileScreenPreferences by lazy {
        arrayListOf<Preference>(
            buttonsScreen,
            progressScreen,
            textListScreen
        )
    }
    /**
     * Enabled only while some tile type is selected.
     */
    private val mainPreferences by lazy {
        arrayListOf<Preference>(
            tileNamePreference,
            tileClassPreference,
            tileIconPreference,
            tileSettingsScreen,
            tileMainScreen
        )
    }

    /**
     * Shared by the five color preferences set up in onCreate, and also fed activity results.
     */
    private val preferenceHelper = ColorPreferenceHelper()
    /**
     * Holds one handler per image preference, added in onCreate; each receives every activity
     * result and is told apart by its request code.
     */
    private val browseHandlers = arrayListOf<BrowseForFiles>()
    override fun isResultValid(plugin: IntentTaskerPlugin): Boolean {
        return isValidTilesIntent(plugin as IntentTiles)
    }

    override fun isIntentValid(intentSendMessageBase: IntentSendMessageBase<*>): Boolean =
        isValidTilesIntent(intentSendMessageBase as IntentTiles)

    /**
     * Valid only when both the description name and the tile type are set; a null intent is
     * invalid.
     */
    protected fun isValidTilesIntent(tiles: IntentTiles?): Boolean =
        tiles?.tileDescriptionName != null && tiles.tileType != null

    override fun instantiateTaskerIntent(intent: Intent): IntentTiles {
        return IntentTiles(
            this, intent
        )
    }

    override fun isSynchronous(plugin: IntentTaskerPlugin): Int {
        return getSyncTimeout(plugin as IntentTiles)
    }

    /**
     * Reported to the host through isSynchronous as 20000 for every tiles intent.
     */
    protected fun getSyncTimeout(tiles: IntentTiles?) = 20000

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        preferenceHelper.onActivityResult(requestCode, resultCode, data)
        browseHandlers.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        preferenceHelper.setup(context, prefBottomButtonColor, false)
        preferenceHelper.setup(context, prefBottomButtonTextColor, false)
        preferenceHelper.setup(context, prefProgessColor, false)
        preferenceHelper.setup(context, prefProgessTrackColor, false)
        preferenceHelper.setup(context, prefBorderTextColor, true)
        // Request codes 3415, 3495 and 3496 keep the three image browsers apart in
        // onActivityResult; only the first is built with true as its fourth argument.
        browseHandlers.add(
            BrowseForFiles(
                context,
                3415,
                prefImageFile,
                true,
                "image/*",
                true
            )
        )
        browseHandlers.add(
            BrowseForFiles(
                context,
                3495,
                prefSecondImageFile,
                false,
                "image/*",
                true
            )
        )
        browseHandlers.add(
            BrowseForFiles(
                context,
                3496,
                prefThirdImageFile,
                false,
                "image/*",
                true
            )
        )
        // Stays disabled until the fetch ends, so nothing can be picked from an empty list.
        tileListPreference.isEnabled = false
        // Entries show TileType.label but store TileType.name, which is the form that
        // updateTileTypeScreens parses.
        setListPreferenceValues(tileTypePreference, TileType.values(), TileType::label, TileType::name)

        // The subscription is kept so that onDestroy can dispose it if the activity closes while
        // the fetch is still running.
        ProgressDialogHelper.createActivityProgress(this, "Getting available tiles from watch...").let { progress ->
            subscription = AppHelper.getTileDescriptions(true)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after success, error or disposal, so the dialog is dismissed
                    // and the list re-enabled in each of these cases.
                    progress.dismiss()
                    tileListPreference.isEnabled = true
                    // Returning updateTileTypeScreens' result rejects the new value whenever it
                    // returns false; for example, after a failed fetch tileDescriptions stays
                    // null, so every type change is refused.
                    tileTypePreference.setOnPreferenceChangeListener { _, newValue ->
                        updateTileTypeScreens(newValue as String?)
                    }
                    // Applies the already stored type once, so the screens match a saved
                    // configuration.
                    updateTileTypeScreens(tileTypePreference.value)
                }
                .subscribe({
                    // updateTileTypeScreens refuses every type while this field is still null.
                    tileDescriptions = it
                    setListPreferenceValues(
                        tileListPreference,
                        tileDescriptions,
                        TileDescription::name,
                        TileDescription::className
                    )
                }, DialogRx.errorConsumer())
        }

    }

    // Enables only the screen of the selected tile type; returns false while no type or no tile list is available
    private fun updateTileTypeScreens(tileTypeName: String?): Boolean {
        // Main preferences follow only whether a type name is present, even when a later check
        // returns false.
        setPreferencesEnabled(mainPreferences, tileTypeName != null)
        setPreferencesEnabled(tileScreenPreferences, false)
        if (tileTypeName == null) return false
        if (tileDescriptions == null) return false
        // A name that matches no TileType constant returns false, leaving every type screen
        // disabled.
        val tileType = tileTypeName.toEnum(TileType::class.java, EnumNameMapper) ?: return false
        val screen = when (tileType) {
            TileType.Buttons -> buttonsScreen
            TileType.Progress -> progressScreen
            TileType.TextList -> textListScreen
        }
        screen.isEnabled = true
        return true
    }

    private fun setPreferencesEnabled(preferences: ArrayList<Preference>, enabled: Boolean) {
        for (preference in preferences) {
            preference.isEnabled = enabled
        }
    }

    private var tileDescriptions: TileDescriptions? = null

    private var subscription: Disposable? = null

    /**
     * Cancels the tile fetch if it is still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
    }

    fun enableSortingPreferences() = true

    fun getRequiredPermissions() = R.string.pending_permissions_activity_tile

    override fun instantiateTaskerIntent(): IntentTiles = IntentTiles(this)

    override fun getTitleResource() = R.string.title_activity_tiles

    override fun getLayoutId() = R.xml.config_tiles
}
