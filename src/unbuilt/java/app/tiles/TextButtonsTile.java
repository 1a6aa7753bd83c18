package app.tiles;

import U6.u_2;

import android.content.Context;

import com.fenvolia.ixvonex.tiles.TileConfiguration;
import com.fenvolia.common.PreferenceUtilKt;

import e2.n_2;

import g7.p_2;

import java.util.Iterator;
import java.util.List;

public final class TextButtonsTile extends BaseTile {
    public TextButtonsTile(Context context, TileConfiguration tileConfiguration, e2.d_2 deviceParameters) {
        super(context, tileConfiguration, deviceParameters);
        p_2.f(context, "context");
        p_2.f(tileConfiguration, "tileConfiguration");
        p_2.f(deviceParameters, "deviceParameters");
    }

    @Override
    public void addBottomIcon(n_2.a_2 builder) {
        p_2.f(builder, "builder");
        super.addBottomIcon(builder);
        String buttonIcons = getTileConfiguration().getButtonIcons();
        if (buttonIcons != null) {
            Iterable iconIds = kotlin.text.p_2.x0(buttonIcons, new String[]{getSplitter()}, false, 0, 6, null);
            if (iconIds != null) {
                Iterator it = iconIds.iterator();
                while (it.hasNext()) {
                    addIconFromAttachment(builder, (String) it.next());
                }
            }
        }
    }

    @Override
    protected e2.f_2.y_2 buildLayout() {
        e2.d_2 deviceParameters = getDeviceParameters();
        i2.d_2.a_2 layoutBuilder = new i2.d_2.a_2(deviceParameters);
        i2.c_2.a_2 buttonsBuilder = new i2.c_2.a_2();
        String text = getTileConfiguration().getText();
        // Without text no buttons are built, but labels and the bottom button are still added.
        if (text != null) {
            BaseTile.StringParam commands = new BaseTile.StringParam(getTileConfiguration().getCommand());
            BaseTile.StringParam icons = new BaseTile.StringParam(getTileConfiguration().getButtonIcons());
            ColorParam buttonColors = new ColorParam(getTileConfiguration().getButtonColor(), h2.h_2.e.c());
            ColorParam textColors = new ColorParam(getTileConfiguration().getButtonTextColor(), h2.h_2.e.a());
            SizeParam sizes = new SizeParam(getTileConfiguration().getButtonSizeDp(), h2.c_2.a);
            String commandPrefix = PreferenceUtilKt.nullIfEmpty(getTileConfiguration().getCommandPrefix());
            List labels = kotlin.text.p_2.x0(text, new String[]{getSplitter()}, false, 0, 6, null);
            if (!labels.isEmpty()) {
                int i = 0;
                for (Object obj : u_2.H0(labels, 7)) {
                    int next = i + 1;
                    if (i < 0) {
                        u_2.v();
                    }
                    String label = (String) obj;
                    // A missing command repeats the last one given. For example, text "A,B,C" with
                    // command "x" gives "x" to all three. The label is used only when no command
                    // exists at all.
                    String command = (String) commands.getValueAt(i);
                    if (command == null) {
                        command = label;
                    }
                    // Commands already holding "=:=" are kept. Otherwise prefix "p" and command
                    // "go" become "p=:=go".
                    if (commandPrefix != null && !kotlin.text.p_2.Q(command, "=:=", false, 2, null)) {
                        command = commandPrefix + "=:=" + command;
                    }
                    h2.a_2.a_3 labeledBuilder = new h2.a_2.a_3(getContext(), createCommand(command)).h(label);
                    int buttonColor = ((Number) buttonColors.getValueAt(i)).intValue();
                    int textColor = ((Number) textColors.getValueAt(i)).intValue();
                    h2.a_2.a_3 coloredBuilder = labeledBuilder.e(new h2.b_2(buttonColor, textColor));
                    h2.a_2.a_3 buttonBuilder = coloredBuilder.g((e2.e_2.f_2) sizes.getValueAt(i));
                    p_2.e(buttonBuilder, "setSize(...)");
                    // Icons do not repeat, so an empty or missing entry leaves that button without
                    // an icon.
                    String icon = icons.getTrimmedValueAt(i);
                    if (icon != null) {
                        buttonBuilder.f(icon);
                    }
                    buttonsBuilder.a(buttonBuilder.build());
                    i = next;
                }
            }
        }
        i2.d_2.a_2 contentBuilder = layoutBuilder.h(buttonsBuilder.build());
        p_2.e(contentBuilder, "setContent(...)");
        addLabels(contentBuilder);
        i2.d_2 layout = contentBuilder.build();
        p_2.e(layout, "build(...)");
        return layout;
    }
}
