/*
 * Declares a single method returning a String; DescriptionBuilder implements it.
 */
package unnamed;

public interface Describable {

    String describe();
}
