package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * A node of the project's tree views (a group of items, a tree of resources): its key and labels,
 * its attributes, options and properties, the access the views get to them, its menu entries and
 * the context the views show it in.
 * <p>
 * Attributes are found by name; a subclass answers the attributes it computes itself
 * ({@link #getAttribute(ModelItem)}) and hands the others to this class, which keeps those set on
 * the node.
 */
public abstract class BaseNode implements DraggableNode
{
	private final Map<String, Object> attributes = new HashMap<>();

	// ------------------------------------------------------------------ what the node is

	/** The key that identifies the node, null for a node without one. */
	public abstract String getKey();

	/** The label of the node's kind. */
	public abstract String getModeLabel();

	/** The label of the node: its key unless the node says otherwise. */
	public String getLabel()
	{
		return getKey();
	}

	/** The name the views show: the node's label unless the node says otherwise. */
	public String getDisplayName()
	{
		return getLabel();
	}

	/** The option a node answers when asked for its default: its display name. */
	public Object getDefaultOption()
	{
		return getDisplayName();
	}

	/** A line about the node: its display name and the label of its kind. */
	public String getSummary()
	{
		return getDisplayName() + " (" + getModeLabel() + ")";
	}

	/** The number of bytes the node's data takes. */
	public abstract long getLength();

	public abstract String getHint();

	public abstract String getTooltip();

	public abstract boolean isHidden();

	public abstract boolean isSelectable();

	/** Whether the node's attributes can't be edited: the node's access as a whole is read-only. */
	public boolean isReadOnly()
	{
		return checkAccess(null, null) == ItemState.READ_ONLY;
	}

	// ------------------------------------------------------------------ attributes

	/** The attributes the node has. */
	public abstract Stream<ModelItem> listAttributes();

	/**
	 * @param item    an attribute, or null for the node as a whole
	 * @param context what asks, or null
	 * @return the access to the attribute
	 */
	public abstract ItemState checkAccess(ModelItem item, Object context);

	/** The value of an attribute set on the node ({@link #setAttribute(String, Object, boolean)}). */
	public Object getAttribute(ModelItem item)
	{
		return getAttribute(item.name());
	}

	/** The value of the attribute of that name set on the node, null when it has none. */
	public Object getAttribute(String key)
	{
		return attributes.get(key);
	}

	/**
	 * Sets an attribute on the node.
	 *
	 * @param key    the attribute's name
	 * @param value  its value, null to remove it
	 * @param notify whether the node is refreshed after the change
	 */
	public void setAttribute(String key, Object value, boolean notify)
	{
		if (value == null)
		{
			attributes.remove(key);
		}
		else
		{
			attributes.put(key, value);
		}
		if (notify)
		{
			refresh(false, false);
		}
	}

	/** Sets an attribute the node computes; whether it took the value. */
	public abstract boolean setAttribute(ModelItem item, Object value, boolean notify);

	// ------------------------------------------------------------------ options, properties, flags

	public abstract Object getOption(String key, String... values);

	public abstract Object getProperty(String key);

	public abstract void setProperty(String key, Object value, boolean notify);

	public abstract void setBoolean(String key, boolean value);

	public abstract boolean setOptionFlag(String flag, boolean state);

	public abstract boolean applyFlags(boolean filter, boolean inherit);

	protected abstract boolean matchesFlag(String flag, boolean value);

	protected abstract boolean isExpired(Date date, boolean refresh);

	/** The settings the node's properties are kept in, null when it keeps none. */
	protected abstract Settings2 getParentNode();

	/** What cleans up the node's files, null when it has none. */
	protected abstract FileCleaner getSource();

	public abstract void refresh(boolean clean, boolean changes);

	// ------------------------------------------------------------------ menus and views

	/** The node's menu entries for what they are shown in: none unless the node says which. */
	public Collection<MenuItem> createNodes(Object context)
	{
		return new ArrayList<>();
	}

	/** Same as {@link #createNodes(Object)}, unless the node says otherwise. */
	public Collection<MenuItem> buildActions(Object context)
	{
		return createNodes(context);
	}

	/** The context the views show the node in ({@link #createPanel(boolean)}). */
	public Context buildContext(boolean complete)
	{
		return createPanel(complete);
	}
}
