package unnamed;

public class RootRequest {
    public Geometry2.Displacement[] segments;
    public Geometry2.Options curve;
    public Drawing callback = null;
    public int count;
    public int index;
    public double[] coefficients;

    RootRequest(){}
}
