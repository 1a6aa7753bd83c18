package com.fenvolia.common.browseforstuff

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import bindings.ActivitySelectImagesBinding
import app.imageedit.ImageEditState
import app.imageedit.ImageEditViewModel
import imageedit.ImagesAdapter
import rxextensions.awaitBlocking
import rxextensions.subscribeQuietly
import com.fenvolia.common.IconResourceIds
import com.fenvolia.common.LayoutIds
import com.fenvolia.common.StoragePaths
import com.fenvolia.common.Util
import com.fenvolia.common.ViewIds
import com.fenvolia.common.activity.BrowseForFiles
import com.fenvolia.common.model
import com.fenvolia.common.startActivityForResult
import com.fenvolia.common.toPayloadIntent
import com.fenvolia.common.viewmodel.BaseListScreen
import com.fenvolia.reactive.rx.util.DialogRx

open class ActivitySelectImages : BaseListScreen<ActivitySelectImagesBinding, ImageEditViewModel, ImageEditState, SelectedImage, SelectedImages>() {
    companion object {
        // Opens the screen with the given paths and blocks until it returns the resulting images
        fun fromPaths(vararg existingPaths: String): SelectedImages? {
            val existing = SelectedImages()
            existing.addAll(existingPaths.map { SelectedImage(path = it) })
            val intent = existing.toPayloadIntent(ActivitySelectImages::class.java)
            // A null result intent makes the whole call return null rather than an empty list.
            return intent.startActivityForResult {
                if (it == null) null else Util.getPayloadFromIntent(it, SelectedImages::class.java)
            }.awaitBlocking()
        }

        fun fromPathCollection(existingPaths: Collection<String>) =
            fromPaths(*existingPaths.toTypedArray())

    }

    override val recyclerViewId: Int
        get() = ViewIds.recyclerView

    override fun getColumnCount(): Int {
        // The item width is the icon dimension scaled by the current scale.
        return calculateColumnCount(
                viewModel.state.currentScale2 *
                        resources.getDimension(
                                IconResourceIds.iconResId
                        )
        )
    }


    override val viewModelClass
        get() = ImageEditViewModel::class.java
    override val layoutResId = LayoutIds.activitySelectImages


    protected override fun bindModel(model: ImageEditViewModel){
        super.bindModel(model)
        model.model{}
    }

    override fun createItemsProvider(multiple: Boolean) =
        BrowseForFiles.pickFileObservable(activity, multiple = multiple).map { paths: List<String> ->
            SelectedImages(paths.map { StoragePaths.fixFilePathNonNull(it) })
        }

    /**
     * Truncates toward zero: a 1080 px wide screen with 144 px items (7.5) gives 7 columns.
     */
    fun calculateColumnCount(itemWidthPixels: Float) =
        (activity.resources.displayMetrics.widthPixels / itemWidthPixels).toInt()



    override fun createAdapter(
            activity: BaseListScreen<*, *, *, *, *>,
            items: SelectedImages,
            recyclerView: RecyclerView,
            actionOnClick: (SelectedImage) -> Unit
    ): ImagesAdapter {
        return ImagesAdapter(
                activity,
                viewModel,
                items,
                recyclerView,
                actionOnClick,
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done only asks the view model to emit imagesToFinish2; renderState then finishes the
        // screen.
        fileFragmentDataBinding.buttonDone.setOnClickListener {
            viewModel.observeImagesToFinish()
        }

        DialogRx.instructions(DialogRx.MessageDialogRequest(
                this,
                "instructionsmulitpleimages",
                "Here you can manage multiple images for the field.\n\nTouch any existing image to edit or delete it."
        ))
            .subscribeQuietly { }
    }

    override fun renderState(state: ImageEditState) {
        val image = state.imageToEdit2
        // While an image is being edited, a single-file picker opens, and the first pick replaces
        // that image's path. An empty pick leaves it unchanged.
        if (image != null) {
            createItemsProvider(false).subscribeQuietly { selected ->
                if (selected.size > 0) {
                    viewModel.setImagePath(image, selected[0].path)
                }
            }
        }
        val images = state.imagesToFinish2
        // A non-null imagesToFinish2 closes the screen, returning those images as its result.
        if (images != null) {
            Util.finishWithResult(activity, images)
        }
    }

    override fun onFirstStateApplied() {
    }


}
