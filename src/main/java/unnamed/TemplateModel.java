package unnamed;

import java.util.List;

/**
 * The model that a {@link ListBinding} binds to a template: its items, with the model's id, place
 * and unit.
 */
public abstract class TemplateModel {

	/** The flags the bindings set once they are made: null unless set. */
	private static String[] flags;

	/** @param newFlags the flags the bindings set */
	public static void setFlags(String[] newFlags) {
		flags = newFlags;
	}

	/** @return the model's items */
	public abstract List<? extends Column2> getItems();

	/** @return the model's id */
	public abstract String getId();

	/** @return the model's place (URL) */
	public abstract String getPlaceUrl();

	/** @return the unit of the model's values */
	public abstract String getUnit();
}
