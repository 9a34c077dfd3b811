/*
 * An unchecked exception extending UnsupportedOperationException, with an optional message.
 */
package unnamed;

public class UnsupportedFeatureException extends UnsupportedOperationException {

    public UnsupportedFeatureException() { }

    public UnsupportedFeatureException (String message) {
        super(message);
    }

}
