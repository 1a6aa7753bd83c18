/*
 * Repository view model whose initial items are an empty SelectedImages collection.
 */
package app.imageedit;

import com.fenvolia.common.browseforstuff.SelectedImages;
import com.fenvolia.common.viewmodel.LazyRepositoryViewModel;

public final class SelectedImagesProvider extends LazyRepositoryViewModel {
    @Override
    protected SelectedImages getInitialItems() {
        return new SelectedImages();
    }
}
