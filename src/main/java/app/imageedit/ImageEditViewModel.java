/*
 * View model for an image editing screen. It keeps a SelectedImages repository supplied by
 * SelectedImagesProvider and publishes changes into ImageEditState through applyStateChange.
 * handleIntent fixes the paths of images from the intent extras, replaces the repository contents
 * with them, and subscribes so that an empty list calls toggleSelection. configure adds an action
 * that stores the chosen image as imageToEdit. observeImagesToFinish publishes each repository
 * emission as imagesToFinish after stripping a file prefix from every path. setImagePath changes
 * an item's path and writes the item back to the repository.
 */
package app.imageedit;

import kotlin.Unit;

import android.app.Application;
import android.content.Intent;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.ResourceIds;
import com.fenvolia.common.UriFileHelper;
import com.fenvolia.common.Util;
import com.fenvolia.common.browseforstuff.SelectedImage;
import com.fenvolia.common.browseforstuff.SelectedImages;
import com.fenvolia.common.viewmodel.ActionItem;
import com.fenvolia.common.viewmodel.ApplicationBaseViewModel;
import com.fenvolia.common.viewmodel.RepositoryViewModel;
import com.fenvolia.common.viewmodel.TypedModelList;

import kotlin.jvm.internal.Intrinsics;

public final class ImageEditViewModel extends ApplicationBaseViewModel {
    public ImageEditViewModel(Application app) {
        super(app);
    }

    /**
     * Handler of the action registered in configure, which stores the item as imageToEdit in
     * state.
     */
    private static final Unit updateImageToEdit$lambda$4(final ImageEditViewModel this$0, final SelectedImage it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.applyStateChange(state -> updateImageToEdit$lambda$4$lambda$3(it, (ImageEditState) state));
        return Unit.INSTANCE;
    }

    /**
     * Every emission of the repository's items goes through updateImagesToFinish$lambda$6 into
     * state.
     */
    public final void observeImagesToFinish() {
        subscribe(RepositoryViewModel.getDefault((RepositoryViewModel) getViewModel(), false, 1, null),
                it -> updateImagesToFinish$lambda$6(this, (SelectedImages) it));
    }

    /**
     * The display text is just the item's name; formatItem uses this for list rows.
     */
    public String getImageName(SelectedImage item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getName();
    }

    @Override
    protected SelectedImagesProvider createViewModel() {
        return new SelectedImagesProvider();
    }

    @Override
    protected ImageEditState createState() {
        return new ImageEditState();
    }

    /**
     * The path is changed on the caller's instance before the repository update, and that same
     * instance is returned.
     */
    public final SelectedImage setImagePath(SelectedImage item, String newPath) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(newPath, "newPath");
        item.setPath(newPath);
        RepositoryViewModel.updateDefault((RepositoryViewModel) getViewModel(), item, false, 2, null);
        return item;
    }

    @Override
    public void handleIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.handleIntent(intent);
        // When the extras hold no SelectedImages, the repository keeps its contents, but the
        // subscription below is still made.
        SelectedImages images = Util.fromBundle(intent.getExtras(), SelectedImages.class);
        if (images != null) {
            for (SelectedImage image : images) {
                // Paths are fixed before the images reach the repository, so any subscriber sees
                // the fixed form.
                String pathNonNull = UriFileHelper.fixFilePathNonNull(image.getPath());
                Intrinsics.checkNotNullExpressionValue(pathNonNull, "fixFilePathNonNull(...)");
                image.setPath(pathNonNull);
            }
            RepositoryViewModel.replaceDefault((RepositoryViewModel) getViewModel(), images, false, 2, null);
        }
        // Made on every call whether or not the extras held images, so an empty repository leads
        // to toggleSelection.
        subscribe(RepositoryViewModel.getDefault((RepositoryViewModel) getViewModel(), false, 1, null),
                it -> finishIfEmpty$lambda$8(this, (SelectedImages) it));
    }

    @Override
    public void configure(TypedModelList options) {
        Intrinsics.checkNotNullParameter(options, "options");
        super.configure(options);
        // The action's handler receives the tapped SelectedImage and records it as imageToEdit.
        options.add(new ActionItem(Integer.valueOf(ResourceIds.actionIcon), PrefKeys.actionLabel,
                it -> updateImageToEdit$lambda$4(this, (SelectedImage) it), null, 8, null));
    }

    @Override
    public String formatItem(Object obj) {
        return getImageName((SelectedImage) obj);
    }

    @Override
    protected void onScaleChanged(float scale) {
        // The base handling runs first, then the provider is refreshed.
        super.onScaleChanged(scale);
        ((SelectedImagesProvider) getViewModel()).refresh();
    }

    /**
     * Publishes an emitted SelectedImages collection as imagesToFinish in state.
     */
    private static final Unit updateImagesToFinish$lambda$6(final ImageEditViewModel this$0, final SelectedImages it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.applyStateChange(state -> updateImagesToFinish$lambda$6$lambda$5(it, (ImageEditState) state));
        return Unit.INSTANCE;
    }

    // Reacts when the list of images becomes empty
    private static final Unit finishIfEmpty$lambda$8(final ImageEditViewModel this$0, SelectedImages it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Only an empty emission triggers toggleSelection; any other size is ignored.
        if (it.size() == 0) {
            this$0.toggleSelection();
        }
        return Unit.INSTANCE;
    }

    private static final Unit updateImageToEdit$lambda$4$lambda$3(SelectedImage $it, ImageEditState announceState) {
        Intrinsics.checkNotNullParameter(announceState, "$this$announceState");
        announceState.setImageToEdit($it);
        return Unit.INSTANCE;
    }

    private static final Unit updateImagesToFinish$lambda$6$lambda$5(SelectedImages $it, ImageEditState announceState) {
        Intrinsics.checkNotNullParameter(announceState, "$this$announceState");
        // Paths are rewritten on the emitted image objects themselves before the collection is
        // stored in state.
        for (SelectedImage image : $it) {
            String pathNonNull = UriFileHelper.removeFilePrefixNotNull(image.getPath());
            Intrinsics.checkNotNullExpressionValue(pathNonNull, "removeFilePrefixNotNull(...)");
            image.setPath(pathNonNull);
        }
        announceState.setImagesToFinish($it);
        return Unit.INSTANCE;
    }
}
