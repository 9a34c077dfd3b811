package unnamed;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;

/**
 * A project as the publish dialog edits and publishes it: its name, description, date, kind of
 * release and patch mode, its state on the way to being published and the folder it was
 * published to. Changes are made between {@link #beginEdit()} and {@link #endEdit()}.
 */
public interface Project2 {

	/** Starts a change: {@link #hasChanges()} tells from now on whether the values changed. */
	void beginEdit();

	/** Ends a change: the values are kept with the project. */
	void endEdit();

	/** Whether the values changed since the change began. */
	boolean hasChanges();

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	Date getDate();

	void setDate(Date date);

	PatchType getType();

	void setType(PatchType type);

	PatchMode getMode();

	void setMode(PatchMode mode);

	PublishState getState();

	void setState(PublishState state);

	/** Sets the folder the project was published to. */
	void setOutputDirectory(Path folder);

	/** Forgets the folder the project was last published to: its output is out of date. */
	void clearOutput();

	/** The files a build of the project takes in. */
	List<?> getItems();
}
