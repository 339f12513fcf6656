/*
 * Plain row data: TextType carries two strings, one shown on even and one on odd positions, and
 * ButtonType carries a label plus a color resource id.
 */
package me.taltetra.android.adapter.newAdapterTest;

public class TestObject {
    public static class TextType {
        public String string, string2;

        public TextType(String string, String string2) {
            this.string = string;
            this.string2 = string2;
        }
    }

    public static class ButtonType {
        public String string;
        public int color;

        public ButtonType(String string, int color) {
            this.string = string;
            this.color = color;
        }
    }
}
