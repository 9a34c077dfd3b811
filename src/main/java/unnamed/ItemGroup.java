package unnamed;

import support.NonNull;
import support.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

public class ItemGroup extends BaseNode implements DraggableNode
{	
	protected final String key;
	protected final List<ConnectionRegistry> items;
	protected final ItemMode mode;

	public ItemGroup(String k, ItemMode m)
	{
		key=k;
		items=new ArrayList<ConnectionRegistry>();
		mode=m;
	}
	
	public ItemGroup(String k, ItemMode m, List<ConnectionRegistry> it)
	{
		this(k,m);
		if (!Checks.isEmpty(it))
			for (ConnectionRegistry conn:it)
				addItem(conn);
	}
	
	public void addItem(@NonNull ConnectionRegistry conn)
	{
		if (!items.contains(conn))
			items.add(conn);
	}
	
	@Override
	public Context createPanel(boolean animate)
	{
		Context context=new Context();
		
		context.add(new TargetAdapter(this));
		
		for (ConnectionRegistry item:items)
			switch (mode)
			{
				case LEVEL:
					break;
				case AUTOLOAD:
					Entry.addChild(context, item);
					break;
				case POINT_CLOUD:
					Entry.addTo(context, item);
			}
		
		if (animate)
			context.wrap();
		return context;
	}
	
	@Override
    public Object getOption(String key, String... values)
    {
    	if (key.equals(strings[1])||key.equals(strings[2])||key.equals(strings[5])||key.equals(strings[13]))
    		return "";
    	if (key.equals(strings[3]))
    		return getDefaultOption();
    	if (key.equals(strings[0])||key.equals(strings[6])||key.equals(strings[11]))
    		return getKey();
    	return "";
    }
	
	@Override
	public Object getProperty(String key)
	{
		return null;
	}
	
	@Override
	public void setProperty(String key, Object value, boolean actual)
	{
	}
	
	@Override
	protected Settings2 getParentNode()
	{
		return null;
	}
	
	@Override
	protected FileCleaner getSource()
	{
		return null;
	}
	
	@Override
	public void refresh(boolean clean, boolean changes)
	{
	}
	
	@Override
	public void setBoolean(String id, boolean value)
	{
	}
	
	@Override
	public Stream<ModelItem> listAttributes()
	{
		return Stream.of(AttributeKey.values());
	}
	
	@Override
	public ItemState checkAccess(ModelItem item, Object obj)
	{
		return ItemState.READ_ONLY;
	}
	
	@Override
	public Object getAttribute(ModelItem item)
	{
		AttributeKey key=item.getValue(AttributeKey.class);
		if (key==null)
			return super.getAttribute(item);
		
		switch (key)
		{
			default:
				Log.logger.error(strings[12]+getClass().getSimpleName()+strings[7]+item+"");
				return null;
			case NUM_CAMPAIGNS:
				return items.size();
			case CAMPAIGN_LIST:
				return items;
		}
	}
	
	@Override
	public boolean setAttribute(@Nullable ModelItem item, @Nullable Object stat, boolean storeInCache)
	{
		return false;
	}
	
	@Override
	public String getDisplayName()
	{
		return getModeLabel();
	}
	
	@Override
	public String getModeLabel()
	{
		switch (mode)
		{
			default:
				return "";
			case POINT_CLOUD:
				return strings[8];
			case LEVEL:
				return strings[9];
			case AUTOLOAD:
				return strings[10];
		}
	}
	
	@Override
	public String getKey()
	{
		return key;
	}
	
	@Override
	public long getLength()
	{
		return 0L;
	}

	@Override
	protected boolean matchesFlag(String par, boolean con)
	{
		return false;
	}
	
	@Override
	public boolean isSelectable()
	{
		return false;
	}

	@Override
	protected boolean isExpired(Date exp, boolean refresh)
	{
		return false;
	}

	@Override
	public boolean applyFlags(boolean filter, boolean inherit)
	{
		return false;
	}

	@Override
	public boolean setOptionFlag(String flag, boolean state)
	{
		return false;
	}

	@Override
	public boolean isHidden()
	{
		return false;
	}
    
	@Override
	public String getHint()
	{
		return null;
	}
	
	@Override
	public String getTooltip() { return null; }
	
	@Override
	public Collection<MenuItem> createNodes(Object data)
	{
		List<MenuItem> list=new ArrayList<MenuItem>();
		
		Object file=null;

		String key=getKey();

		BoldMenuItem bold=new BoldMenuItem(new Expression(key));
		bold.wrap();
		list.add(bold);
		
		String mode="";
		if (data instanceof CloudTarget)
			mode=strings[14];
		else if (data instanceof LevelTarget)
			mode=strings[15];
		
		list.add(new SeparatorItem());
		list.add(new TextMenuItem(new Messages(strings[4]+mode), false, "", ()->
		{
		}));
		list.add(new SeparatorItem());
		
		return list;
	}
	private static final String[] strings;
	static
	{
		String[] strs=new String[16];
		int count=0;
		// two encoded blocks, each with its own first chunk length and key;
		// every following chunk is preceded by its length
		String data="";
		int dataLength="".length();
		char chunkLength='\u0007';
		int key=87;
		boolean lastBlock=false;
		int pos=-1;
		while (true)
		{
			char[] chars=data.substring(++pos, pos+chunkLength).toCharArray();
			int j=0;
			do
			{
				int mask;
				switch (j%7)
				{
					case 0: mask=62; break;
					case 1: mask=85; break;
					case 2: mask=67; break;
					case 3: mask=50; break;
					case 4: mask=9; break;
					case 5: mask=80; break;
					default: mask=61; break;
				}
				chars[j]=(char)(chars[j]^(key^mask));
				j++;
			}
			while (j<chars.length);
			strs[count++]=new String(chars).intern();
			if ((pos+=chunkLength)<dataLength)
			{
				chunkLength=data.charAt(pos);
				continue;
			}
			if (lastBlock)
				break;
			data="";
			dataLength="".length();
			chunkLength='\u000e';
			key=19;
			lastBlock=true;
			pos=-1;
		}
		strings=strs;
	}
}
