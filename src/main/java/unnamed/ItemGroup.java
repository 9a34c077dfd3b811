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
		String data="\u000Eg`+?j\u000F\u0004\u001D{d\u0000\f\u000Eg`$*s\u0018\u0000`a\u0011;\u0007\u001Awy\b?u\u0013\b%mu\u0001~f\u0006\u0005\u0012\u000Eg`$*s\u0018\u0000`a\u0011;T\u001E\u001Bkz\u0002\b\u001Cqq\u0017\u0010f\u0007\f\u0012Iju\u0016~i\u0005Itu\t+bJ\u000FmfE\f9m}\u000B*'\t\u0005ma\u0001-\u0006%gb\u00002t\u0014%mu\u0001;cJ\bw`\n3f\u001E\u0000au\t2~\u0004\u0007cy\u0000";
		int dataLength=data.length();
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
			data="c)$\u0001{-]Z#\"D~y\u000E\u0011J#$uh\"@^*1U\u007F'`L+5\r\r6?Ht7\u000EN*?T~0\u0007\r*5W\u007F/]";
			dataLength=data.length();
			chunkLength='\u000e';
			key=19;
			lastBlock=true;
			pos=-1;
		}
		strings=strs;
	}
}
