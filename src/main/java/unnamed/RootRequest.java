/*
 * Mutable holder of public fields whose constructor is package-private, so code outside this
 * package cannot instantiate it directly.
 */
package unnamed;

public class RootRequest {
    public geometry.Displacement[] segments;
    public geometry.Options curve;
    public Drawing callback = null;
    public int count;
    public int index;
    public double[] coefficients;
    public int minIndex;
    public int maxIndex;

    RootRequest(){}
}
