package app.imageedit;

import kotlinbase.KotlinUnit;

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

import kotlinjvm.NullChecks;

/**
 * Keeps the image list in a SelectedImagesProvider and publishes the image to edit and the images
 * to finish through ImageEditState.
 */
public final class ImageEditViewModel extends ApplicationBaseViewModel {
    public ImageEditViewModel(Application app) {
        super(app);
    }

    /**
     * Runs when the action item is tapped for an image, and announces that image as the one to
     * edit.
     */
    private static final KotlinUnit updateImageToEdit$lambda$4(final ImageEditViewModel this$0, final SelectedImage it) {
        NullChecks.checkParameter(it, "it");
        this$0.announceState(state -> updateImageToEdit$lambda$4$lambda$3(it, (ImageEditState) state));
        return KotlinUnit.INSTANCE;
    }

    /**
     * Every emission of the repository list is announced whole as the images to finish, with paths
     * rewritten first.
     */
    public final void observeImagesToFinish() {
        observe(RepositoryViewModel.getItemsDefault((RepositoryViewModel) getViewModel(), false, 1, null),
                it -> updateImagesToFinish$lambda$6(this, (SelectedImages) it));
    }

    public String getImageName(SelectedImage item) {
        NullChecks.checkParameter(item, "item");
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
     * The item is changed in place and then written back to the repository so observers see the
     * new path. The same instance is returned.
     */
    public final SelectedImage setImagePath(SelectedImage item, String newPath) {
        NullChecks.checkParameter(item, "item");
        NullChecks.checkParameter(newPath, "newPath");
        item.setPath(newPath);
        RepositoryViewModel.updateItemDefault((RepositoryViewModel) getViewModel(), item, false, 2, null);
        return item;
    }

    /**
     * Runs after the parent's handling. When the intent carries no SelectedImages, the stored list
     * is left unchanged, but the empty-list observer is still registered.
     */
    @Override
    public void handleIntent(Intent intent) {
        NullChecks.checkParameter(intent, "intent");
        super.handleIntent(intent);
        SelectedImages images = (SelectedImages) Util.getFromIntent(intent, SelectedImages.class);
        if (images != null) {
            for (SelectedImage image : images) {
                // Intent paths pass through fixFilePathNonNull before the list is stored.
                String pathNonNull = UriFileHelper.fixFilePathNonNull(image.getPath());
                NullChecks.checkExpression(pathNonNull, "fixFilePathNonNull(...)");
                image.setPath(pathNonNull);
            }
            RepositoryViewModel.setItemsDefault((RepositoryViewModel) getViewModel(), images, false, 2, null);
        }
        observe(RepositoryViewModel.getItemsDefault((RepositoryViewModel) getViewModel(), false, 1, null),
                it -> finishIfEmpty$lambda$8(this, (SelectedImages) it));
    }

    @Override
    public void configure(TypedModelList options) {
        NullChecks.checkParameter(options, "options");
        super.configure(options);
        options.add(new ActionItem(Integer.valueOf(ResourceIds.actionIcon), PrefKeys.actionLabel,
                it -> updateImageToEdit$lambda$4(this, (SelectedImage) it), null, 8, null));
    }

    /**
     * The cast is unchecked, so obj must be a SelectedImage.
     */
    @Override
    public String formatItem(Object obj) {
        return getImageName((SelectedImage) obj);
    }

    @Override
    protected void onScaleChanged(float scale) {
        // The provider is refreshed only after the parent has handled the new scale.
        super.onScaleChanged(scale);
        ((SelectedImagesProvider) getViewModel()).refresh();
    }

    private static final KotlinUnit updateImagesToFinish$lambda$6(final ImageEditViewModel this$0, final SelectedImages it) {
        NullChecks.checkParameter(it, "it");
        this$0.announceState(state -> updateImagesToFinish$lambda$6$lambda$5(it, (ImageEditState) state));
        return KotlinUnit.INSTANCE;
    }

    // Reacts when the list of images becomes empty
    private static final KotlinUnit finishIfEmpty$lambda$8(final ImageEditViewModel this$0, SelectedImages it) {
        NullChecks.checkParameter(it, "it");
        // Selection is toggled only for an empty list. Non-empty emissions do nothing.
        if (it.size() == 0) {
            this$0.toggleSelection();
        }
        return KotlinUnit.INSTANCE;
    }

    private static final KotlinUnit updateImageToEdit$lambda$4$lambda$3(SelectedImage $it, ImageEditState announceState) {
        NullChecks.checkParameter(announceState, "$this$announceState");
        announceState.setImageToEdit($it);
        return KotlinUnit.INSTANCE;
    }

    private static final KotlinUnit updateImagesToFinish$lambda$6$lambda$5(SelectedImages $it, ImageEditState announceState) {
        NullChecks.checkParameter(announceState, "$this$announceState");
        // The file prefix is stripped from each emitted item's path in place before the list is
        // announced.
        for (SelectedImage image : $it) {
            String pathNonNull = UriFileHelper.removeFilePrefixNotNull(image.getPath());
            NullChecks.checkExpression(pathNonNull, "removeFilePrefixNotNull(...)");
            image.setPath(pathNonNull);
        }
        announceState.setImagesToFinish($it);
        return KotlinUnit.INSTANCE;
    }
}
