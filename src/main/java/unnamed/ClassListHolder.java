/*
 * Keeps a list of scene-object classes together with a Messages resolver and an optional name. All
 * three constructors set these fields through configure, and the getters and setters then read or
 * replace them one at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of classes together with an associated resolver and an optional name.
 */
class ClassListHolder {

    protected Messages resolver;
    protected String name;
    protected List<Class<? extends SceneObject>> list;

    ClassListHolder(final List<Class<? extends SceneObject>> list, final Messages resolver, final String name) {
        this.configure(list, resolver, name);
    }

    /**
     * Wraps the single class in a new ArrayList, so getTypes returns a list that can grow.
     */
    ClassListHolder(final Class<? extends SceneObject> clazz, final Messages resolver, final String name) {
        final List<Class<? extends SceneObject>> list = new ArrayList<>();
        list.add(clazz);
        this.configure(list, resolver, name);
    }

    /**
     * The name is left null here.
     */
    ClassListHolder(final List<Class<? extends SceneObject>> list, final Messages resolver) {
        this.configure(list, resolver, null);
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to the caller's list show
     * through getTypes.
     */
    public void configure(final List<Class<? extends SceneObject>> list, final Messages resolver, final String name) {
        this.list = list;
        this.resolver = resolver;
        this.name = name;
    }

    public List<Class<? extends SceneObject>> getTypes() {
        return this.list;
    }

    public void setTypes(final List<Class<? extends SceneObject>> list) {
        this.list = list;
    }

    public Messages getResolver() {
        return this.resolver;
    }

    public void setResolver(final Messages resolver) {
        this.resolver = resolver;
    }
}
