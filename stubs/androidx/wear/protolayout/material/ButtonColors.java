// Stand-in for androidx.wear.protolayout.material.ButtonColors (not served): a button's background
// and content colours.
package androidx.wear.protolayout.material;

public class ButtonColors {
    final int backgroundColor;
    final int contentColor;

    public ButtonColors(int backgroundColor, int contentColor) {
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
    }
}
