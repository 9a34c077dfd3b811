package unnamed;

/**
 * A text shown as it is, not looked up.
 */
public class Expression extends Messages {

    public Expression(String text) {
        super(null, text);
    }
}
