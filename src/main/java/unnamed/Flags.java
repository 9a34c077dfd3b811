package unnamed;

import geometry.Rotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A named set of option flags (a preset or a data format), with the value and the rotation it
 * stands for where it has them. Shown in combo boxes by its display text.
 */
public class Flags {

	private final String displayText;
	private final Object value;
	private final Rotation rotation;
	private final Set<String> flags = new LinkedHashSet<>();

	/**
	 * @param displayText the text shown for it
	 * @param value       the value it stands for, may be null
	 * @param rotation    the rotation it applies, may be null
	 * @param flags       the names of the flags that are set
	 */
	public Flags(String displayText, Object value, Rotation rotation, String... flags) {
		this.displayText = displayText;
		this.value = value;
		this.rotation = rotation;
		Collections.addAll(this.flags, flags);
	}

	/**
	 * The flags listed in a text, separated by commas (blanks around the names are dropped).
	 *
	 * @param text the list, may be empty
	 * @return the flags, named by the text
	 */
	public static Flags parse(String text) {
		List<String> names = new ArrayList<>();
		for (String name : text.split(",")) {
			if (!name.isBlank())
				names.add(name.trim());
		}
		return new Flags(text.trim(), null, null, names.toArray(new String[0]));
	}

	public String getDisplayText() {
		return displayText;
	}

	public Object getValue() {
		return value;
	}

	public Rotation getRotation() {
		return rotation;
	}

	/** The names of the flags that are set, in their order. */
	public List<String> listFlags() {
		return new ArrayList<>(flags);
	}

	/**
	 * Whether the other one sets the same flags to the same value.
	 *
	 * @param other the flags to compare, may be null
	 */
	public boolean matches(Flags other) {
		return other != null && flags.equals(other.flags) && Objects.equals(value, other.value);
	}

	/**
	 * Whether the flags allow the name: no flag restricts names, or one of them is the name.
	 *
	 * @param name the name to check
	 */
	public boolean check(String name) {
		return flags.isEmpty() || flags.contains(name);
	}

	/** Whether the flags set the name; false for no flags. */
	public static boolean isSet(Flags flags, String name) {
		return flags != null && flags.flags.contains(name);
	}

	@Override
	public String toString() {
		return displayText;
	}
}
