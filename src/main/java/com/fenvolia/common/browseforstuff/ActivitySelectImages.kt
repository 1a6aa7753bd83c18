/*
 * A grid screen for choosing and editing a set of images. fromPaths opens it preloaded with paths
 * and returns the images it hands back. The grid's column count follows the view model's current
 * scale. renderState reacts to two state fields: an image to replace through the file picker, or a
 * finished list that becomes the activity result.
 */
package com.fenvolia.common.browseforstuff

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.imageedit.ImageEditState
import app.imageedit.ImageEditViewModel
import app.imageedit.ImagesAdapter
import app.rx.subscribeQuietly
import com.fenvolia.common.LayoutIds
import com.fenvolia.common.ResourceIds
import com.fenvolia.common.UriFileHelper
import com.fenvolia.common.Util
import com.fenvolia.common.ViewIds
import com.fenvolia.common.activity.BrowseForFiles
import com.fenvolia.common.startActivityForResult
import com.fenvolia.common.toPayloadIntent
import com.fenvolia.common.viewmodel.BaseListScreen
import com.fenvolia.reactive.rx.util.DialogRx

open class ActivitySelectImages : BaseListScreen<ImageEditViewModel, ImageEditState, SelectedImage, SelectedImages>() {
    companion object {
        // Opens the screen with the given paths and blocks until it returns the resulting images
        fun fromPaths(vararg existingPaths: String): SelectedImages? {
            // Each preloaded path becomes a SelectedImage with its own random ID, and the list
            // travels to the screen as the intent payload.
            val existing = SelectedImages()
            existing.addAll(existingPaths.map { SelectedImage(path = it) })
            val intent = existing.toPayloadIntent(ActivitySelectImages::class.java)
            return intent.startActivityForResult {
                // A null result intent yields null rather than an empty list; otherwise the images
                // are read back from its extras.
                if (it == null) null else Util.fromBundle(it.extras, SelectedImages::class.java)
            }
        }

        fun fromPathCollection(existingPaths: Collection<String>) =
            fromPaths(*existingPaths.toTypedArray())

    }

    override fun getRecyclerViewId(): Int = ViewIds.recyclerView

    override fun getColumnCount(): Int {
        // Item width is the view model's currentScale times the selectedImageSize dimension; for
        // example, scale 1.5 with a 200 px dimension gives 300 px items.
        return calculateColumnCount(
                (getViewModel().state as ImageEditState).currentScale *
                        resources.getDimension(
                                ResourceIds.selectedImageSize
                        )
        )
    }


    override fun getViewModelClass() = ImageEditViewModel::class.java
    override fun getLayoutResId() = LayoutIds.activitySelectImages


    protected override fun bindModel(model: ViewModel){
        super.bindModel(model)
        model.apply{}
    }

    /**
     * Each picked path passes through fixFilePathNonNull before it is wrapped, and multiple
     * decides whether the picker allows several files.
     */
    override fun createItemsProvider(multiple: Boolean) =
        BrowseForFiles.pickFileObservable(self, allowMultiple = multiple).map { paths: List<String> ->
            SelectedImages(paths.map { UriFileHelper.fixFilePathNonNull(it) })
        }

    /**
     * Divides the screen width by the item width and truncates, so 1080 px over 300 px is 3.6,
     * giving 3 columns.
     */
    fun calculateColumnCount(itemWidthPixels: Float) =
        (resources.displayMetrics.widthPixels / itemWidthPixels).toInt()



    override fun createAdapter(
            activity: BaseListScreen<*, *, *, *>,
            items: SelectedImages,
            recyclerView: RecyclerView,
            actionOnClick: (SelectedImage) -> Unit
    ): ImagesAdapter {
        return ImagesAdapter(
                activity,
                getViewModel(),
                items,
                recyclerView,
                actionOnClick,
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done only asks the view model; the screen closes later, when renderState sees
        // imagesToFinish.
        findViewById<View>(ViewIds.buttonDone)!!.setOnClickListener {
            getViewModel().observeImagesToFinish()
        }

        // The subscription ignores the dialog's outcome.
        DialogRx.showMessageDialog(DialogRx.MessageDialogRequest(
                this,
                "instructionsmulitpleimages",
                "Here you can manage multiple images for the field.\n\nTouch any existing image to edit or delete it."
        ))
            .subscribeQuietly { }
    }

    override fun renderState(state: ImageEditState) {
        val image = state.imageToEdit
        if (image != null) {
            // Opens a single-file picker for the image being edited; an empty pick leaves its path
            // unchanged.
            createItemsProvider(false).subscribeQuietly { selected ->
                if (selected.size > 0) {
                    getViewModel().setImagePath(image, selected[0].path)
                }
            }
        }
        val images = state.imagesToFinish
        if (images != null) {
            // Returns the finished list as an OK result and closes the screen.
            setResult(Activity.RESULT_OK, Util.getIntent(images))
            finish()
        }
    }

    override fun onFirstStateApplied() {
    }


}
