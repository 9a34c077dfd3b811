/*
 * Holds one detected corner: its pixel column, row, response strength, and the detector that
 * created it.
 */
package unnamed;

class Keypoint {
    final FeatureDetector owner;
    public Keypoint(FeatureDetector owner, int column, int row, float strength) {
        this.owner = owner;
        this.column = column;
        this.row = row;
        this.strength = strength;
    }
    int column, row;
    float strength;
}
