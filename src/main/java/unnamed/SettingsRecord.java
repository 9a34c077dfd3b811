package unnamed;

import java.util.List;
import geometry.Point3;
import geometry.Vector3;

class SettingsRecord {

    private static final double[] defaultRange;
    private static final int[] defaultSizes;

    
	private static final double DEFAULT_SCALE = 0.1;
	private static final int DEFAULT_COUNT = 10;
	private static final int DEFAULT_LIMIT = 200;
	private static final int DEFAULT_PHASE = 100;
	private static final int DEFAULT_MODE = 1;
	private static final int DEFAULT_DEPTH = 5;
    private double scale;
    private double[] range;
    private int mode;
    private int limit;
	private Point3 target;
    private int count;
    private int[] sizes;
    private int depth;
    private int phase;
    private String label;
    private Vector3 point;
    private static final String[] strings;


    // decodes the string table
    static {
        String[] decoded = new String[12];
        int charIndex = 0;
        String input = "?z?\u0018@\u000FI\u0006>r+\u001A\u001F\u0015\u0007.t$\u0011Q\u000FI\u00056^?\u001Bx\u0007=s0\f@\u000FI\u0007>x0\u0013@\u000FI\u0006#z<\u001A\u001F\u0015\n6H4\u000BQ\\\u0007\nh\f\u0007!r<\u0016Q\u000FI\u0007)~!\u000BM\u000FI\b9z#\u0018@ASM";
        int inputLength = input.length();
        char chunkLength = 7;
        int startIndex = -1;
        int chunkType = 91;
        int chunkIndex = ++startIndex;
        String chunk = input.substring(chunkIndex, chunkIndex + chunkLength);
        int decodeType = -1;
        decoding:
        while (true) {
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int charPos = 0;
            boolean moreChunks = charCount > 1;
            while (true) {
                if (moreChunks) {
                    if (charCount <= charPos) {
                        break;
                    }
                    moreChunks = false;
                    continue;
                }

                int keyByte = chunkType;
                char[] workCopy = chars;
                int posByte = charPos;
                while (true) {
                    char xorChar = workCopy[posByte];
                    int mask;
                    switch (charPos % 7) {
                        case 0:
                            mask = 54;
                            break;
                        case 1:
                            mask = 64;
                            break;
                        case 2:
                            mask = 10;
                            break;
                        case 3:
                            mask = 36;
                            break;
                        case 4:
                            mask = 126;
                            break;
                        case 5:
                            mask = 110;
                            break;
                        default:
                            mask = 50;
                            break;
                    }
                    chars[posByte] = (char) (xorChar ^ (keyByte ^ mask));
                    charPos++;
                    if (chunkType == 0) {
                        keyByte = chunkType;
                        workCopy = chars;
                        posByte = chunkType;
                    } else {
                        moreChunks = true;
                        break;
                    }
                }
            }

            String decodedStr = new String(chars).intern();
            switch (decodeType) {
                case 0:
                    decoded[charIndex++] = decodedStr;
                    startIndex += chunkLength;
                    if (startIndex < inputLength) {
                        chunkLength = input.charAt(startIndex);
                        decodeType = 0;
                        chunkType = 107;
                        chunkIndex = ++startIndex;
                        chunk = input.substring(chunkIndex, chunkIndex + chunkLength);
                        continue;
                    } else {
                        strings = decoded;
                        defaultRange = new double[]{0.2, 0.2};
                        defaultSizes = new int[]{10, 10};
                        break decoding;
                    }
                default:
                    decoded[charIndex++] = decodedStr;
                    startIndex += chunkLength;
                    if (startIndex < inputLength) {
                        chunkLength = input.charAt(startIndex);
                        decodeType = -1;
                        chunkType = 91;
                        chunkIndex = ++startIndex;
                        chunk = input.substring(chunkIndex, chunkIndex + chunkLength);
                        continue;
                    } else {
                        input = "\u0010D\u0005*/%";
                        inputLength = 0;
                        chunkLength = 6;
                        startIndex = -1;
                        decodeType = 0;
                        chunkType = 107;
                        chunkIndex = ++startIndex;
                        chunk = input.substring(chunkIndex, chunkIndex + chunkLength);
                        continue;
                    }
            }
        }
    }

    final double getScale() {
		return this.scale;
	}

	final double[] getRange() {
		return this.range;
	}

	final int getMode() {
		return this.mode;
	}

	final int getLimit() {
		return this.limit;
	}

	private Point3 getTarget() {
		return this.target;
	}

	final int getCount() {
		return this.count;
	}

	final int[] getSizes() {
		return this.sizes;
	}

	final int getDepth() {
		return this.depth;
	}

	final int getPhase() {
		return this.phase;
	}
    
    final String getLabel() {
		return this.label;
	}

    
    final Vector3 getPoint() {
		return this.point;
	}

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setRange(double[] range) {
        this.range = range;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTarget(Point3 target) {
        this.target = target;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSizes(int[] sizes) {
        this.sizes = sizes;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }
    
    public void setLabel(String label) {
		this.label = label;
	}
    public void setPoint(Vector3 point) {
		this.point = point;
	}
    
    public SettingsRecord(String label) {
    	this.setScale(DEFAULT_SCALE);
        this.setCount(DEFAULT_COUNT);
        this.setRange(defaultRange);
        this.setSizes(defaultSizes);
        this.setMode(DEFAULT_MODE);
        this.setDepth(DEFAULT_DEPTH);
        this.setLimit(DEFAULT_LIMIT);
        this.setPhase(DEFAULT_PHASE);
        this.setTarget(null);
        this.setPoint(null);
    	this.setLabel(label);
    }
    
    public void describeLines(List<String> list) {

        list.add(strings[7]);
        list.add(new StringBuilder(strings[6]).append(label!=null ? label : "").toString());

        String s1 = strings[5];
        String scale = String.valueOf(this.scale);
        list.add(new StringBuilder(s1).append(scale).toString());

        String s2 = strings[0];
        String custom = String.valueOf(this.range[0]);
        String precise = String.valueOf(this.range[1]);
        list.add(new StringBuilder(s2).append(custom).append(" ").append(precise).toString());

        String myDepth8 = strings[11];
        String myScale9 = String.valueOf(this.mode);
        list.add(new StringBuilder(myDepth8).append(myScale9).toString());

        String renderLimit = strings[8];
        renderLimit = new StringBuilder(renderLimit).append(String.valueOf(this.limit)).toString();
        list.add(renderLimit);

        if (this.point != null) {
            String targetNotice = strings[10];
            String depth = String.valueOf(-this.point.x);
            String argc = String.valueOf(this.point.z);
            String out2 = String.valueOf(this.point.y);
            depth = new StringBuilder(targetNotice).append(depth).append(" ").append(argc).append(" ").append(out2).toString();
            list.add(depth);
        }
        
        String s6 = strings[2];
        String count = String.valueOf(this.count);
        list.add(new StringBuilder(s6).append(count).toString());
        
        String perpendicularNoise = strings[1];
        String first = String.valueOf(this.sizes[0]);
        String second = String.valueOf(this.sizes[1]);
        perpendicularNoise = new StringBuilder(perpendicularNoise).append(first).append(" ").append(second).toString();
        list.add(perpendicularNoise);
        
        String depth2 = strings[9];
        depth2 = new StringBuilder(depth2).append(String.valueOf(this.depth)).toString();
        list.add(depth2);
        
        String s5 = strings[4];
        String name = String.valueOf(this.phase);
        list.add(new StringBuilder(s5).append(name).toString());
        
        list.add(strings[3]);
    }

	public void encodeLine(List<String> lines) {
		String delimiter = ";";
		String target_x = "0";
		
		String line = "";
		line += label!=null ? label : "";
		line += delimiter + String.valueOf(this.scale);
		line += delimiter + String.valueOf(this.range[0]);
		line += delimiter + String.valueOf(this.range[1]);
		line += delimiter + String.valueOf(this.mode);
		line += delimiter + String.valueOf(this.limit);
		line += delimiter + target_x;
		line += delimiter + String.valueOf(this.count);
		line += delimiter + String.valueOf(this.sizes[0]);
		line += delimiter + String.valueOf(this.sizes[1]);
		line += delimiter + String.valueOf(this.depth);
		line += delimiter + String.valueOf(this.phase);
		line += delimiter + String.valueOf(this.point!=null ? 1 : 0);
		if (this.point!=null) {
			line += delimiter + String.valueOf(-this.point.x);
			line += delimiter + String.valueOf(this.point.z);
			line += delimiter + String.valueOf(this.point.y);
		}
		lines.add(line);
	}

	public int readFrom(String[] content, int index) {
		String  custom, min_range, max_range;

		int noise_mode, render_limit, noise_count;
		int size_baseline, size_ascent;
		int render_depth, render_scale;
		boolean flag;
		
		this.setLabel(parseString(content[index++]));
		custom = parseString(content[index++]);
		this.setScale(Double.parseDouble(custom));

		double[] range = new double[2];
		min_range = parseString(content[index++]);
		range[0] = Double.parseDouble(min_range);
		max_range = parseString(content[index++]);
		range[1] = Double.parseDouble(max_range);
		this.setRange(range);
		noise_mode = parseInt(content[index++]);
		this.setMode(noise_mode);
		render_limit = parseInt(content[index++]);
		this.setLimit(render_limit);
		
		// unused field, still validated as an integer
		parseInt(content[index++]);
		
		noise_count = parseInt(content[index++]);
		this.setCount(noise_count);
		
		size_baseline = parseInt(content[index++]);
		size_ascent = parseInt(content[index++]);
		this.setSizes(new int[]{size_baseline, size_ascent});
		
		render_depth = parseInt(content[index++]);
		this.setDepth(render_depth);
		render_scale = parseInt(content[index++]);
		this.setPhase(render_scale);
		
		flag = parseInt(content[index++])==1;
		
		if (flag) {
			Vector3 v=new Vector3();
			v.x = - Double.parseDouble(content[index++]);
			v.z = Double.parseDouble(content[index++]);
			v.y = Double.parseDouble(content[index++]);;
			this.setPoint(v);
		}
		
		return index;
	}


	static private String parseString(String input) {
		return input;
	}
	static private int parseInt(String input) {
		return Integer.parseInt(input);
	}

}
