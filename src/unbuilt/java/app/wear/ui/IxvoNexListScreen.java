/*
 * Builds a Wear Compose UI for a list screen from an IxvoNexScreenDefinitionListWear. setupCompose
 * loads the screen's attachments once and installs a content lambda through ComposeSetup, and that
 * lambda calls drawList. drawList resolves colors and the header from the definition, remembers a
 * selection handler, and hands the items to ScaffoldList with a per-item lambda. That lambda picks
 * each row's icon, falling back to the last icon shown through a holder shared within one drawList
 * run. It then builds remembered tap handlers and calls drawItemRow, which emits one layout node:
 * an optional icon and spacer, then the text. The WithDefaults methods re-enter their draw method
 * on restart.
 */
package app.wear.ui;

import A.c_2;
import A.k0_2;
import A.q0_2;
import A.t0_2;

import F.g_2;

import M0.i_2;
import M0.v_2;

import R.j_2;

import Y.k_2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.j1_2;
import androidx.compose.runtime.q2_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.wear.compose.material.MaterialTheme;

import b2.F0_2;

import com.fenvolia.ixvonex.activity.ActivityIxvoNexScreenList;
import com.fenvolia.ixvonex.db.attachments.Attachments;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionListBase;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionListWear;
import com.fenvolia.common.PreferenceUtilKt;

import e0.M_2;
import e0.o0_2;

import attachment.Attachment;
import attachment.AttachmentStore;

import ixvonex.app.IxvoNexHelper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import r0.e_2;

import unnamed.ScaffoldListKt;

import util.ColorUtils;

import v.W_2;

public abstract class IxvoNexListScreen {

    private static void drawList(
            ActivityIxvoNexScreenList list,
            IxvoNexScreenDefinitionListWear definition,
            Attachments attachments,
            Composer $composer,
            int $changed
    ) {
        // Opens a restart group so Compose can re-run just this function; endRestartGroup at the
        // end closes it, so every path in between must keep groups balanced.
        Composer $composer$1 = $composer.startRestartGroup(-1151348048);

        // $dirty gives each parameter a three-bit slot. 4, 32 or 256 marks it changed, and 2, 16
        // or 128 marks it the same. A slot is only checked here when the caller left it at zero in
        // $changed.
        int $dirty = $changed;
        if (($changed & 6) == 0)
            $dirty |= $composer$1.changedInstance(list) ? 4 : 2;

        if (($changed & 48) == 0)
            $dirty |= $composer$1.changedInstance(definition) ? 32 : 16;

        if (($changed & 384) == 0)
            $dirty |= $composer$1.changedInstance(attachments) ? 256 : 128;

        // 147 masks bit 0 plus the "same" bits 2, 16 and 128, and 146 is all three "same" bits, so
        // the body is skipped only when list, definition and attachments are all unchanged. For
        // example, a new attachments instance sets 256 instead of 128, the masked value becomes
        // 18, and the body runs.
        if ($composer$1.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(-1151348048, $dirty, -1, "com.fenvolia.ixvonex.activity.IxvoNexList (ActivityIxvoNexScreenListHelper.kt:53)");

            // Read from composition locals here because the item lambda needs it to resolve each
            // item's text.
            Context localContext = (Context) $composer$1.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // A null result triggers the MaterialTheme fallback below. Each branch opens a replace
            // group with its own key so Compose can tell which branch ran last time.
            o0_2 backgroundColorLocal = ColorUtils.parseColor(definition.getBackgroundColor());
            long backgroundColor;
            if (backgroundColorLocal == null) {
                $composer$1.startReplaceGroup(1656096154);
                backgroundColor = MaterialTheme.a.a($composer$1, MaterialTheme.b).a();
                $composer$1.endReplaceGroup();
            } else {
                $composer$1.startReplaceGroup(1656094170);
                $composer$1.endReplaceGroup();
                backgroundColor = backgroundColorLocal.u();
            }

            // May be null; drawItemRow then derives the text color from the row background.
            o0_2 textColor = ColorUtils.parseColor(definition.getTextColor());
            String headerLocal = definition.getHeader();
            // Holds the last icon shown, reused by items whose own icon is missing
            ObjectRef imageHolding = new ObjectRef();
            ArrayList<IxvoNexScreenDefinitionListBase.ListItem> itemsLocal = definition.getItems();
            Intrinsics.checkNotNullExpressionValue(itemsLocal, "getItems(...)");
            String headerColor = definition.getHeaderColor();
            // The header color is only parsed when set; otherwise null goes to ScaffoldList as-is.
            o0_2 headerColorLocal = headerColor != null
                    ? ColorUtils.parseColor(headerColor)
                    : null;

            o0_2 bgColor = o0_2.g(backgroundColor);
            // The selection handler is remembered so recompositions reuse one lambda. It is
            // rebuilt only when the activity instance changes or the slot is still empty on first
            // composition, and it forwards each event to handleGivenEvent.
            boolean listChanged = $composer$1.changedInstance(list);
            Object onSelectedHandler = $composer$1.rememberedValue();
            if (listChanged || onSelectedHandler == Composer.Companion.getEmpty()) {
                onSelectedHandler = (Function1<e_2, Unit>) event -> {
                    list.handleGivenEvent(event);
                    return Unit.INSTANCE;
                };
                $composer$1.updateRememberedValue(onSelectedHandler);
            }

            // ScaffoldList receives the items, background, header text and color, the selection
            // handler and, last, the per-item lambda built by j_2.e, which takes one ListItem plus
            // the composer.
            ScaffoldListKt.ScaffoldList(
                    null,
                    null,
                    itemsLocal,
                    bgColor,
                    headerLocal,
                    false,
                    headerColorLocal,
                    false,
                    (Function1) onSelectedHandler,
                    j_2.e(
                            -1358476759,
                            true,
                            (Function3<IxvoNexScreenDefinitionListBase.ListItem, Composer, Integer, Unit>) (item, c, _changed) -> {
                                if (ComposerKt.isTraceInProgress())
                                    ComposerKt.traceEventStart(-1358476759, _changed, -1, "com.fenvolia.ixvonex.activity.IxvoNexList.<anonymous> (ActivityIxvoNexScreenListHelper.kt:66)");

                                // Consider items A with a stored icon, B with no icon id, and C
                                // whose attachment is missing. A shows its bitmap, and B and C
                                // both reuse A's bitmap from the holder. An item before any icon
                                // gets null, and drawItemRow then draws no image.
                                String fileId = item.getIconId();
                                Bitmap image;
                                Attachment attachment;
                                if (fileId != null) {
                                    // If appendObjectIndex returns null, the attachment lookup is
                                    // skipped and the held bitmap is used.
                                    fileId = IxvoNexHelper.appendObjectIndex(fileId, definition);
                                    image = null;
                                    if (fileId != null) {
                                        attachment = attachments.getById(fileId);
                                        if (attachment != null)
                                            image = attachment.getBitmap();
                                    }
                                    if (image == null)
                                        image = (Bitmap) imageHolding.element;
                                } else {
                                    image = (Bitmap) imageHolding.element;
                                }
                                // Storing the chosen bitmap, even a reused one, carries the
                                // fallback on to the next item, so the result depends on the order
                                // in which rows are composed.
                                imageHolding.element = image;

                                String text = item.getText(localContext);
                                Intrinsics.checkNotNullExpressionValue(text, "getText(...)");

                                // Font size and text background are re-read from the definition
                                // for every row and are not remembered.
                                v_2 fontSize = ColorUtils.toTextUnit(definition.getTextSize());
                                o0_2 backgroundColorLocalCopy = ColorUtils.parseColor(definition.getTextBackgroundColor());
                                // The three tap handlers are remembered in a fixed order, because
                                // rememberedValue hands back slots in call order. Each is rebuilt
                                // when the activity or the item instance changes, and each runs
                                // the item's matching command through runCommand.
                                boolean singleTapChanged = c.changedInstance(list) | c.changedInstance(item);
                                Object onSingleTap = c.rememberedValue();
                                if (singleTapChanged || onSingleTap == Composer.Companion.getEmpty()) {
                                    onSingleTap = (Function0<Unit>) () -> {
                                        list.runCommand(item.getCommands()
                                                .getSingleTap());
                                        return Unit.INSTANCE;
                                    };
                                    c.updateRememberedValue(onSingleTap);
                                }
                                boolean doubleTapChanged = c.changedInstance(list) | c.changedInstance(item);
                                Object onDoubleTap = c.rememberedValue();
                                if (doubleTapChanged || onDoubleTap == Composer.Companion.getEmpty()) {
                                    onDoubleTap = (Function0<Unit>) () -> {
                                        list.runCommand(item.getCommands()
                                                .getDoubleTap());
                                        return Unit.INSTANCE;
                                    };
                                    c.updateRememberedValue(onDoubleTap);
                                }
                                boolean longTapChanged = c.changedInstance(list) | c.changedInstance(item);
                                Object onLongTap = c.rememberedValue();
                                if (longTapChanged || onLongTap == Composer.Companion.getEmpty()) {
                                    onLongTap = (Function0<Unit>) () -> {
                                        list.runCommand(item.getCommands()
                                                .getLongTap());
                                        return Unit.INSTANCE;
                                    };
                                    c.updateRememberedValue(onLongTap);
                                }
                                // Passing 0 as $changed makes drawItemRow compare every argument
                                // itself.
                                drawItemRow(text, image, textColor, fontSize, backgroundColorLocalCopy, (Function0<Unit>) onSingleTap, (Function0<Unit>) onDoubleTap, (Function0<Unit>) onLongTap, c, 0);

                                if (ComposerKt.isTraceInProgress())
                                    ComposerKt.traceEventEnd();
                                return Unit.INSTANCE;
                            },
                            $composer$1,
                            54
                    ),
                    $composer$1, 805306368, 163
            );
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventEnd();
        } else {
            // When nothing changed, the group's previous output is kept without running the body.
            $composer$1.skipToGroupEnd();
        }

        // endRestartGroup returns null when no recomposition scope is needed. Otherwise the lambda
        // registered here re-runs drawList with the same arguments.
        ScopeUpdateScope scopeUpdateScope = $composer$1.endRestartGroup();
        if (scopeUpdateScope != null)
            scopeUpdateScope.updateScope((c$1, $force) -> drawListWithDefaults(list, definition, attachments, $changed, c$1, $force));
    }

    /**
     * Emits one row: a layout node whose modifier carries the background and tap handlers, holding
     * an optional icon and spacer and then the text.
     */
    private static void drawItemRow(
            String text,
            Bitmap image,
            o0_2 textColor,
            v_2 fontSize,
            o0_2 backgroundColor,
            Function0<Unit> onSingleTap,
            Function0<Unit> onDoubleTap,
            Function0<Unit> onLongTap,
            Composer $composer,
            int $changed
    ) {
        Composer $composer$1 = $composer.startRestartGroup(-639386705);
        // Uses the same slot scheme as drawList, stretched to eight parameters, from 2/4 for text
        // up to 4194304/8388608 for onLongTap. Text, colors and font size are compared with
        // changed(), while the bitmap and handlers are compared by instance.
        int $dirty = $changed;
        if (($changed & 6) == 0)
            $dirty |= $composer$1.changed(text) ? 4 : 2;

        if (($changed & 48) == 0)
            $dirty |= $composer$1.changedInstance(image) ? 32 : 16;

        if (($changed & 384) == 0)
            $dirty |= $composer$1.changed(textColor) ? 256 : 128;

        if (($changed & 3072) == 0)
            $dirty |= $composer$1.changed(fontSize) ? 2048 : 1024;

        if (($changed & 24576) == 0)
            $dirty |= $composer$1.changed(backgroundColor) ? 16384 : 8192;

        if (($changed & 196608) == 0)
            $dirty |= $composer$1.changedInstance(onSingleTap) ? 131072 : 65536;

        if (($changed & 1572864) == 0)
            $dirty |= $composer$1.changedInstance(onDoubleTap) ? 1048576 : 524288;

        if (($changed & 12582912) == 0)
            $dirty |= $composer$1.changedInstance(onLongTap) ? 8388608 : 4194304;

        // 4793490 is the sum of all eight "same" bits (2 + 16 + 128 + 1024 + 8192 + 65536 + 524288
        // + 4194304), and 4793491 adds bit 0. The body is therefore skipped only when every
        // argument is reported unchanged.
        if ($composer$1.shouldExecute(($dirty & 4793491) != 4793490, $dirty & 1)) {

            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(-639386705, $dirty, -1, "com.fenvolia.ixvonex.activity.IxvoNexListItem (ActivityIxvoNexScreenListHelper.kt:86)");

            // A null background falls back to a value from MaterialTheme, in its own replace
            // group. The chosen color is also the input for the fallback text color further down.
            long actualBackgroundColor;
            if (backgroundColor == null) {
                $composer$1.startReplaceGroup(-270291626);
                actualBackgroundColor = MaterialTheme.a.a($composer$1, MaterialTheme.b).i();
                $composer$1.endReplaceGroup();
            } else {
                $composer$1.startReplaceGroup(-270292866);
                $composer$1.endReplaceGroup();
                actualBackgroundColor = backgroundColor.u();
            }

            // The row background chosen above enters the modifier chain here, together with the
            // shape from g_2.c.
            Modifier padded = A.Y_2.p(
                    A.Y_2.n(
                            v.j_2.a(
                                    A.Y_2.o(Modifier.Companion, i_2.i(8), i_2.i(2)),
                                    actualBackgroundColor,
                                    g_2.c(i_2.i(100))
                            ),
                            i_2.i(4)
                    ),
                    i_2.i(8),
                    0.0F,
                    2,
                    null
            );

            // 458752 covers onSingleTap's slot (65536 + 131072 + 262144), and equality with 131072
            // means the caller's handler changed. Only then, or on first composition, is the
            // onClick wrapper rebuilt, so a stable handler keeps the same wrapper.
            boolean singleTapChanged = ($dirty & 458752) == 131072;
            Object onClick = $composer$1.rememberedValue();
            if (singleTapChanged || onClick == Composer.Companion.getEmpty()) {
                onClick = (Function0<Unit>) () -> {
                    onSingleTap.invoke();
                    return Unit.INSTANCE;
                };
                $composer$1.updateRememberedValue(onClick);
            }

            // The remembered onClick wrapper goes to the inner call, while the outer call receives
            // onLongTap, onDoubleTap and onSingleTap directly.
            Modifier modifier = v.q_2.q(
                    v.q_2.m(
                            padded,
                            false,
                            null,
                            null,
                            null,
                            (Function0) onClick,
                            15,
                            null
                    ),
                    false,
                    null,
                    null,
                    null,
                    onLongTap,
                    onDoubleTap,
                    false,
                    null,
                    onSingleTap,
                    207,
                    null
            );

            // The measure policy is built from c_2.a.e() and a horizontal alignment. The composite
            // key hash below identifies this node's place in the composition.
            Y.e_2.c_2 horizontalAlignment = Y.e_2.a.i();
            MeasurePolicy measurePolicy = k0_2.b(c_2.a.e(), horizontalAlignment, $composer$1, 48);
            int hashCode = Long.hashCode(androidx.compose.runtime.m_2.b($composer$1, 0));
            CompositionLocalMap currentCompositionLocalMap = $composer$1.getCurrentCompositionLocalMap();

            Modifier modifier$1 = k_2.e($composer$1, modifier);
            androidx.compose.ui.node.g_2.a_2 nodeCompanion = androidx.compose.ui.node.g_2.g_4;
            Function0 factory = nodeCompanion.b();
            if ($composer$1.getApplier() == null)
                androidx.compose.runtime.m_2.c();

            // A new node is created only while the composer is inserting; on recomposition the
            // existing node is reused. endNode further down closes it, so the icon, spacer and
            // text emitted in between become its children.
            $composer$1.startReusableNode();
            if ($composer$1.getInserting())
                $composer$1.createNode(factory);
            else
                $composer$1.useNode();

            Composer composer = q2_2.b($composer$1);

            // The measure policy, composition locals, key hash and modifier are each handed to the
            // node, paired with a member of nodeCompanion.
            q2_2.f(composer, measurePolicy, nodeCompanion.d());
            q2_2.f(composer, currentCompositionLocalMap, nodeCompanion.f());
            q2_2.c(composer, hashCode, nodeCompanion.c());
            q2_2.d(composer, nodeCompanion.a());
            q2_2.f(composer, modifier$1, nodeCompanion.e());

            A.o0_2 localColumnScopeInstance = A.o0_2.a;
            // With a bitmap, the icon and a spacer are emitted in one replace group; without one,
            // an empty group with a different key is opened. The single endReplaceGroup after the
            // branch closes whichever group was opened.
            if (image != null) {
                $composer$1.startReplaceGroup(1107176295);

                Modifier iconModifier = q0_2.l(Modifier.Companion, i_2.i(32));
                // The item text plus " icon" is passed along with the bitmap.
                W_2.f(M_2.c(image), text + " icon", iconModifier, null, null, 0.0F, null, 0, $composer$1, 384, 248);

                t0_2.a(q0_2.n(Modifier.Companion, i_2.i(10)), $composer$1, 6);
            } else {
                $composer$1.startReplaceGroup(1102770327);
            }
            $composer$1.endReplaceGroup();

            long textColorLocal;
            // Without an explicit text color, one is computed from actualBackgroundColor by
            // b2.k_2.d.
            if (textColor == null) {
                $composer$1.startReplaceGroup(-1349751152);
                textColorLocal = b2.k_2.d(actualBackgroundColor, $composer$1, 0);
                $composer$1.endReplaceGroup();
            } else {
                $composer$1.startReplaceGroup(-1349751555);
                $composer$1.endReplaceGroup();
                textColorLocal = textColor.u();
            }

            TextStyle style = MaterialTheme.a.c(
                    $composer$1,
                    MaterialTheme.b
            ).b();

            // A null font size falls back to v_2.b.a(). $dirty & 14 passes on only the text
            // parameter's slot bits (2 + 4 + 8).
            F0_2.j(
                    text,
                    null,
                    textColorLocal,
                    fontSize != null ? fontSize.k() : v_2.b.a(),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    $composer$1,
                    $dirty & 14,
                    0, 65522
            );

            $composer$1.endNode();

            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventEnd();
        } else {
            $composer$1.skipToGroupEnd();
        }

        // Registers a rerun of drawItemRow with the same arguments if this scope needs
        // recomposing.
        ScopeUpdateScope scopeUpdateScope = $composer$1.endRestartGroup();
        if (scopeUpdateScope != null)
            scopeUpdateScope.updateScope((c$1, $force) -> drawItemRowWithDefaults(text, image, textColor, fontSize, backgroundColor, onSingleTap, onDoubleTap, onLongTap, $changed, c$1, $force));
    }

    /**
     * Attachments are loaded once per call, keyed by the definition id and outside the composable
     * lambda, so all recompositions share the same Attachments object.
     */
    public static void setupCompose(
            ActivityIxvoNexScreenList activity,
            IxvoNexScreenDefinitionListWear definition
    ) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(definition, "definition");
        String identifier = definition.getId();

        final Attachments attachments = AttachmentStore.getInstance(PreferenceUtilKt.getAppContext()).getForScreen(identifier);

        ComposeSetup.setComposeContent(activity,
                j_2.c(
                        1570174271,
                        true,
                        (Function2<Composer, Integer, Unit>) (c, _changed) -> {
                            // Mask 3 covers bits 0 and 1; the body is skipped only when bit 1 is
                            // set and bit 0 is clear, as with _changed 2.
                            if (c.shouldExecute((_changed & 3) != 2, _changed & 1)) {

                                if (ComposerKt.isTraceInProgress())
                                    ComposerKt.traceEventStart(1570174271, _changed, -1, "com.fenvolia.ixvonex.activity.setupCompose.<anonymous> (ActivityIxvoNexScreenListHelper.kt:48)");

                                // Throws if getForScreen returned null, but only when the content
                                // first composes, not during setupCompose.
                                Intrinsics.checkNotNull(attachments);
                                // Passing 0 leaves every argument to drawList's own comparison.
                                drawList(activity, definition, attachments, c, 0);

                                if (ComposerKt.isTraceInProgress())
                                    ComposerKt.traceEventEnd();
                            } else
                                c.skipToGroupEnd();
                            return Unit.INSTANCE;
                        }
                )
        );
    }

    /**
     * Serves as the restart callback. It calls drawList again with the original $changed plus bit
     * 0, passed through j1_2.a, on the composer the restart supplies.
     */
    private static Unit drawListWithDefaults(
            ActivityIxvoNexScreenList list,
            IxvoNexScreenDefinitionListWear definition,
            Attachments attachments,
            int $changed,
            Composer c$1,
            int $force
    ) {
        drawList(list, definition, attachments, c$1, j1_2.a($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Serves as the restart callback for drawItemRow. It passes the same eight arguments and the
     * original $changed plus bit 0, through j1_2.a, on the restart's composer.
     */
    private static Unit drawItemRowWithDefaults(
            String text,
            Bitmap image,
            o0_2 textColor,
            v_2 fontSize,
            o0_2 backgroundColor,
            Function0<Unit> onSingleTap,
            Function0<Unit> onDoubleTap,
            Function0<Unit> onLongTap,
            int $changed,
            Composer c$1,
            int $force
    ) {
        drawItemRow(text, image, textColor, fontSize, backgroundColor, onSingleTap, onDoubleTap, onLongTap, c$1, j1_2.a($changed | 1));
        return Unit.INSTANCE;
    }
}
