/*
 * Plain record whose public fields are read and written directly, with no checks or copying.
 */
package unnamed;

import geometry.Bound;

import java.util.List;

public class Cluster {

	public Clusters kind;

	public Factors surface;

	public List<Integer> indices;

	public List<Page> items;

	public List<Bound> bounds;

	public String label;
}
