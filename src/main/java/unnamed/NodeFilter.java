package unnamed;

/**
 * Interface <code>NodeFilter</code> selects the phases it is interested in
 * and may then act on the provided factory.
 */
public  interface NodeFilter
{
    //~ Methods ------------------------------------------------------------------------------------

    //---------//
    // accepts //
    //---------//

    /**
     * Tells whether this filter is interested in the given phase.
     *
     * @param sym the targeted phase
     * @return true if interested
     */
    public boolean accepts (Phase sym);

    //--------//
    // handle //
    //--------//

    /**
     * Gives this filter the opportunity to act on the provided factory.
     * Does nothing by default.
     *
     * @param template the provided factory
     */
    default void handle (AppearanceFactory2 template){}
}
