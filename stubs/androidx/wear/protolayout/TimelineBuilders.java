// Stand-in for androidx.wear.protolayout.TimelineBuilders (Wear protolayout, not served): a tile's
// timeline, each entry holding one layout.
package androidx.wear.protolayout;

import androidx.wear.protolayout.LayoutElementBuilders.Layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimelineBuilders {
    private TimelineBuilders() {
    }

    public static final class Timeline {
        private final List<TimelineEntry> timelineEntries;

        Timeline(List<TimelineEntry> timelineEntries) {
            this.timelineEntries = Collections.unmodifiableList(timelineEntries);
        }

        public List<TimelineEntry> getTimelineEntries() {
            return timelineEntries;
        }

        public static final class Builder {
            private final List<TimelineEntry> timelineEntries = new ArrayList<>();

            public Builder addTimelineEntry(TimelineEntry timelineEntry) {
                timelineEntries.add(timelineEntry);
                return this;
            }

            public Timeline build() {
                return new Timeline(new ArrayList<>(timelineEntries));
            }
        }
    }

    public static final class TimelineEntry {
        private final Layout layout;

        TimelineEntry(Layout layout) {
            this.layout = layout;
        }

        public Layout getLayout() {
            return layout;
        }

        public static final class Builder {
            private Layout layout;

            public Builder setLayout(Layout layout) {
                this.layout = layout;
                return this;
            }

            public TimelineEntry build() {
                return new TimelineEntry(layout);
            }
        }
    }
}
