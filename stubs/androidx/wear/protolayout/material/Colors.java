// Stand-in for androidx.wear.protolayout.material.Colors (Wear protolayout material, not served): the
// default colours of buttons and chips, a primary colour and the colour of content on it.
package androidx.wear.protolayout.material;

public class Colors {
    public static final Colors DEFAULT = new Colors(0xFFAECBFA, 0xFF303133);
    private final int primary;
    private final int onPrimary;

    public Colors(int primary, int onPrimary) {
        this.primary = primary;
        this.onPrimary = onPrimary;
    }

    public int getPrimary() {
        return primary;
    }

    public int getOnPrimary() {
        return onPrimary;
    }
}
