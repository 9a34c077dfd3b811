/*
 * Public holder of per-axis scale and offset values plus an overall scale; label and note start
 * empty, and the numbers start at zero.
 */
package unnamed;

class Settings5 {

    public Settings5() {
        this.label = "";
        this.note = "";
    }

    public double scaleX;

    public double scaleY;

    public double scaleZ;

    public double scale;

    public double offsetX;

    public double offsetY;

    public double offsetZ;

    public String label;

    public String note;

}
