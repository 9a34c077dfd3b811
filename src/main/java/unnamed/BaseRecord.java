/*
 * Abstract base type with no members, which the value and property holder records extend.
 */
package unnamed;

public abstract class BaseRecord {
}
