package unnamed;

import geometry.Displacement;
import geometry.Options;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Excludes enlarged copies of the model's faces and curves and creates
 * a shape at both ends of each of them.
 */
class ShellGenerationWorker extends ProgressWorker {
	/*
	 * The document, the project and the model whose items are processed. */
	private final Document3D context; private final ConnectionRegistry project;
	private final ClassItem model3;

	/**
	 * Creates an instance of the worker.
	 *
	 * @param callback
	 *     Component for interaction with UI.
	 *
	 * @param context
	 *     Document the shape operator works on.
	 *
	 * @param project
	 *     Project context.
	 *
	 * @param model
	 *     Model whose faces and curves are processed. */
	ShellGenerationWorker(ProgressPanel callback,
						  Document3D context,
						  ConnectionRegistry project,
						  ClassItem model) {

		super(callback); this.context = context;
		this.project = project; this.model3 = model;
	}

	@Override public Integer doInBackground() {
		Logger2[] names = AbstractModelConfig.getRegistry(); super.doInBackground();

		ProgressPanel callback = getCallback();

		ProgressPanel.restart(callback,
			unnamed.Messages.format(messages[3]));

		if (callback != null) {
			callback.setIndeterminate(false);
		}

		setProgress(0);
		Document3D context = this.context;

		final ShapeOperator operator =
			new ShapeOperator(context, null, true, messages[4]);

		int i = 0; Path directory = Paths.get(
			project.getBasePath(), messages[1]);

		DefaultPaths.ensureExists(directory);
		final String directoryName = directory.toString();
		final List<ColumnHandler> faces = new ArrayList<>();

		model3.forEachItem(item -> { if
			(item instanceof SolidFace || item instanceof Curve) {
			faces.add(item); }});

		if (Checks.isEmpty(faces)) {
			setProgress(Math.min(i, 100));
			ProgressPanel.hideControls(callback); return null;
		}

		double epsilon = 0.002, thickness = 0.040 * 0.5;
		int count = 5; double scale = 1.20;
		SceneGroup group = project.getScene().
			add(messages[2], model3.getModelType());

		for (ColumnHandler face : faces) {
			ColumnHandler enlarged = null;
			if (face instanceof SolidFace) {
				double offset = (scale - 1) * 0.5 *
					((SolidFace)face).getLength(false);

				enlarged = ((SolidFace)face).offset(offset);
			}

			else if (face instanceof Curve) {
				double offset = (scale - 1) * ((Curve)face).
					getLength(false); enlarged = ((Curve)face).offset(offset);
			}

			if (enlarged != null) {
				operator.applyExclusion(enlarged, project,
					SetOperation.EXCLUDE, 0.0f); continue;
			}
		}

		int j = -1, size = faces.size();
		for (ColumnHandler item : faces) {
			j++; setProgress((int)(100 * j / (float)size));

			Options start = null, end = null;
			Displacement startDirection = null;

			double length = 0; Displacement endDirection = null;

			if (item instanceof SolidFace) {
				SolidFace solid = (SolidFace)item;
				start = solid.getEndpoint(0, false);
				end = solid.getEndpoint(1, false);

				length = 0.5 * solid.getLength(false);
				Displacement direction = solid.getDirection(false);
				startDirection = new Displacement(-direction.x, -direction.y, -direction.z);
				endDirection = direction;
			}

			else if (item instanceof Curve) {
				Curve curve = (Curve)item;
				start = new Options(curve.getPoint(0, false));
				end = new Options(curve.getPoint(curve.
					getPointCount() - 1, false));

				length = curve.getLength(false);
				Options second = new Options(
					curve.getPoint(1, false)); Options beforeLast =
						new Options(curve.getPoint(curve.
						getPointCount() - 2, false));

				startDirection = VectorMath.subtract(second, start);
				endDirection = VectorMath.subtract(beforeLast, end);
			}

			Map<ClassItem, Key> keys =
				new HashMap<>(); boolean b = true;

			for (int side = 0; side < 2; side++) {
				Curve shape = ShapeFactory.
					create(side == 0 ? start : end, side == 0 ?
						startDirection : endDirection, length, operator, count, directoryName,

					item.getLabel() +
						messages[0] + (side + 1),
							keys, b, group.getName());

				if (shape != null && !b) {
					shape.apply(group.getName(),
						"", true, true,
							false, true);
				}
}

for (Map.Entry<ClassItem, Key> entry : keys.entrySet())
   { Key value = entry.getValue();
	if (value != null) { value.dispose(); }}}
				setProgress(Math.min(i, 100));
				ProgressPanel.hideControls(callback);
				return null;
	}

	/*
	 * ---------------------------------------------------------------------------------
	 *  static initialization
	 * --------------------------------------------------------------------------------- */

	private final static String[] messages;
	static {
		String[] decoded = new String[5];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char partLength = '\u0006';
		int offset = -1;
		int key = 68;
		boolean lastData = false;

		// Each part is XORed with a key and a mask that depends on the character position.
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + partLength).toCharArray();
			int position = 0;
			do {
				int mask;
				switch (position % 7) {
					case 0: mask = 41; break;
					case 1: mask = 19; break;
					case 2: mask = 29; break;
					case 3: mask = 35; break;
					case 4: mask = 86; break;
					case 5: mask = 112; break;
					default: mask = 65; break;
				}
				chars[position] = (char) (chars[position] ^ (key ^ mask));
				position++;
			} while (position < chars.length);

			decoded[count++] = new String(chars).intern();
			offset += partLength;
			if (offset < dataLength) {
				partLength = data.charAt(offset);
			} else if (!lastData) {
				data = "";
				dataLength = data.length();
				partLength = '\u000f';
				offset = -1;
				key = 56;
				lastData = true;
			} else {
				break;
			}
		}
		messages = decoded;
	}
}
