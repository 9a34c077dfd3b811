package unnamed;

import java.util.List;

/**
 * A view made from a template and bound to a model ({@link ListBinding}): it makes its template
 * instance, registers its items and brings them up to date, and tells of the model's changes; it
 * names the model it shows (id, place, unit) and the tab it is shown in (title, tooltip).
 */
public abstract class ModelView {

	/** The template instance the view made ({@link #createTemplate()}). */
	protected Object template;

	/** @return the template instance the view shows the model in */
	protected abstract Object createTemplate();

	/** Registers the view's items with the template instance. */
	protected abstract void registerItems();

	/** @param items the model's items, the view's from now on */
	protected abstract void updateItems(List<? extends Column2> items);

	/** @param event the change of the model that the view tells of */
	protected abstract void notifyChanged(PropertyHolder event);

	/** @return the id of the model shown */
	public abstract String getId();

	/** @return the place (URL) of the model shown */
	public abstract String getPlaceUrl();

	/** @return the unit of the model's values */
	public abstract String getUnit();

	/** @return the title of the view's tab */
	public abstract String getTitle();

	/** @return the tooltip of the view's tab */
	public abstract String getTooltip();
}
