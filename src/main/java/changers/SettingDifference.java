package changers;

import com.fenvolia.settingschanger.base.SecureSetting;

/** One setting whose value differs between two snapshots: as it was before and as it is after. */
public class SettingDifference {
    private final SecureSetting before;
    private final SecureSetting after;

    public SettingDifference(SecureSetting before, SecureSetting after) {
        this.before = before;
        this.after = after;
    }

    public SecureSetting getBefore() {
        return before;
    }

    public SecureSetting getAfter() {
        return after;
    }
}
