/**
 * Tells whether a text, a node's name ({@link Column#readString(unnamed.BaseNode)}), is one looked for.
 */
public interface Matcher2 {

    /**
     * @param text the text, may be null
     * @return whether the text matches
     */
    boolean matches(String text);
}
