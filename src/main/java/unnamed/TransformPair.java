/*
 * Holds two rotations, from and to, both null until assigned.
 */
package unnamed;

public class TransformPair {

  public geometry.Rotation from = null;
  public geometry.Rotation to = null;
}
