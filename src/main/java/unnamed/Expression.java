package unnamed;

/**
 * A text shown as it is, not looked up.
 */
public class Expression extends Messages {

    public Expression(String text) {
        super(null, text);
    }

    /** The text of another, taken as it reads when it is shown. */
    public Expression(Messages text) {
        super(null, text);
    }
}
