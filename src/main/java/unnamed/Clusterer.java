package unnamed;

import geometry.Axis;
import geometry.Displacement;
import geometry.Options;
import geometry.Plane;
import geometry.Point3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Tuple3d;

/**
 * Groups {@link SolidFace} segments of similar width into clusters of
 * parallel, collinear segments.
 */
public class Clusterer {

	private static final String[] keys;

	// Decodes the packed string table.
	static {
		String[] decoded = new String[11];
		int count = 0;
		String packed = "E\u0002i\bS\tjB.\u0006\u0014S\u0004A\u0014d\\\u0005S\u0018l]?\u0004A\u0014d\\\u0006R\riF>\u001B";
		int packedLength = packed.length();
		char partLength = '\u0003';
		int pos = -1;
		int key = 102;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
					case 0:
						mask = 70;
						break;
					case 1:
						mask = 10;
						break;
					case 2:
						mask = 107;
						break;
					case 3:
						mask = 73;
						break;
					case 4:
						mask = 45;
						break;
					case 5:
						mask = 14;
						break;
					default:
						mask = 6;
						break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += partLength) < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			packed = "E\u001A~Q)\f\bD\u001E}U9\u0011\u0003D\u0004E\u000EtK\u0006E\u001A~Q)\f\bD\u001E}U9\u0011\u0003D";
			packedLength = packed.length();
			partLength = '\u0006';
			pos = -1;
			key = 113;
		}
		keys = decoded;
	}

	/** Fraction of the cluster radius allowed as centerline offset within a cluster. */
	private static final double MATCH_RATIO = 0.1;
	/** Largest gap along the axis that still joins two segments into one run. */
	private static final double GAP_TOLERANCE = 0.1;
	/** Cluster properties keyed by the cluster's {@link Factors}. */
	private PropertyMap groups;

	public Clusterer() {
		groups = new PropertyMap();
	}

	public Clusterer(List<SolidFace> segments) {
		groups = new PropertyMap();
		if (!Checks.isEmpty(segments)) {
			for (SolidFace segment : segments) {
				addSegment(segment);
			}
		}
	}

	/** Adds one {@link SolidFace} segment to a matching cluster, or starts a new one. */
	public void addSegment(SolidFace segment) {
		if (segment == null)
			return;

		Point3 startPt  = segment.getPosition(false);
		Point3 midPt    = segment.getEndPoint(0, false);
		Point3 endPt    = segment.getEndPoint(1, false);
		Plane plane  = segment.getPlane(false);
		double   radius = segment.getWidth(false) / 2.0F;
		if (startPt == null || midPt == null || endPt == null || plane == null)
			return;

		Factors factorsData = new Factors(segment.getFrame());

		boolean found = false;
		Iterator<?> clusterIterator =
			this.groups.entrySet().iterator();

		while (clusterIterator.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) clusterIterator.next();
			PropertyMap slot  = (PropertyMap) entry.getValue();

			List<SolidFace> faces =
				(ArrayList<SolidFace>) slot.get(keys[10]);
			double slotRadius =
				slot.getDouble(keys[9], 0.0);
			Factors slotFactors =
				(Factors) slot.get(keys[4]);
			slotFactors.normalize();
			Plane slotPlane = slotFactors.getPlane();

			// Guard 1: radius must be similar
			if (!Numeric.nearlyEqual(slotRadius, radius))
				continue;

			// Guard 2: orientation must be parallel (|dot| >= 0.8)
			double dotProduct =
				Math.abs(VectorMath.dot(slotPlane, plane));
			if (dotProduct < 0.8)
				continue;

			// Guard 3: line fit over all end points must succeed
			List<Point3> lineSegments =
				new ArrayList<Point3>();
			lineSegments.add(midPt);
			lineSegments.add(endPt);
			Iterator<SolidFace> range =
				faces.iterator();
			while (range.hasNext()) {
				SolidFace prevSegment = range.next();
				lineSegments.add(prevSegment.getEndPoint(0, false));
				lineSegments.add(prevSegment.getEndPoint(1, false));
			}

			RootRequest getLineFit =
				PlaneFitter.fitPlane(lineSegments, null);
			if (getLineFit == null || getLineFit.segments == null ||
			    getLineFit.index <= 0 || getLineFit.index >= 3)
				continue;

			Displacement direction =
				getLineFit.segments[getLineFit.index];
			if (direction == null)
				continue;
			Options centroid    =
				getLineFit.curve;
			if (centroid == null)
				continue;

			// Centerline-offset check
			boolean aligned = true;
			Iterator<Point3> offsetIterator =
				lineSegments.iterator();
			while (offsetIterator.hasNext()) {
				Point3 point = offsetIterator.next();
				double offset =
					VectorMath.distanceToLine(point, centroid, direction);
				if (offset > MATCH_RATIO * slotRadius) {
					aligned = false;
					break;
				}
			}
			if (!aligned)
				continue;

			// Join the existing slot
			faces.add(segment);
			double widthSum   = 0.0;
			Iterator<SolidFace> radiusIterator =
				faces.iterator();
			while (radiusIterator.hasNext()) {
				SolidFace geom = radiusIterator.next();
				widthSum += 0.5 * geom.getWidth(false);
			}
			double cableWidth = widthSum / faces.size();
			slot.put(keys[9], Double.valueOf(cableWidth));
			Factors shared = new Factors();
			shared.setOrigin((Tuple3d) centroid);
			shared.setDirection((Axis) direction, false);
			slot.put(keys[4], shared);
			found = true;
			break;
		}

		if (!found) {
			PropertyMap slot    = new PropertyMap();
			List<SolidFace> faces =
				new ArrayList<SolidFace>();
			faces.add(segment);
			slot.put(keys[10], faces);
			slot.put(keys[9], Double.valueOf(radius));
			slot.put(keys[4], factorsData);
			this.groups.put(factorsData, slot);
		}
	}

	/** Splits every cluster into runs of segments ordered along its axis and
	 *  returns one property map per run. */
	public List<PropertyMap> getClusters() {
		List<PropertyMap> clusters = new ArrayList<PropertyMap>();
		PropertyMap source = this.groups;
		Iterator<?> rangeIterator =
			source.entrySet().iterator();

		while (rangeIterator.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) rangeIterator.next();
			PropertyMap slot  = (PropertyMap) entry.getValue();
			List<SolidFace> faces =
				(ArrayList<SolidFace>) slot.get(keys[7]);
			slot.getDouble(keys[5], 0.0);
			Factors segment =
				(Factors) slot.get(keys[2]);
			segment.normalize();
			segment.getPlane();
			List<SolidFace> bump = new ArrayList<SolidFace>();
			List<Double> sequence    = new ArrayList<Double>();
			Iterator<SolidFace> geometryIterator =
				faces.iterator();
			while (geometryIterator.hasNext()) {
				SolidFace shared = geometryIterator.next();
				Options modified =
					shared.getEndPosition(0, false);
				Options direction =
					shared.getEndPosition(1, false);
				Displacement shifted =
					shared.getDirection(false);
				// Flip segments that point against the cluster axis
				if (segment.dotDirection(shifted.x, shifted.y, shifted.z) < 0.0) {
					shared.setEnds(direction, modified, 0.5 * shared.getWidth(false));
					shared.rebuild();
					modified      = shared.getEndPosition(0, false);
					direction = shared.getEndPosition(1, false);
					shifted = shared.getDirection(false);
				}
				double previous =
					segment.alongAxis(modified.x, modified.y, modified.z);
				double current =
					segment.alongAxis(direction.x, direction.y, direction.z);
				double insertAt =
					Math.min(previous, current);
				int probe     = -1;
				int positionIndex     = 0;
				Iterator<Double> insertIterator =
					sequence.iterator();
				while (insertIterator.hasNext()) {
					double cmp =
						insertIterator.next().doubleValue();
					if (insertAt < cmp) {
						probe = positionIndex;
						break;
					}
					positionIndex++;
				}
				if (probe == -1) {
					bump.add(shared);
					sequence.add(Double.valueOf(insertAt));
				}
				else {
					bump.add(probe, shared);
					sequence.add(probe, Double.valueOf(insertAt));
				}
			}
			int index  = 1;
			PropertyMap parallel = new PropertyMap();
			SolidFace face = bump.get(0);
			List<SolidFace> items =
				new ArrayList<SolidFace>();
			items.add(face);
			parallel.put(Integer.valueOf(index++), items);
			int groupIndex  = 1;
			while (groupIndex < bump.size()) {
				SolidFace candidate = bump.get(groupIndex);
				Options left  =
					face.getEndPosition(1, false);
				Options right =
					candidate.getEndPosition(0, false);
				double proj1    =
					segment.alongAxis(left.x, left.y, left.z);
				double proj2    =
					segment.alongAxis(right.x, right.y, right.z);
				double distance      = proj2 - proj1;
				boolean bridged     = false;
				if (distance < GAP_TOLERANCE) {
					items.add(candidate);
					bridged = true;
				}
				if (!bridged) {
					items = new ArrayList<SolidFace>();
					items.add(candidate);
					parallel.put(Integer.valueOf(index++), items);
				}
				face = candidate;
				groupIndex++;
			}
			List<PropertyMap> sorted = new ArrayList<PropertyMap>();
			slot.put(keys[8], sorted);
			Iterator<?> entryIterator =
				parallel.entrySet().iterator();
			while (entryIterator.hasNext()) {
				Map.Entry<?, ?> groupEntry = (Map.Entry<?, ?>) entryIterator.next();
				items =
					(ArrayList<SolidFace>) groupEntry.getValue();
				Options left  =
					items.get(0).getEndPosition(0, false);
				Options right =
					items.get(items.size() - 1)
					    .getEndPosition(1, false);
				double width = 0.0;
				Iterator<SolidFace> geometry =
					items.iterator();
				while (geometry.hasNext()) {
					SolidFace geom = geometry.next();
					width += 0.5 * geom.getWidth(false);
				}
				double widthValue = width / items.size();
				PropertyMap itemPropertyMap   = new PropertyMap();
				itemPropertyMap.put(keys[6], Double.valueOf(widthValue));
				itemPropertyMap.put(keys[3], left);
				itemPropertyMap.put(keys[0], right);
				itemPropertyMap.put(keys[1], items);
				sorted.add(itemPropertyMap);
				clusters.add(itemPropertyMap);
			}
		}
		return clusters;
	}
}
