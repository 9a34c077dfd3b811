/*
 * Mutable holder for a single transform matrix, null until set.
 */
package unnamed;

import geometry.Matrix4;

public class TransformHolder {
    public TransformHolder() {
    }
    public Matrix4 transform = null;
}
