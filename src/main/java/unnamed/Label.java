/*
 * Mutable holder of display settings; title and tooltip start empty, color null, and the three
 * ints zero.
 */
package unnamed;

import java.awt.Color;

class Label {
    public Label() {
        this.title = "";
        this.color = null;
        this.tooltip = "";
    }

    public String title;

    public Color color;

    public String tooltip;

    public int gap;

    public int columns;

    public int rows;
}
