/*
 * Level-mode group that gathers matching entries from each item's context registry and builds its
 * panel from them, in item order.
 */
package unnamed;

import support.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelGroup extends ItemGroup
{
	private final Map<ConnectionRegistry, Entry> entries;

	public Entry getEntry(int index)
	{
		// Out-of-range indexes give null, as do items that have no matching entry yet.
		return index<0||index>=items.size()?null:entries.get(items.get(index));
	}

	public LevelGroup(String k, List<ConnectionRegistry> it)
	{
		super(k, ItemMode.LEVEL, it);
		entries=new HashMap<ConnectionRegistry, Entry>();
		
		if (!Checks.isEmpty(items))
			for (ConnectionRegistry item:items)
			{
				Context3 context=item.getContext();
				// Items without a context or registry get no callback, so they never receive an
				// entry.
				if (context==null||context.getRegistry()==null)
					continue;
				
				context.getRegistry().register(e->
				{
					// Only entries whose key equals this group's key are stored.
					if (!key.equals(e.getKey()))
						return true;

					addEntry(e);
					return false;
				});
			}
	}
	
	private void addEntry(@NonNull Entry entry)
	{
		ConnectionRegistry item=entry.getItem();
		// An entry can bring in an item not yet listed; it is appended so that indexes and panels
		// include it.
		if (!items.contains(item))
			items.add(item);
		entries.put(item, entry);
	}
	
	@Override
	public Context createPanel(boolean reload)
	{
		Context context=new Context();
		
		context.add(new TargetAdapter(this));
		
		for (ConnectionRegistry item:items)
		{
			Entry entry=entries.get(item);
			if (entry!=null)
				context.add(new EntryNode(item.getKey(), entry).createPanel(false));
		}
		
		if (reload)
			context.wrap();
		
		return context;
	}
}
