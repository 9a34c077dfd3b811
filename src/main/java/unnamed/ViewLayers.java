package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What a 3D view shows, in one layer for each project. */
public class ViewLayers {

	private final Map<ConnectionRegistry, Layer> layers = new LinkedHashMap<>();

	/** The layer of the project's items, made empty the first time it is asked for. */
	public Layer getLayer(ConnectionRegistry project) {
		return layers.computeIfAbsent(project, p -> new Layer());
	}

	/** The items shown, of every layer. */
	public List<Object> getShownItems() {
		List<Object> shown = new ArrayList<>();
		for (Layer layer : layers.values())
			layer.items.forEach((item, visible) -> {
				if (visible.booleanValue())
					shown.add(item);
			});
		return shown;
	}

	/** The items of one project in a view, each shown or kept hidden. */
	public static class Layer {

		private final Map<Object, Boolean> items = new LinkedHashMap<>();

		public void clear() {
			items.clear();
		}

		/** Adds an item, shown or hidden. */
		public void add(Object item, boolean visible) {
			items.put(item, Boolean.valueOf(visible));
		}
	}
}
