package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of measured values the program shows, each with the type of its units and its
 * base unit. Time and angle values are plain numbers (seconds, radians).
 */
public enum MeasureKind {
	LENGTH(LengthUnit.class, LengthUnit.METRE),
	SURFACE(AreaUnit.class, AreaUnit.METRE2),
	VOLUME(VolumeUnit.class, VolumeUnit.METRE3),
	TIME(Double.class, null),
	ANGLE(Double.class, null);

	private final Class<?> valueType;
	private final Quantity.Unit baseUnit;

	MeasureKind(Class<?> valueType, Quantity.Unit baseUnit) {
		this.valueType = valueType;
		this.baseUnit = baseUnit;
	}

	/** The type of the kind's units: an enum of units, or {@code Double} for plain numbers. */
	public Class<?> getValueType() {
		return valueType;
	}

	/** The unit values are shown in: the user's length unit for lengths, else the base unit; null for plain numbers. */
	public Quantity.Unit getUnit() {
		return this == LENGTH ? LengthUnit.getDefault() : baseUnit;
	}

	/** The settings shown in a unit of this kind: the pipe sizes for lengths. */
	public List<PipeSettings> getSettings() {
		return this == LENGTH ? Arrays.asList(PipeSettings.values()) : List.of();
	}

	/** The preference key of the unit chosen for this kind. */
	public String preferenceKey() {
		return "unit." + name().toLowerCase();
	}
}
