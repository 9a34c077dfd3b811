package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The rules and settings that the items of a survey document ({@link DocumentState}) follow:
 * how panels and the holes in them are laid out and drawn, the defaults of the image samplers,
 * the units the values of the checks are shown in, which checks apply to an item, and how an
 * item finds the items it belongs to.
 * <p>
 * The checks of a kind of item are listed in the application's settings under
 * {@code rules.KIND}, separated by commas. An item names the item it belongs to in its
 * {@code parent} attribute, and the item that holds it (a panel, for a hole) in its
 * {@code host} attribute.
 */
public class ItemRules {

	// ---------------------------------------------------------------- display

	/** Whether the view draws the selected item. */
	public static boolean renderSelection = true;

	/** The render options of the item view: a bit set, 0 for the plain rendering. */
	public static int renderOptions = 0;

	/** Whether the guides (edges, margins) of panels and holes are drawn. */
	public static boolean showGuides = true;

	// ---------------------------------------------------------------- image samplers

	/** The default blending weight of a sampled image. */
	public static double defaultAlpha = 1.0;

	/** The default weight of the image behind it. */
	public static double defaultBeta = 0.0;

	/** How sampled images are merged: 0 overwrites, other values blend. */
	public static int mergeMode = 0;

	/** Whether samplers keep the images they read. */
	public static boolean useCache = true;

	/** Whether samplers refuse points outside their images. */
	public static boolean strict = false;

	/** The level of detail samplers start with. */
	public static int detail = 1;

	/** The scale samplers apply to their images. */
	public static double scaleFactor = 1.0;

	/** The most iterations a sampler's fit takes. */
	public static int maxIter = 10;

	/** Whether samplers fit their images to the item. */
	public static boolean autoFit = true;

	// ---------------------------------------------------------------- panels and holes

	/** The scale of a hole's image along its width and height. */
	public static double holeScaleX = 1.0, holeScaleY = 1.0;

	/** The offset of a hole's image. */
	public static double holeOffsetX = 0.0, holeOffsetY = 0.0;

	/** Whether a hole's image snaps to the grid. */
	public static boolean holeSnapToGrid = false;

	/** The border, fill and text styles of a hole (style numbers, 0 for the standard style). */
	public static int holeBorderStyle = 0, holeFillStyle = 0, holeTextStyle = 0;

	/** The smallest scale of a panel's image along its width and height. */
	public static double panelScaleX = 1.0, panelScaleY = 1.0;

	/** The offset of a panel's image. */
	public static double panelOffsetX = 0.0, panelOffsetY = 0.0;

	/** Whether a panel's image snaps to the grid. */
	public static boolean panelSnapToGrid = true;

	/** The border, fill and text styles of a panel (style numbers, 0 for the standard style). */
	public static int panelBorderStyle = 0, panelFillStyle = 0, panelTextStyle = 0;

	/** How far (in metres) frames may be apart and still count as aligned. */
	public static double alignTolerance = 0.01;

	/** How far (in metres) an item may reach beyond where it is placed. */
	public static double placementTolerance = 0.005;

	/** The margin (in metres) kept free along the edges of a panel. */
	public static double edgeMargin = 0.05;

	/** The margin (in metres) kept free around a hole. */
	public static double holeMargin = 0.02;

	/** How far (in metres) a hole's frame reaches into its margin. */
	public static double holeInset = 0.01;

	/** The step (in metres) at which an item's image is sampled. */
	public static double sampleStep = 0.005;

	// ---------------------------------------------------------------- the items and how they belong together

	private static final List<WeakReference<DocumentState>> items = new ArrayList<>();

	/** Makes the item known, so that the items that name it find it. */
	static synchronized void register(DocumentState item) {
		// Weak references keep the registry from holding items alive. Entries of collected items
		// stay until purge or a find runs past them.
		items.add(new WeakReference<>(item));
	}

	/** Forgets the items that are gone; done after a document's items were read. */
	public static synchronized void purge() {
		items.removeIf(reference -> reference.get() == null);
	}

	/** The known item of the name; null when there is none. */
	private static synchronized DocumentState find(String name) {
		// A null or empty name matches nothing, so empty tokens from resolveItems are skipped.
		if (name == null || name.isEmpty())
			return null;
		// This is a linear scan that also drops cleared references. When two items share a name,
		// the one registered first wins.
		for (Iterator<WeakReference<DocumentState>> it = items.iterator(); it.hasNext();) {
			DocumentState item = it.next().get();
			if (item == null)
				it.remove();
			else if (name.equals(item.getName()))
				return item;
		}
		return null;
	}

	private static DocumentState named(DocumentState item, String attribute) {
		if (item == null)
			return null;
		Object name = item.get(attribute);
		// The attribute may hold any object; its trimmed text is the name looked up.
		DocumentState found = name != null ? find(name.toString().trim()) : null;
		// An item naming itself resolves to null, so parentOf and findHost never return the item
		// itself. Only this direct self-reference is dropped.
		return found != item ? found : null;
	}

	/** The item the item belongs to (its {@code parent} attribute); null when none. */
	public static DocumentState parentOf(DocumentState item) {
		return named(item, "parent");
	}

	/** Same as {@link #parentOf(DocumentState)}. */
	public static DocumentState getParent(DocumentState item) {
		return parentOf(item);
	}

	/** The item that holds the item (its {@code host} attribute), else the item it belongs to; null when none. */
	public static DocumentState findHost(DocumentState item) {
		DocumentState host = named(item, "host");
		// When no host is named or known, the parent stands in as host.
		return host != null ? host : parentOf(item);
	}

	/**
	 * The known items of the names, separated by commas, semicolons or spaces; null when no name
	 * is given or none is known.
	 */
	public static List<DocumentState> resolveItems(String names) {
		if (names == null)
			return null;
		List<DocumentState> found = new ArrayList<>();
		// Names split on runs of commas, semicolons and whitespace: "a, b;c" gives a, b, c. A
		// leading comma yields an empty first token that find ignores.
		for (String name : names.trim().split("[,;\\s]+")) {
			DocumentState item = find(name);
			if (item != null)
				found.add(item);
		}
		// Callers get null, never an empty list.
		return found.isEmpty() ? null : found;
	}

	// ---------------------------------------------------------------- checks

	/** The checks that items of the kind go through, as the settings list them; null when none are listed. */
	public static List<String> kindsFor(String kind) {
		AppContext context = AppContext.getCurrent();
		if (context == null || kind == null)
			return null;
		// Example: kind "panel" reads the setting "rules.panel".
		Object rules = context.getSettings().get("rules." + kind);
		if (rules == null || rules.toString().trim().isEmpty())
			return null;
		// Spaces around commas are dropped: "a , b,c" gives [a, b, c]. The list is fixed-size.
		return Arrays.asList(rules.toString().trim().split("\\s*,\\s*"));
	}

	/** Whether the check applies to the item: whether it is listed for the item's kind. */
	public static boolean isApplicable(String rule, DocumentState item) {
		if (item == null)
			return false;
		List<String> rules = kindsFor(item.getKind());
		// The match is exact and case-sensitive.
		return rules != null && rules.contains(rule);
	}

	/** The words by which the key of a value tells that the value is an angle. */
	private static final String[] ANGLE_WORDS = { "angle", "azimuth", "bearing", "heading", "dip", "slope", "tilt",
			"yaw", "pitch", "roll" };

	/** Whether the value under the key is an angle (in radians), so that it is compared modulo half a turn. */
	public static boolean isAngular(String key) {
		if (key == null)
			return false;
		// Locale.ROOT keeps the lowercasing independent of the default locale.
		String lower = key.toLowerCase(Locale.ROOT);
		// This is a substring match, so "tiltMax" or "rollOffset" count as angles.
		for (String word : ANGLE_WORDS)
			if (lower.contains(word))
				return true;
		return false;
	}

	// ---------------------------------------------------------------- units

	/** The symbol of lengths: the default length unit's. */
	public static String getLengthUnit() {
		return LengthUnit.getDefault().symbol();
	}

	/** The symbol of areas. */
	public static String getAreaUnit() {
		return AreaUnit.PIVOT.symbol();
	}

	/** The symbol of volumes. */
	public static String getVolumeUnit() {
		return VolumeUnit.PIVOT.symbol();
	}

	/** The symbol of flow rates: volume an hour. */
	public static String getRateUnit() {
		// The result has the form "<volume symbol>/<hour symbol>".
		return getVolumeUnit() + "/" + TimeUnit2.HOURS.symbol();
	}

	/** The symbol of capacities: a volume. */
	public static String getCapacityUnit() {
		return getVolumeUnit();
	}

	/** The symbol of storage space: an area. */
	public static String getStorageUnit() {
		return getAreaUnit();
	}

	/** The symbol of the limits of constraints: a length. */
	public static String getConstraintUnit() {
		return getLengthUnit();
	}

	/** The symbol of the unit; empty for none. */
	public static String formatUnits(Quantity.Unit unit) {
		return unit != null ? unit.symbol() : "";
	}

	/** The symbol of a secondary unit, in brackets; empty for none. */
	public static String formatSecondaryUnits(Quantity.Unit unit) {
		return unit != null ? "(" + unit.symbol() + ")" : "";
	}

	/** The symbol of the unit that quantities of the kind are shown in; empty for none. */
	public static String formatUnitKind(QuantityKind kind) {
		if (kind == null)
			return "";
		switch (kind) {
		case LENGTH:
			return getLengthUnit();
		case AREA:
			return getAreaUnit();
		case VOLUME:
			return getVolumeUnit();
		case ANGLE:
			return AngleUnit.DEGREE.symbol();
		default:
			// Every kind not listed above, including kinds added later, shows the seconds symbol.
			return TimeUnit2.SECONDS.symbol();
		}
	}

	/** The units of the item: its unit, and its secondary unit in brackets. */
	public static String formatItemUnits(DocumentState item) {
		if (item == null)
			return "";
		// When both units are null the result is a single space, not an empty string.
		return formatUnits(item.getUnits()) + " " + formatSecondaryUnits(item.getSecondaryUnits());
	}

	/**
	 * The names an item of the tag may be given where it lies: the names given first, then those of
	 * the known items of the same tag that lie in the item's plane (their origins within the
	 * placement tolerance of it), nearest first; at most the count of them when the count is above 0.
	 *
	 * @param tag     the tag of the item
	 * @param origin  where the item lies
	 * @param normal  the normal of the item's plane
	 * @param given   the names put first; null for none
	 * @param count   the most names listed; 0 or less for all
	 * @param options the options the item was read with
	 * @param report  where names that cannot be told apart are reported; null for nowhere
	 */
	public static ArrayList<String> listOptions(String tag, geometry.PointF origin, geometry.VectorF normal,
			List<String> given, int count, LoadOptions options, EntryExtras report) {
		ArrayList<String> names = new ArrayList<>();
		if (given != null)
			names.addAll(given);
		List<DocumentState> near = new ArrayList<>();
		// This locks the same monitor as the static synchronized methods, so registration and find
		// cannot change the list during the scan.
		synchronized (ItemRules.class) {
			for (WeakReference<DocumentState> reference : items) {
				DocumentState item = reference.get();
				// Items without a first frame are skipped, because the offset and distance both
				// read its origin.
				if (item == null || tag == null || !tag.equals(item.getTag()) || item.getFrameAt(0) == null)
					continue;
				// The plane test applies only when both origin and normal are given. The offset is
				// a true distance only for a unit normal. Example: normal (0,0,1), origin z=0: an
				// item at z=0.003 is kept, one at z=0.01 is dropped.
				if (origin != null && normal != null && Math.abs(offsetAlong(item, origin, normal)) > placementTolerance)
					continue;
				near.add(item);
			}
		}
		if (origin != null)
			near.sort((a, b) -> Double.compare(distanceTo(a, origin), distanceTo(b, origin)));
		for (DocumentState item : near) {
			String name = item.getDisplayName();
			if (name == null || name.isEmpty())
				continue;
			// A name already present, whether given or from a nearer item, is reported as a
			// warning and skipped, so the first occurrence keeps its place.
			if (names.contains(name)) {
				if (report != null)
					report.add(EntryExtras.WARNINGS, name);
				continue;
			}
			names.add(name);
		}
		// Given names count toward the limit. The prefix is copied so no subList view of the
		// working list escapes.
		if (count > 0 && names.size() > count)
			return new ArrayList<>(names.subList(0, count));
		return names;
	}

	private static double offsetAlong(DocumentState item, geometry.PointF origin, geometry.VectorF normal) {
		geometry.Point3 at = item.getFrameAt(0).getOrigin();
		// This is the dot product of (item origin − origin) with the normal.
		return (at.x - origin.x) * normal.x + (at.y - origin.y) * normal.y + (at.z - origin.z) * normal.z;
	}

	private static double distanceTo(DocumentState item, geometry.PointF origin) {
		geometry.Point3 at = item.getFrameAt(0).getOrigin();
		return Math.sqrt((at.x - origin.x) * (at.x - origin.x) + (at.y - origin.y) * (at.y - origin.y)
				+ (at.z - origin.z) * (at.z - origin.z));
	}
}
