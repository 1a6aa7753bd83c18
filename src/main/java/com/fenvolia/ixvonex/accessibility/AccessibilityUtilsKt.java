package com.fenvolia.ixvonex.accessibility;

import io.reactivex.rxjava3.subjects.CompletableSubject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import com.fenvolia.common.DisplayUtil;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.reactive.rx.EventBusRx;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.ranges.RangesKt;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Static helpers for accessibility nodes, gestures and coordinates. They share one static handle
 * to the running accessibility service.
 */
public abstract class AccessibilityUtilsKt {
    /**
     * Null whenever no service instance is stored. Every caller must handle null.
     */
    private static ServiceAccessibility service;

    public static final ServiceAccessibility getService() {
        return service;
    }

    public static final void setService(ServiceAccessibility serviceAccessibility) {
        service = serviceAccessibility;
    }

    public static final void resetService() {
        reset();
    }

    private static final void reset() {
        // This is cleared before the event is posted, so listeners reacting to the disconnect
        // already see a null service.
        service = null;
        EventBusRx.post(new AccessibilityServiceToggle.DisconnectedEvent());
    }

    public static final Single<Boolean> performClick(AccessibilityNodeInfo accessibilityNodeInfo) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        // Action 16 is AccessibilityNodeInfo.ACTION_CLICK. The click runs right away, and the
        // Single only carries the result it already has.
        Single<Boolean> single = Single.just(accessibilityNodeInfo.performAction(16));
        Intrinsics.checkNotNullExpressionValue(single, "just(...)");
        return single;
    }

    public static final Single<Boolean> performClickOnChildOrParent(AccessibilityNodeInfo accessibilityNodeInfo, Function1<? super AccessibilityNodeInfo, Boolean> condition) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        Intrinsics.checkNotNullParameter(condition, "condition");
        // The parent search starts at the matching child itself, so a clickable match is clicked
        // directly. Otherwise its nearest clickable ancestor is clicked.
        return performActionOnChildsParent(accessibilityNodeInfo, condition, parent -> parent.isClickable(), parent -> performClick(parent));
    }

    /**
     * A tap is a stroke whose start and end are the same point, held for the given duration.
     * Failures become false, so this Single never errors.
     */
    public static final Single<Boolean> tapPoint(Point point, long duration) {
        Intrinsics.checkNotNullParameter(point, "<this>");
        // Coordinates go to createGesture as text, the same form used for user-entered values.
        String xText = String.valueOf(point.x);
        String yText = String.valueOf(point.y);
        ServiceAccessibility.Companion companion = ServiceAccessibility.Companion;
        Single<Boolean> single = companion.dispatchGesture(companion.createGesture(xText, yText, xText, yText, duration))
                .toSingle(() -> Boolean.TRUE)
                .onErrorResumeNext(throwable -> Single.just(Boolean.FALSE));
        Intrinsics.checkNotNullExpressionValue(single, "onErrorResumeNext(...)");
        return single;
    }

    public static final Single<Boolean> tapNode(AccessibilityNodeInfo accessibilityNodeInfo, long duration) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        return tapPoint(getCenter(accessibilityNodeInfo), duration);
    }

    public static final Single<Boolean> tap(AccessibilityNodeInfo accessibilityNodeInfo) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        return tapNode(accessibilityNodeInfo, ServiceAccessibility.Companion.getTapDuration());
    }

    public static final Single<Boolean> tapDescendant(AccessibilityNodeInfo accessibilityNodeInfo, Function1<? super AccessibilityNodeInfo, Boolean> condition) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        Intrinsics.checkNotNullParameter(condition, "condition");
        return performActionOnChild(accessibilityNodeInfo, condition, child -> tap(child));
    }

    /**
     * The stroke starts at 0 ms and lasts the given duration. StrokeDescription rejects a duration
     * that is not positive.
     */
    public static final GestureDescription buildSwipeGesture(GestureDescription.Builder builder, int startX, int startY, int endX, int endY, long duration) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        builder.addStroke(new GestureDescription.StrokeDescription(path, 0L, duration));
        GestureDescription build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    /**
     * Converts the callback API into a Completable. It completes when the gesture finishes and
     * errors when the system cancels it.
     */
    private static final Completable dispatchGestureAsync(AccessibilityService accessibilityService, GestureDescription gestureDescription) {
        final CompletableSubject create = CompletableSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        // A null handler makes the callbacks arrive on the main thread.
        if (!accessibilityService.dispatchGesture(gestureDescription, new AccessibilityService.GestureResultCallback() {
            @Override
            public void onCancelled(GestureDescription cancelledGesture) {
                super.onCancelled(cancelledGesture);
                create.onError(new RuntimeException("Cancelled by system"));
            }

            @Override
            public void onCompleted(GestureDescription completedGesture) {
                super.onCompleted(completedGesture);
                create.onComplete();
            }
        }, null)) {
            // dispatchGesture returned false, so no callback will ever fire. Returning the subject
            // here would leave it waiting forever.
            Completable error = Completable.error(new RuntimeException("Couldn't dispatch gesture"));
            Intrinsics.checkNotNullExpressionValue(error, "error(...)");
            return error;
        }
        return create;
    }

    public static final Completable dispatchGesture(AccessibilityService accessibilityService, GestureDescription gestureDescription) {
        return dispatchGestureAsync(accessibilityService, gestureDescription);
    }

    /**
     * Depth-first, pre-order search that checks the node itself first. Returns the first match, or
     * null if none matches.
     */
    public static final AccessibilityNodeInfo findDescendant(AccessibilityNodeInfo accessibilityNodeInfo, Function1<? super AccessibilityNodeInfo, Boolean> condition) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        Intrinsics.checkNotNullParameter(condition, "condition");
        if (condition.invoke(accessibilityNodeInfo).booleanValue()) {
            return accessibilityNodeInfo;
        }
        Iterator<AccessibilityNodeInfo> it = getChildren(accessibilityNodeInfo).iterator();
        while (it.hasNext()) {
            AccessibilityNodeInfo findDescendant = findDescendant(it.next(), condition);
            if (findDescendant != null) {
                return findDescendant;
            }
        }
        return null;
    }

    /**
     * Checks the node itself, then each parent in turn up to the root. Returns null when nothing
     * on the path matches.
     */
    public static final AccessibilityNodeInfo findAncestor(AccessibilityNodeInfo accessibilityNodeInfo, Function1<? super AccessibilityNodeInfo, Boolean> condition) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        Intrinsics.checkNotNullParameter(condition, "condition");
        if (condition.invoke(accessibilityNodeInfo).booleanValue()) {
            return accessibilityNodeInfo;
        }
        AccessibilityNodeInfo parent = accessibilityNodeInfo.getParent();
        if (parent == null) {
            return null;
        }
        return findAncestor(parent, condition);
    }

    public static final Rect getBounds(AccessibilityNodeInfo accessibilityNodeInfo) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        Rect rect = new Rect();
        accessibilityNodeInfo.getBoundsInScreen(rect);
        return rect;
    }

    /**
     * The center is computed with integers, so it rounds down. For example, bounds left 0 and
     * right 101 give x 50.
     */
    public static final Point getCenter(AccessibilityNodeInfo accessibilityNodeInfo) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        Rect bounds = getBounds(accessibilityNodeInfo);
        return new Point(bounds.centerX(), bounds.centerY());
    }

    /**
     * One entry per child index, so the size always equals getChildCount().
     */
    public static final List<AccessibilityNodeInfo> getChildren(AccessibilityNodeInfo accessibilityNodeInfo) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        Iterable<Integer> range = RangesKt.until(0, accessibilityNodeInfo.getChildCount());
        ArrayList<AccessibilityNodeInfo> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator<Integer> it = range.iterator();
        while (it.hasNext()) {
            arrayList.add(accessibilityNodeInfo.getChild(((IntIterator) it).nextInt()));
        }
        return arrayList;
    }

    /**
     * The root is not included. Its direct children get depth 0, their children depth 1, and so
     * on.
     */
    public static final List<NodeWithDepth> getAllDescendants(AccessibilityNodeInfo accessibilityNodeInfo) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        ArrayList<NodeWithDepth> arrayList = new ArrayList<>();
        collectDescendants(accessibilityNodeInfo, 0, arrayList);
        return arrayList;
    }

    /**
     * All children of a node are added before any of that node's grandchildren, so siblings stay
     * next to each other in the list.
     */
    private static final void collectDescendants(AccessibilityNodeInfo accessibilityNodeInfo, int depth, List<NodeWithDepth> list) {
        if (accessibilityNodeInfo.getChildCount() == 0) {
            return;
        }
        List<AccessibilityNodeInfo> children = getChildren(accessibilityNodeInfo);
        ArrayList<NodeWithDepth> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(children, 10));
        Iterator<AccessibilityNodeInfo> it = children.iterator();
        while (it.hasNext()) {
            arrayList.add(new NodeWithDepth(it.next(), depth));
        }
        list.addAll(arrayList);
        int childDepth = depth + 1;
        for (AccessibilityNodeInfo child : children) {
            Intrinsics.checkNotNull(child);
            collectDescendants(child, childDepth, list);
        }
    }

    private static final int parseXCoordinate(String str) {
        return parseCoordinate(str, false);
    }

    private static final int parseYCoordinate(String str) {
        return parseCoordinate(str, true);
    }

    public static final int parseXCoordinateValue(String str) {
        return parseXCoordinate(str);
    }

    public static final int parseYCoordinateValue(String str) {
        return parseYCoordinate(str);
    }

    // A value ending up with "%" is taken as a fraction of the screen size.
    private static final int parseCoordinate(String str, boolean vertical) {
        if (str == null) {
            throw new RuntimeException("Didn't specify a coordinate");
        }
        if (!StringsKt.contains(str, "%", false)) {
            Integer intOrNull = StringsKt.toIntOrNull(str);
            if (intOrNull != null) {
                return intOrNull.intValue();
            }
            throw new RuntimeException(str + " is not a valid coordinate");
        }
        Integer percent = StringsKt.toIntOrNull(PreferenceUtilKt.removeSubstring(str, "%"));
        if (percent != null) {
            // The percentage is scaled to screen size and the result truncated. For example, 50 on
            // a 1080-pixel width gives 540, and 33 gives 356.
            float fraction = percent.intValue() / 100.0f;
            // The vertical flag picks the screen height. Otherwise the width is used.
            return (int) ((vertical ? DisplayUtil.getScreenHeight() : DisplayUtil.getScreenWidth()) * fraction);
        }
        throw new RuntimeException(str + " is not a valid coordinate");
    }

    /**
     * Order of preference: text, then content description, then state description on API 30 and
     * up. Returns null when none is present.
     */
    public static final String getNodeText(AccessibilityNodeInfo accessibilityNodeInfo) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        CharSequence text = accessibilityNodeInfo.getText();
        if (text == null) {
            text = accessibilityNodeInfo.getContentDescription();
        }
        if (text == null && !AndroidVersion.isSdkBelow(30)) {
            CharSequence stateDescription = accessibilityNodeInfo.getStateDescription();
            if (stateDescription != null) {
                return stateDescription.toString();
            }
            return null;
        }
        if (text != null) {
            return text.toString();
        }
        return null;
    }

    public static final void refreshServiceInfo(AccessibilityService accessibilityService) {
        Intrinsics.checkNotNullParameter(accessibilityService, "<this>");
        // Sets the service info to the value it already has.
        accessibilityService.setServiceInfo(accessibilityService.getServiceInfo());
    }

    public static final <T> Single<T> callWithService(Function1<? super ServiceAccessibility, ? extends Single<T>> action) {
        return withService(action);
    }

    public static final Completable callWithServiceCompletable(Function1<? super ServiceAccessibility, ? extends Completable> action) {
        return withServiceCompletable(action);
    }

    // Enables the service if needed, runs the action on it and disables the service again if it was enabled here.
    private static final <T> Single<T> withService(Function1<? super ServiceAccessibility, ? extends Single<T>> action) {
        final AccessibilityToggler accessibilityToggler = new AccessibilityToggler(PreferenceUtilKt.getAppContext());
        Single<T> flatMap = ignoreToggleErrors(accessibilityToggler.enable()).flatMap(toggleResult -> {
            // The service is read when the enable step finishes, not when this method is called.
            ServiceAccessibility current = service;
            if (current == null) {
                throw new RuntimeException("Accessibility Service is not enabled");
            }
            return action.invoke(current).map(value -> {
                // True only when this toggler turned the service on, so a service the user enabled
                // is left running.
                if (toggleResult.getValue()) {
                    ignoreToggleErrors(accessibilityToggler.disable()).subscribe();
                }
                return value;
            });
        });
        Intrinsics.checkNotNullExpressionValue(flatMap, "flatMap(...)");
        return flatMap;
    }

    /**
     * Wraps the Completable as a Single of TRUE so it can use withService, then drops the value
     * again.
     */
    private static final Completable withServiceCompletable(Function1<? super ServiceAccessibility, ? extends Completable> action) {
        Completable completable = withService(serviceAccessibility -> {
            Single<Boolean> single = action.invoke(serviceAccessibility).toSingle(() -> Boolean.TRUE);
            Intrinsics.checkNotNullExpressionValue(single, "toSingle(...)");
            return single;
        }).ignoreElement();
        Intrinsics.checkNotNullExpressionValue(completable, "ignoreElement(...)");
        return completable;
    }

    /**
     * Emits false when no descendant matches or the action returns null.
     */
    public static final Single<Boolean> performActionOnChild(AccessibilityNodeInfo accessibilityNodeInfo, Function1<? super AccessibilityNodeInfo, Boolean> condition, Function1<? super AccessibilityNodeInfo, ? extends Single<Boolean>> action) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        Intrinsics.checkNotNullParameter(condition, "condition");
        Intrinsics.checkNotNullParameter(action, "action");
        AccessibilityNodeInfo findDescendant = findDescendant(accessibilityNodeInfo, condition);
        if (findDescendant != null) {
            Single<Boolean> result = action.invoke(findDescendant);
            if (result != null) {
                return result;
            }
        }
        Single<Boolean> fallback = Single.just(Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(fallback, "just(...)");
        return fallback;
    }

    public static final Single<Boolean> performActionOnChildsParent(AccessibilityNodeInfo accessibilityNodeInfo, Function1<? super AccessibilityNodeInfo, Boolean> childCondition, Function1<? super AccessibilityNodeInfo, Boolean> parentCondition, Function1<? super AccessibilityNodeInfo, ? extends Single<Boolean>> action) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        Intrinsics.checkNotNullParameter(childCondition, "childCondition");
        Intrinsics.checkNotNullParameter(parentCondition, "parentCondition");
        Intrinsics.checkNotNullParameter(action, "action");
        Single<Boolean> result = performActionOnChild(accessibilityNodeInfo, childCondition,
                child -> performActionOnParent(child, parentCondition, parent -> action.invoke(parent)));
        if (result == null) {
            result = Single.just(Boolean.FALSE);
            Intrinsics.checkNotNullExpressionValue(result, "just(...)");
        }
        return result;
    }

    public static final Single<Boolean> performActionOnParent(AccessibilityNodeInfo accessibilityNodeInfo, Function1<? super AccessibilityNodeInfo, Boolean> condition, Function1<? super AccessibilityNodeInfo, ? extends Single<Boolean>> action) {
        Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "<this>");
        Intrinsics.checkNotNullParameter(condition, "condition");
        Intrinsics.checkNotNullParameter(action, "action");
        AccessibilityNodeInfo findAncestor = findAncestor(accessibilityNodeInfo, condition);
        if (findAncestor != null) {
            Single<Boolean> result = action.invoke(findAncestor);
            if (result != null) {
                return result;
            }
        }
        Single<Boolean> fallback = Single.just(Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(fallback, "just(...)");
        return fallback;
    }

    /**
     * Any toggle error becomes ToggleResult(false). That also tells withService not to disable the
     * service afterwards.
     */
    private static final Single<AccessibilityServiceToggle.ToggleResult> ignoreToggleErrors(Single<AccessibilityServiceToggle.ToggleResult> single) {
        Single<AccessibilityServiceToggle.ToggleResult> result = single.onErrorResumeNext(throwable -> {
            Log.d("ACCESSIBILITY", "Couldn't toggle accessibility service", throwable);
            return Single.just(new AccessibilityServiceToggle.ToggleResult(false));
        });
        Intrinsics.checkNotNullExpressionValue(result, "onErrorResumeNext(...)");
        return result;
    }
}
