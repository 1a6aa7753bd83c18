/*
 * Screen state for image editing with two values: the image chosen for editing and the set of
 * images to finish. Each value is stored in its own OneShotValue delegate. The getters and setters
 * pass the delegate this state and a property reference taken from delegatedProperties.
 */
package app.imageedit;

import com.fenvolia.common.browseforstuff.SelectedImage;
import com.fenvolia.common.browseforstuff.SelectedImages;
import com.fenvolia.common.viewmodel.ListViewModelState;
import com.fenvolia.common.viewmodel.OneShotValue;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ImageEditState extends ListViewModelState {

    /**
     * Index 0 describes imageToEdit and index 1 describes imagesToFinish. The getters and setters
     * pick entries by these positions, so the order must stay as it is.
     */
    static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(ImageEditState.class, "imageToEdit", "getImageToEdit()Lcom/fenvolia/common/browseforstuff/SelectedImage;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(ImageEditState.class, "imagesToFinish", "getImagesToFinish()Lcom/fenvolia/common/browseforstuff/SelectedImages;", 0))};

    private final OneShotValue imageToEditDelegate = new OneShotValue();

    private final OneShotValue imagesToFinishDelegate = new OneShotValue();

    public final SelectedImage getImageToEdit() {
        return (SelectedImage) this.imageToEditDelegate.getValue(this, delegatedProperties[0]);
    }

    public final SelectedImages getImagesToFinish() {
        return (SelectedImages) this.imagesToFinishDelegate.getValue(this, delegatedProperties[1]);
    }

    public final void setImageToEdit(SelectedImage selectedImage) {
        this.imageToEditDelegate.setValue(this, delegatedProperties[0], selectedImage);
    }

    public final void setImagesToFinish(SelectedImages selectedImages) {
        this.imagesToFinishDelegate.setValue(this, delegatedProperties[1], selectedImages);
    }
}
