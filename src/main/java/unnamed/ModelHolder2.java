/*
 * Wraps one PropertyMap or one SceneNode, chosen by which constructor is called; the getter for
 * the other field returns null.
 */
package unnamed;

public class ModelHolder2 {
    private PropertyMap                 target = null;
    private SceneNode                   node = null;

    public ModelHolder2(PropertyMap target) {
        this.target = target;
    }

    public ModelHolder2(SceneNode node) {
        this.node = node;
    }

    public PropertyMap getTarget() {
        return target;
    }

    public SceneNode getNode() {
        return node;
    }
}
