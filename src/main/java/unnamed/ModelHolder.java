package unnamed;

import java.nio.file.Path;

import geometry.Rotation;

/**
 * The record of a model file in a scene: the file and its format, the bytes read from it, the group
 * and the class item it was loaded into, its placement and whether it is shown.
 */
public class ModelHolder
{
	/** the bytes read from the file */
	public byte[] data;

	/** the name of the file's format */
	public String formatName;

	/** the type of the file, from its extension */
	public String fileType;

	/** the units of the file's coordinates */
	public String units;

	/** the format of the file's numbers */
	public String format;

	/** whether the file's top-level entries are kept as groups */
	public boolean useToplevel;

	/** the properties of the model */
	public Settings2 properties = new Settings2();

	/** the id of the group the model was loaded into */
	public int groupId;

	/** the id of the model's class item */
	public int modelId;

	/** whether the original file is kept beside a converted one */
	public boolean keepOriginal;

	/** whether the model is shown */
	public boolean enabled;

	/** the user who added the model */
	public String userName;

	/** the text added to the model's name */
	public String suffix;

	private Path path;
	private ClassItem model;
	private Rotation rotation;

	/** @return the model's file; null when it is not set */
	public Path getPath()
	{
		return path;
	}

	/** @param path the model's file */
	public void setPath(Path path)
	{
		this.path = path;
	}

	/** @param model the class item the model was loaded into */
	public void setModel(ClassItem model)
	{
		this.model = model;
		if (model != null)
		{
			modelId = (int) model.getId();
		}
	}

	/**
	 * Shows or hides the model: the record and the model's class item.
	 *
	 * @param enabled whether the model is shown
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		if (model != null)
		{
			model.setActive(enabled);
		}
	}

	/** @param rotation the placement of the model in the scene */
	public void setRotation(Rotation rotation)
	{
		this.rotation = rotation;
	}
}
