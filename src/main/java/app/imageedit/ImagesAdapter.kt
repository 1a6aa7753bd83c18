package app.imageedit

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolia.common.LayoutIds
import com.fenvolia.common.ViewIds
import com.fenvolia.common.browseforstuff.SelectedImage
import com.fenvolia.common.browseforstuff.SelectedImages
import com.fenvolia.common.viewmodel.BaseListScreen
import com.fenvolia.common.viewmodel.BaseOptionsAdapter
import com.fenvolia.common.web.ImageManager

/**
 * The image selection screen's rows: each image (loaded through ImageManager) with its name; a
 * tap hands the image to actionOnClick.
 */
class ImagesAdapter(
    activity: BaseListScreen<*, *, *, *>,
    private val viewModel: ImageEditViewModel,
    items: SelectedImages,
    recyclerView: RecyclerView,
    actionOnClick: (SelectedImage) -> Unit
) : BaseOptionsAdapter(activity, items, recyclerView, { item: Any? -> actionOnClick(item as SelectedImage) }) {

    override fun getLayoutId() = LayoutIds.controlSelectedImage

    override fun createItemView(inflater: LayoutInflater): View =
        inflater.inflate(layoutId, recyclerView, false)

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(itemView) {}

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Any) {
        val image = item as SelectedImage
        viewHolder.itemView.findViewById<TextView>(ViewIds.selectedImageName)!!.text = viewModel.getImageName(image)
        ImageManager.getImage(context, image.path, viewHolder.itemView.findViewById<ImageView>(ViewIds.selectedImage))
    }
}
