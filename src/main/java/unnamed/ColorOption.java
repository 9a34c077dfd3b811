package unnamed;

import java.awt.Color;

import javax.swing.JComponent;

public class ColorOption extends Option<Color>{
	ColorChooser chooser;
	private static final String[] TEXTS;

	static {
		String[] texts = new String[3];
		decodeAll("\u000E~rkO:\u000B=~~tW<\u0011!~\u007FaF1\ro?1gL9\u0011:,\u0005,1}kQ\u0006\f1}kV'", 30, 104, texts);
		TEXTS = texts;
	}

	// The blob holds length-prefixed chunks; the first chunk's length is passed in
	private static void decodeAll(String blob, int firstLength, int mask, String[] out){
		int count = 0;
		int length = firstLength;
		int pos = 0;
		while(true){
			out[count++] = decode(blob.substring(pos, pos + length), mask);
			pos += length;
			if(pos >= blob.length())
				return;
			length = blob.charAt(pos);
			pos++;
		}
	}

	// Each char is XOR-ed with the mask and a key that cycles every 7 positions
	private static String decode(String text, int mask){
		char[] chars = text.toCharArray();
		for(int n = 0; n < chars.length; n++){
			int key;
			switch(n % 7){
			case 0:
				key = 39;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 108;
				break;
			case 4:
				key = 75;
				break;
			case 5:
				key = 61;
				break;
			default:
				key = 22;
				break;
			}
			chars[n] = (char)(chars[n] ^ (mask ^ key));
		}
		return new String(chars).intern();
	}
	
	protected ColorOption(final Context4 options){
		super(options);
		if(options.getValueType() != FieldType.COLOR)
			throw new IllegalArgumentException(TEXTS[0]);
	}
	
	@Override
	protected LayoutBuilder createEditor(){
		return new LayoutBuilder().withTitle(TEXTS[2]);
	}
	
	@Override
	public void setValue(Color value){
	    getComponent().setColor(value);
	}
	
	@Override
	protected Color readValue(){
		Object value = getStoredValue();
		if(value instanceof Color)
			return (Color)value;
		return null;
	}
	
	@Override
	public ColorChooser getComponent(){
		if(chooser == null){
			Color init = get();
			chooser = new ColorChooser();
			chooser.setColor(init);
			chooser.addChangeListener(new ChangeHandler(this, this, TEXTS[1], chooser));
		}
		chooser.setEnabled(getSettings().getState(getPath(), (Object) null) == ItemState.ENABLED);
		chooser.setToolTipText(getToolTip());
		return chooser;
	}
	
	@Override
	protected void applyChange(ChangeEvent3 s){
		super.applyChange(s);
        Color newValue = get();
        accept(newValue);
	}
	
	@Override
	protected JComponent createRenderer(){
		return null;
	}

    @Override
    public Color getValue(){
    	return chooser.getColor();
    }

	/** The settings the option edits. */
	protected Context4 getSettings() {
		return support;
	}
}
