/*
 * Rebuilds scene groups in the background from a queue of option, displacement and connection
 * triples. For each pending entry it loads the triple into shared render settings, looks up a
 * group, deletes the anchor the lookup returned, and inserts a new element into the root class
 * item's scene group. Entries lying inside a rebuilt group are marked processed and never looked
 * up, and with addExclusions the group's children become exclusion rules for later lookups. Both
 * the normal end and cancel2 detach the widget factory progress handle.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupRebuildTask extends ProgressWorker { 
	private WidgetFactory controller; 
	private EntryView taskHandle;
	private ConnectionRegistry document;
	private List<Triple<geometry.Options, geometry.Displacement, ConnectionRegistry>> items;
	/**
	 * Both arrays run parallel to items: processed[i] is set once entry i was handled or lies
	 * inside an earlier rebuilt group; skipped[i] is set when its lookup found no group.
	 */
	private boolean[] processed;	
	private boolean[] skipped;
	private boolean strictMode;
	private boolean keepOriginals;
	private boolean useFallback;
	private boolean addExclusions;
	private boolean reverse;
	private int limit;
	private RenderSettings options3;
	private List<Column2> exclusions;
	/**
	 * Text built once by the static block and used as the object id prefix, attribute and
	 * attachment keys, message key and controller arguments.
	 */
	private static final String[] strings;

	// decodes the packed string constants
	static {
		String[] decoded = new String[9];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0014';
		int position = -1;
		int key = 55;
		boolean last = false;
		while(true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch(index % 7) {
					case 0:
						mask = 66;
						break;
					case 1:
						mask = 56;
						break;
					case 2:
						mask = 116;
						break;
					case 3:
						mask = 41;
						break;
					case 4:
						mask = 37;
						break;
					case 5:
						mask = 55;
						break;
					default:
						mask = 37;
						break;
				}
				chars[index] = (char)(chars[index] ^ (key ^ mask));
				index++;
			}
			while(index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if(position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if(last)
				break;
			packed = "";
			packedLength = "".length();
			chunkLength = '\u001e';
			position = -1;
			key = 111;
			last = true;
		}
		strings = decoded;
	}

	public List<Column2> getExclusions() {
		return exclusions;
	}

	/**
	 * Items and exclusions are copied into new lists, so exclusions added during the run stay out
	 * of the caller's list. Parameters map unevenly: inner sets reverse, excludeExt sets
	 * addExclusions, boundAsRect sets strictMode, imperial sets keepOriginals.
	 */
	public GroupRebuildTask(ConnectionRegistry connections, List<Triple<geometry.Options, geometry.Displacement, ConnectionRegistry>> items3, List<Column2> exclusions2, boolean inner, int limit2, boolean excludeExt, boolean smooth, boolean boundAsRect, boolean imperial, boolean fallbackMode, boolean useNdf, ProgressPanel callback2) {
		super(callback2);
		document = connections;
		if(AppContext.current() != null)
			controller = AppContext.current().getWidgetFactory();
		this.items = new ArrayList<Triple<geometry.Options, geometry.Displacement, ConnectionRegistry>>();
		this.items.addAll(items3);
		this.exclusions = new ArrayList<Column2>();
		this.exclusions.addAll(exclusions2);
		this.processed = new boolean[this.items.size()];
		this.skipped = new boolean[this.items.size()];
		this.addExclusions = excludeExt;
		this.strictMode = boundAsRect;
		this.keepOriginals = imperial;
		this.useFallback = fallbackMode;
		// scale and sampling are assigned after apply, so the registry's units and useNdf are the
		// values in effect afterwards.
		options3 = new RenderSettings(boundAsRect, false, fallbackMode, useNdf);
		options3.optimize = smooth;
		options3.apply(AppContext2.getCurrent());
		options3.scale = this.document.getUnits();
		options3.sampling = useNdf;
		reverse = inner;
		limit = limit2;
		if(Logger2.current() != null)
			ProgressWorker.setStringTable(new String[2]);
	}
	
	@Override
	public Integer doInBackground() {
		super.doInBackground();
		setProgress(0);
		taskHandle = controller.createWith(new Object[] { strings[6] , 0 });
		if(callback != null) {
			callback.update(true, true, true, Messages.get(strings[7], new Object[0]), 0);
			DialogHandlerAction cancelAction = new DialogHandlerAction(this, "");
			callback.setCancelAction(cancelAction);
		}
		AppContext context = AppContext.current();
		ClassItem root = document.getClasses().resolve(true);
		Handle3 handle = this.document.getHandle();
		SceneGroup g = handle.findGroup(root.getKey());
		int size = items.size();
		int count = 0;
		int id = 1;
		int i = 0;
		// i does not just step by one: after each entry it jumps to the next unprocessed index, so
		// entries covered by a rebuilt group are never looked up.
		while (i < size) {
			// Stopping is checked only at the start of an entry; the lookup and insertion that
			// follow run with cancelling disabled.
			if(getStopping()) {
				setCancellable(true);
				return null;
			}
			setCancellable(false);
			// id rises only after a found group, so names stay consecutive over found groups: the
			// first found gets id 1, the second 2.
			String objectId = new StringBuilder(strings[2]).append(id).toString();
			Triple<geometry.Options, geometry.Displacement, ConnectionRegistry> e = items.get(i);
			// options3 is shared, so each entry overwrites the previous entry's options,
			// displacement and connections before the lookup.
			options3.options = e.first();
			options3.displacement = e.second();
			options3.connections = e.third();
			LookupResult rp = Lookup2.lookup(options3, 2, exclusions, reverse, limit, keepOriginals, false, g, new StringBuilder(strings[8]).append(objectId).toString());
			ItemGroup group = null; 
			if(rp != null) {
				SessionDefaults anchor = rp.anchor;
				// The lookup's anchor is deleted through the app context before its replacement is
				// inserted.
				if(anchor != null) {
					List cs = new ArrayList();
					cs.add(anchor);
					AppContext.current().dispatch(EventType.DELETE_ITEMS, cs);
				}
				group = rp != null ? rp.group : null;
			}
			if(group != null) {
				ColumnHandler c = group.create(null, g.getOptions(), false, false);
				AbstractModelConfig message = null;
				if(c instanceof Extractor) {
					Map<Column2, Key> pla2 = new HashMap<Column2, Key>();
					// extract fills pla2; every non-null key in it is released at once, and the
					// returned config is stored on the new item as an attribute.
					message = ((Extractor)c).extract(options3.snapshot(), exclusions, reverse, limit, pla2, 2);
					for(Map.Entry<Column2, Key> entry : pla2.entrySet()) {
						if(entry.getValue() != null)
							entry.getValue().release();
					}
				}
				SceneElement group2 = group;
				// In fallback mode the inserted element comes from GroupFactory and is locked when
				// it is a SessionDefaults.
				if(useFallback)
					group2 = GroupFactory.create(group, g.getOptions(), options3, false);
				if(group2 != null) {
					if(group2.handler != null)
						group2.handler.run();
					ColumnHandler item = group2.create(context, g.getOptions(), false, true);
					if(useFallback && item instanceof SessionDefaults)
						((SessionDefaults)item).setLocked(true);
					item.setName(objectId, false);
					item.setDate(new Date());
					if(message != null)
						item.setAttribute(strings[3], message.toString(), false);
					document.getClasses().insert(item, g, new PlacementOptions(true, true, false), true, -1, null);
					handle.fire(ChangeType.GROUP_MODIFIED, g, false);
					
					List<SceneElement> friends = group.getChildren(false);
					// A prism around the group's children, padded by twice sphereTolerance, is
					// attached to the new item and added as an exclusion rule for later lookups.
					if(addExclusions && Factors.find(friends, false) != null) {
						Prism b = Prism.create(friends, 2.0 * Constants.sphereTolerance, g.getOptions());
						b.attach(strings[4], item, false);
						exclusions.add(new FilterRule(b, SetOperation.EXCLUDE));
					}
					// marks later entries that lie inside the rebuilt group as done
					SpatialIndex index = new SpatialIndex(friends, false);
					for(int l = i + 1; l < size; l++) {
						if(processed[l])
							continue;
						geometry.Options p5 = items.get(l).first();
						geometry.Options p6 = AppContext2.transform(p5, items.get(l).third(), g.getOptions());
						if(index.contains(p6.getX(), p6.getY(), p6.getZ(), Constants.sphereTolerance))
							processed[l] = true;
					}
					skipped[i] = false;
				}
				id++;
			}
			else {
				skipped[i] = true;
				count++;
			}
			processed[i] = true;
			i++;
			setCancellable(true);
			// next stays true when no unprocessed entry is left, which ends the loop.
			boolean next = true;
			for(int j = i; j < size; j++) {
				if(!processed[j]) {
					i = j;
					next = false;
					break;
				}
			}
			if(next)
				break;
			// i here is the next entry to handle, so with 12 items and i at 3 the percentage is
			// 25.
			int percentage = (int)(int)(100.0F * i / size);
			if(percentage % 1 == 0 && percentage != 0) {
				advance(Math.min(percentage, 100));
				publish(new Integer[] { Math.min(percentage, 100)});
			}
			advance(Math.min(percentage, 100));
		}
		setProgress(Math.min(100, 100));
		if(callback != null)
			callback.setControlsVisible(false);
		ActionListener action = new ActionListener() {
			public void actionPerformed(ActionEvent alert) {
			}
		};
		// The handle receives its final arguments with 100, is detached, and a closing message is
		// created with an empty action.
		controller.createWithArgs(taskHandle, new Object[] { strings[5],
		100});
		controller.detach(taskHandle);
		controller.createWith(strings[0] , action);
		return null;
	}

	@Override
	public void cancel2() {
		super.cancel2();
		if(callback != null)
			callback.setControlsVisible(false);
		controller.detach(taskHandle);
		controller.createWith(strings[1] );
	}
}
