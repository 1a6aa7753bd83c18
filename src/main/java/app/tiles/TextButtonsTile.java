/*
 * Builds a grid of up to seven text buttons from the configured text, one button per
 * splitter-separated label, and places it in a primary layout with the shared labels and bottom
 * chip. Each button's command, colors and size come from index-matched entries of the other
 * settings, and a missing entry reuses the previous one. Icons come from their own index only.
 * addBottomIcon supplies the image resources that these icon ids point to.
 */
package app.tiles;

import android.content.Context;

import com.fenvolia.ixvonex.tiles.TileConfiguration;
import com.fenvolia.common.PreferenceUtilKt;

import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters;
import androidx.wear.protolayout.DimensionBuilders.DpProp;
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement;
import androidx.wear.protolayout.ResourceBuilders.Resources;
import androidx.wear.protolayout.material.Button;
import androidx.wear.protolayout.material.ButtonColors;
import androidx.wear.protolayout.material.ButtonDefaults;
import androidx.wear.protolayout.material.Colors;
import androidx.wear.protolayout.material.layouts.MultiButtonLayout;
import androidx.wear.protolayout.material.layouts.PrimaryLayout;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TextButtonsTile extends BaseTile {
    public TextButtonsTile(Context context, TileConfiguration tileConfiguration, DeviceParameters deviceParameters) {
        super(context, tileConfiguration, deviceParameters);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tileConfiguration, "tileConfiguration");
        Intrinsics.checkNotNullParameter(deviceParameters, "deviceParameters");
    }

    @Override
    public void addBottomIcon(Resources.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // The base call registers the bottom chip icon; then each splitter-separated entry of the
        // button icon list is registered under its own id.
        super.addBottomIcon(builder);
        String buttonIcons = getTileConfiguration().getButtonIcons();
        if (buttonIcons != null) {
            Iterable iconIds = StringsKt.split(buttonIcons, new String[]{getSplitter()}, false, 0);
            if (iconIds != null) {
                Iterator it = iconIds.iterator();
                while (it.hasNext()) {
                    addIconFromAttachment(builder, (String) it.next());
                }
            }
        }
    }

    @Override
    protected LayoutElement buildLayout() {
        DeviceParameters deviceParameters = getDeviceParameters();
        PrimaryLayout.Builder layoutBuilder = new PrimaryLayout.Builder(deviceParameters);
        MultiButtonLayout.Builder buttonsBuilder = new MultiButtonLayout.Builder();
        String text = getTileConfiguration().getText();
        // With no text, the button layout is built empty and the tile still shows the labels and
        // the bottom chip.
        if (text != null) {
            BaseTile.StringParam commands = new BaseTile.StringParam(getTileConfiguration().getCommand());
            BaseTile.StringParam icons = new BaseTile.StringParam(getTileConfiguration().getButtonIcons());
            ColorParam buttonColors = new ColorParam(getTileConfiguration().getButtonColor(), Colors.DEFAULT.getPrimary());
            ColorParam textColors = new ColorParam(getTileConfiguration().getButtonTextColor(), Colors.DEFAULT.getOnPrimary());
            SizeParam sizes = new SizeParam(getTileConfiguration().getButtonSizeDp(), ButtonDefaults.DEFAULT_SIZE);
            String commandPrefix = PreferenceUtilKt.nullIfEmpty(getTileConfiguration().getCommandPrefix());
            List labels = StringsKt.split(text, new String[]{getSplitter()}, false, 0);
            if (!labels.isEmpty()) {
                int i = 0;
                // Only the first seven labels become buttons; any later ones are ignored.
                for (Object obj : CollectionsKt.take(labels, 7)) {
                    int next = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    String label = (String) obj;
                    // Commands follow the last-entry fallback, so with one command and three
                    // labels, all three buttons send that command. Only when no commands are set
                    // at all does the label become the command.
                    String command = (String) commands.getValueAt(i);
                    if (command == null) {
                        command = label;
                    }
                    // A configured prefix is joined with =:= unless the command already contains
                    // =:=. Prefix p and command go give p=:=go, while x=:=go is left alone.
                    if (commandPrefix != null && !StringsKt.contains(command, "=:=", false)) {
                        command = commandPrefix + "=:=" + command;
                    }
                    Button.Builder labeledBuilder = new Button.Builder(getContext(), createCommand(command)).setTextContent(label);
                    int buttonColor = ((Number) buttonColors.getValueAt(i)).intValue();
                    int textColor = ((Number) textColors.getValueAt(i)).intValue();
                    Button.Builder coloredBuilder = labeledBuilder.setButtonColors(new ButtonColors(buttonColor, textColor));
                    // Colors and sizes also reuse their last entry, defaulting to material
                    // primary, on-primary and the library's default button size.
                    Button.Builder buttonBuilder = coloredBuilder.setSize((DpProp) sizes.getValueAt(i));
                    Intrinsics.checkNotNullExpressionValue(buttonBuilder, "setSize(...)");
                    // Icons use getTrimmedValueAt, so a button without its own icon entry gets no
                    // icon rather than the previous button's icon.
                    String icon = icons.getTrimmedValueAt(i);
                    if (icon != null) {
                        buttonBuilder.setIconContent(icon);
                    }
                    buttonsBuilder.addButtonContent(buttonBuilder.build());
                    i = next;
                }
            }
        }
        PrimaryLayout.Builder contentBuilder = layoutBuilder.setContent(buttonsBuilder.build());
        Intrinsics.checkNotNullExpressionValue(contentBuilder, "setContent(...)");
        // The labels and the bottom chip are set on the same builder before build.
        addLabels(contentBuilder);
        PrimaryLayout layout = contentBuilder.build();
        Intrinsics.checkNotNullExpressionValue(layout, "build(...)");
        return layout;
    }
}
