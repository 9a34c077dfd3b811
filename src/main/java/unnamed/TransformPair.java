package unnamed;

public class TransformPair {

  public Geometry2.Rotation from = null;
  public Geometry2.Rotation to = null;
}
