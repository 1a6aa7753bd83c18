/*
 * A view model for choosing images that keeps them in its repository and offers an extra per-item
 * option. Images that arrive in an intent get their paths rewritten by fixFilePathNonNull before
 * they are inserted. removeFilePrefixes strips the prefixes again and publishes the list as the
 * result items in the view state. Zoom changes reload the repository from its data source.
 */
package com.fenvolia.common.browseforstuff

import android.app.Application
import android.content.Intent
import com.fenvolia.common.FileUtil.fixFilePathNonNull
import com.fenvolia.common.FileUtil.removeFilePrefixNotNull
import com.fenvolia.common.R
import com.fenvolia.common.Util
import com.fenvolia.common.viewmodel.BaseViewModelImplAdapterMemory
import images.ImageItem
import images.ImageItems
import images.ViewStateSelectImages
import listmodel.ItemOption
import listmodel.ItemOptions

class ModelSelectImages(app: Application) : BaseViewModelImplAdapterMemory<RepositorySelectImages, ImageItems, ImageItem, ViewStateSelectImages>(app) {
    override fun onZoomChanged(zoom: Float) {
        super.onZoomChanged(zoom)
        // This runs after scaleZoom has clamped and stored the new zoom, so every zoom step
        // triggers a reload.
        repository.loadFromDataSource()
    }

    override fun createRepository() = RepositorySelectImages()

    override fun createViewState() = ViewStateSelectImages()

    override fun getItemId(item: ImageItem) = item.id

    override fun addOptions(options: ItemOptions<ImageItem>) {
        super.addOptions(options)
        // Choosing this option marks the item as the action item and emits the changed state
        // through changeState.
        options.add(ItemOption(R.drawable.ic_music_note, R.string.image_option, { item ->
            changeState {
                it.setActionItem(item)
            }
        }))
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val images = Util.getFromIntent(intent, ImageItems::class.java)
        // If the intent carries no ImageItems, nothing is inserted, but the items subscription
        // below is still made.
        if (images != null) {
            images.forEach {
                val imagePath = it.path
                val imagePathWithPrefix = fixFilePathNonNull(imagePath)
                it.path = imagePathWithPrefix
            }
            repository.insert(images)
        }
        // An empty result emits true on openSubject through showOpenState.
        subscribe(repository.getItems()) {
            // Nothing to show yet, so prompt to open images
            if (it.size == 0) showOpenState()
        }
    }

    fun removeFilePrefixes() {
        subscribe(repository.getItems()) { images ->
            changeState {
                // The emitted ImageItem objects are changed in place, so those same objects become
                // the result items.
                images.forEach { image ->
                    val imagePath = image.path
                    image.path = removeFilePrefixNotNull(imagePath)
                }
                it.setResultItems(images)
            }
        }
    }

    /**
     * The given item is changed, pushed to the repository, and returned as that same instance.
     */
    fun updateItemPath(item: ImageItem, newPath: String): ImageItem {
        item.path = newPath
        repository.update(item)

        return item
    }
}
