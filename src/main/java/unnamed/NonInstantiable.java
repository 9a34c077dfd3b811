/*
 * Has no members, and its private constructor prevents outside instantiation.
 */
package unnamed;

public class NonInstantiable {
    private NonInstantiable() {}
}
