package unnamed;

import geometry.Displacement;
import geometry.Options;
import geometry.Point3;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Sample {
	public double radius;
	/** Local coordinates, converted to world coordinates through {@link #owner} when one is set. */
	public double localX;
	public double localY;
	public double localZ;
	/** Frame the local coordinates refer to; may be null. */
	private Factors owner;
	public ModelParams source;
	public List<Page> members;
	/** Member indices, mapped to {@link #members} by {@link #resolveMembers(List)}. */
	public List<Integer> memberIndices;
	public Object tag;

	public Factors getOwner() { return owner; }
	public void setOwner(Factors owner) { this.owner = owner; }

	/** World x of the point. */
	public double worldX() {
		return owner == null ? localY : owner.toWorldX(localY, localZ, 0.0);
	}

	public double worldY() {
		return owner == null ? localZ : owner.toWorldY(localY, localZ, 0.0);
	}

	public double worldZ() {
		return owner == null ? 0.0 : owner.toWorldZ(localY, localZ, 0.0);
	}

	public Options getWorldPosition() {
		return new Options(worldX(), worldY(), worldZ());
	}

	/** The world position of the sample, as a point. */
	public Point3 getPosition() {
		return new Point3(worldX(), worldY(), worldZ());
	}

	/** Resolve {@link #memberIndices} against the given list. */
	public void resolveMembers(List<Page> factors) {
		members = new ArrayList<Page>();
		for (Integer index : memberIndices) {
			members.add(factors.get(index));
		}
	}

	public String toString() {
		String cutText = String.format(Locale.US, strings[9], radius);
		String uText = String.format(Locale.US, strings[4], localY);
		String vText = String.format(Locale.US, strings[4], localZ);
		String wxT   = String.format(Locale.US, strings[4], worldX());
		String wyT   = String.format(Locale.US, strings[4], worldY());
		String wzT   = String.format(Locale.US, strings[4], worldZ());
		String ownerT = strings[2];
		if (owner != null) {
			Displacement n = owner.getNormal();
			ownerT = strings[0]
			       + String.format(Locale.US, strings[4], n.x)
			       + " "
			       + String.format(Locale.US, strings[4], n.y)
			       + " "
			       + String.format(Locale.US, strings[4], n.z);
		}
		String ovT = strings[11];
		if (source != null) {
			ovT = strings[6]
			    + String.format(Locale.US, strings[7], source.getValue());
		}
		return strings[10]
		    + cutText + strings[3] + uText + " " + vText
		    + strings[1] + wxT + " " + wyT + " " + wzT
		    + strings[8] + ownerT + strings[5] + ovT;
	}

	private static final String[] strings;

	// Decodes the packed string table.
	static {
		String[] decoded = new String[12];
		int count = 0;
		String packed = "MI^\u000EoA\u001F\u0005\u0003^U\u00193\u0004MIB\u0006\u0004\u0003SZ^\u0004\u0006\b\u0018\u0005\u0007\u0003KC\u0007kA\u001F";
		int packedLength = packed.length();
		char partLength = '\u0007';
		int pos = -1;
		int key = 26;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
					case 0:
						mask = 57;
						break;
					case 1:
						mask = 60;
						break;
					case 2:
						mask = 54;
						break;
					case 3:
						mask = 121;
						break;
					case 4:
						mask = 20;
						break;
					case 5:
						mask = 55;
						break;
					default:
						mask = 37;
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
			packed = "ZHT\u0001aSUD\r\u0004\r\u0003\u0011\u000E\u0007\bKU\thC\u0014\u0004\r\u0003\u0013\u000E\t{LJ\u0018iC\u0014Z\u0010\u0004FBI\r";
			packedLength = packed.length();
			partLength = '\t';
			pos = -1;
			key = 17;
		}
		strings = decoded;
	}
}
