package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The units a set of settings keeps its quantities in, one for each kind of quantity; a quantity
 * of a kind without a unit here can't be kept ({@link Quantity#convertUnits(UnitSettings)}).
 */
public class UnitSettings {

	private final Map<QuantityKind, EnumOption> units = new EnumMap<>(QuantityKind.class);

	/**
	 * @param units the units, each kept for the kind it measures
	 */
	public UnitSettings(EnumOption... units) {
		for (EnumOption unit : units) {
			this.units.put(unit.kind(), unit);
		}
	}

	/**
	 * The unit that quantities of a kind are kept in.
	 *
	 * @param kind the kind
	 * @return the unit, null where the settings keep no quantity of that kind
	 */
	public EnumOption getUnit(QuantityKind kind) {
		return units.get(kind);
	}
}
