package unnamed;

import geometry.DoubleMatrix4;
import geometry.FloatMatrix4;
import geometry.Matrix3;
import geometry.Plane;
import geometry.Point2;
import geometry.Point3;
import geometry.ShapeList;
import geometry.Vector3;

import support.Deprecated;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Entity extends Item2 implements Comparable<Entity> {
    public static final long STEP = 10;

    private boolean sampled;
    private List<FloatMatrix4> samples;

    private Editor source;
    private long startTime;
    private long endTime;

    private Choice2 schedule;
    protected String label;
    private int index;
    private ArrayList<Entity> children;
    private Entity anchor;
    private Entity parent;
    public DoubleMatrix4 worldTransform;
    public DoubleMatrix4 worldTransformAlt;
    private DoubleMatrix4 localTransform;
    private Task2 activeLink;
    private ArrayList<Task2> links;
    private ArrayList<Constraint> limits;
    private ArrayList<Booking> events;
    private boolean visible;
    private long offset;
    private boolean selected;
    private PropertyMap propsA;
    FloatMatrix4 matrix = new FloatMatrix4();
    private PropertyMap propsB;
    private FloatMatrix4 matrixB;
    private boolean[] flagBuffer;
    private Item itemInfo;
    private Vector3 scale;
    private Vector3 pos;
    private long timeStamp;
    private Attachments attachments;
    ArrayList<Matrix3> points1;
    ArrayList<Point3> points2;
    ArrayList<Point3> points3;
    ArrayList<Matrix3> matrices;
    ArrayList<Point3> points4;
    ArrayList<Point3> points5;
    ArrayList<Long> times;
	
    private static final String[] strings;

    public Editor getSource() {
	return this.source;
    }
    
    public void setSource(Editor s) {
	this.source = s;
    }
    
    @Deprecated
    public String getSourceName() {
	if(source != null) {
	    return this.source.getName();
	} else {
	    return "";
	}
    }
    
    public long getStartTime() { 
	return this.startTime;
    }
    
    public long getEndTime() { 
	return this.endTime;
    }
    
    @Deprecated
    public String getStatusText() {
	String status = "";
	if(this.selected) {
	    status = strings[24];
	} else {
	    status = strings[22];
	}
	return status;
    }
    
    public Choice2 getSchedule() {
	return schedule; 
    }
    
    public void setSchedule(Choice2 sched) {
	this.schedule = sched;
    }
    
    @Deprecated
    public String getScheduleName() {
	if(this.schedule != null) {
	    return this.schedule.getName();
	} else {
	    return "";
	}
    }
    
    public int getIndex() {
	return this.index;
    }
    
    public void setChildren(ArrayList<Entity> children) {
	this.children = children;
    }
    
    public ArrayList<Entity> getChildren() {
	return this.children;
    }
    
    public void setParent(Entity parent) {
	if(this.parent != null && this.parent.getChildren() != null) {
	    this.parent.getChildren().remove(this);
	}
	this.parent = parent;
    }
        
    public Entity getParent() {
	return this.parent;
    }
    
    public void setAnchor(Entity anchor) {
	this.anchor = anchor;
    }
    
    public Entity getAnchor() {
	return this.anchor;
    }
    
    public void setWorldTransform(DoubleMatrix4 transform) {
	this.worldTransform = transform;
    }
    
    public DoubleMatrix4 getWorldTransform() {
	return this.worldTransform;
    }
    
    public void setWorldTransformAlt(DoubleMatrix4 transform) {
	this.worldTransformAlt = transform;
    }
    
    public DoubleMatrix4 getWorldTransformAlt() {
	return this.worldTransformAlt;
    }
    
    public void setLocalTransform(DoubleMatrix4 transform) {
	this.localTransform = transform;
    }
    
    public DoubleMatrix4 getLocalTransform() {
	return this.localTransform;
    }
    
    public Task2 getActiveLink() {
	return this.activeLink;
    }
        
    public void setActiveLink(Task2 link) {
	this.activeLink = link;
    }
    
    public ArrayList<Task2> getLinks() {
	return this.links;
    }
    
    public Task2 findLink(String id) {
	for(Task2 link: links) {
	    if(link.getId().equals(id)) {
		return link;
	    }
	}
	return null;
    }
    
    public void removeLink(Task2 link) {
	if(links.contains(link)) {
	    links.remove(link);
	    renumberLinks();
	}
    }
    
    private void renumberLinks() {
        int i = 0;
        for(Task2 link: links) {
            link.setId((new StringBuilder()).append(i).toString());
            i++;
	}
    }
    
    public ArrayList<Constraint> getLimits() {
	return this.limits;
    }
    
    public ArrayList<Booking> getEvents() {
	return this.events;
    }
    
    @Deprecated
    public String getKey() {
	String key = "";
	return key;
    }

    @Override
    public Calendar getEndCal() {
    	     long duration = schedule != null ? schedule.getDuration() : 0L;
    	     long time = startCal != null ? startCal.getTimeInMillis() : 0L;           endCal.setTimeInMillis(time + duration);

	    return endCal;
    }
    
    public long getOffset() { 
	return this.offset;
    }
	
    public void setOffset(long offset) { 
	this.offset = offset;
	refreshTimes();
    }
	
    public void addOffset(long offset) {
	this.offset = this.offset + offset;
	refreshTimes();
    }
	
    public String formatOffset() {
	return Transforms.formatDuration(this.offset);
    }
    
    public void setMatrix(FloatMatrix4 m) {
	this.baseMatrix = m;
	updateMatrix();
    }
    
    public void updateMatrix() {
	FloatMatrix4 m = new FloatMatrix4(owner.getRootMatrix());
	m.mul(this.baseMatrix);
	composedMatrix = m;
    }
    
    public static FloatMatrix4 buildViewMatrix(Plane right, Plane up, Plane dir, Point3 loc) {
	FloatMatrix4 matrix = new FloatMatrix4();
	matrix.setIdentity();
	matrix.m00 = right.x;
	matrix.m01 = right.y;
	matrix.m02 = right.z;
	matrix.m10 = up.x;
	matrix.m11 = up.y;
	matrix.m12 = up.z;
	matrix.m20 = dir.x;
	matrix.m21 = dir.y;
	matrix.m22 = dir.z;
	Plane loc2 = new Plane(loc.x, loc.y, loc.z);
	matrix.m03 = -loc2.dot(right);
	matrix.m13 = -loc2.dot(up);
	matrix.m23 = -loc2.dot(dir);
	return matrix;
    }
    
    public Range getTimeRange() {
	if(owner != null) {
	    return owner.getRange();
	}
	return null;
    }

    public void setSelected(boolean selected) {
	this.selected = selected;
    }
    
    public boolean isSelected() {
	return this.selected;
    }

    public PropertyMap getPropsA() {
	return this.propsA;
    }
    
    public void setPropsA(PropertyMap props) {
	this.propsA = props;
    }
	
    public void updateProps() {
	boolean flag = Item2.modeFlag();
	PropertyMap propsA = null;
	if(matrix == null) {
	    return;
	}
	if(getSource() instanceof ColumnHandler
		|| getSource() instanceof ColumnConfig) {
	    propsA = new PropertyMap();
	    propsA.put(strings[42], matrix);
	    if(!flag) {
		this.propsA = propsA;
		return;
	    }
	}
	propsA = getSource().getProperties();
	if(propsA != null) {
	    Set entries = propsA.entries();
	    if(entries.size() > 1) {
		System.err.println(strings[7]);
	    }
	    Iterator iterator = entries.iterator();
	    if(iterator.hasNext()) {
		PropertyMap pm = (PropertyMap) ((Map.Entry) iterator.next()).getValue();
		if(pm != null) {
		    pm.put(strings[61], matrix);
		}
	    }
	}
	this.propsA = propsA;
    }

    public PropertyMap getPropsB() {
	return this.propsB;
    }
    
    public void setPropsB(PropertyMap props) {
	this.propsB = props;
    }

    public FloatMatrix4 getMatrixB() {
	return this.matrixB;
    }
    
    public void setMatrixB(FloatMatrix4 matrix) {
	this.matrixB = matrix;
    }

    public void setItemInfo(Item item) {
	this.itemInfo = item;
    }
    
    public Item getItemInfo() {
	return this.itemInfo;
    }

    @Deprecated
    public String getItemName() {
	String itemName = "";
	if(itemInfo != null) {
	   itemName = this.itemInfo.getName();
	}
	return itemName;
    }
    
    public void setScale(Vector3 scale) {
	this.scale = scale;
    }
	
    public Vector3 getScale() {
	return this.scale;
    }
	
    public void setPos(Vector3 pos) {
	this.pos = pos;
    }
	
    public Vector3 getPos() {
	return this.pos;
    }
	
    public FloatMatrix4 buildPosMatrix() {
	FloatMatrix4 matrix = new FloatMatrix4();
	matrix.setIdentity();
	matrix.setTranslation(new Plane(pos));
	return matrix;
    }
	
    @Override
    @Deprecated
    public String getPositionText() {
	return RotationUtils.of(pos.x, pos.y, pos.z).toString();
    }
    
    public void setTimeStamp(long time) {
	this.timeStamp = time;
    }
    
    public long getTimeStamp() { 
	return this.timeStamp;
    }
    
    public Attachments getAttachments() {
	return this.attachments;
    }
	
    public ArrayList<Matrix3> getPoints1() {
	 return this.points1;
    }
	
    public ArrayList<Point3> getPoints2() {
	 return this.points2;
    }
	
    public ArrayList<Long> getTimes() {
        return this.times;
    }
	
    public Entity(Item2 item, Session3 study) { 
	super(item, study);
	
	this.sampled = false;
	this.samples = null;
	this.startTime = -1;
	this.endTime = -1;
	this.schedule = null;
	this.label = "";
	this.index = -1;
	this.children = new ArrayList<Entity>();
	this.parent = null;
	this.anchor = null;
	this.worldTransform = null;
	this.worldTransformAlt = null;
	this.localTransform = null;
	activeLink = null;
	links = new ArrayList<Task2>(); 
	limits = new ArrayList<Constraint>();
	events = new ArrayList<Booking>();
	this.visible = true;
	this.offset = 0;
	this.selected = false;
	this.matrix = new FloatMatrix4();
	this.flagBuffer = new boolean[1];
	this.flagBuffer[0] = false;
	this.itemInfo = new Item();
	this.scale = new Vector3();
	this.pos = new Vector3();
	this.timeStamp = 0;
	this.attachments = new Attachments();
    
	this.points1 = new ArrayList<Matrix3>();
	this.points2 = new ArrayList<Point3>();
	this.points3 = new ArrayList<Point3>();
	this.matrices = new ArrayList<Matrix3>();
	this.points4 = new ArrayList<Point3>();
	this.points5 = new ArrayList<Point3>();
	this.times = new ArrayList<Long>();

	FloatMatrix4 ident = new FloatMatrix4();
	ident.setIdentity();
	this.setMatrix(ident);
    }

    public void refreshTimes() {
	boolean flag1 = Item2.stateFlag();
	boolean flag = flag1;
	if(this.getTimeRange() == null) {
	    return;
	}
	refreshPoints();
	resetSamples();
	Calendar ref = getStartCal();
	if(targets.size() == 0) {
	    long time = getTimeRange().getStart().getTimeInMillis() + getOffset();
	    ref.setTimeInMillis(time);
	    if(!flag) {
		ref.setTimeInMillis(getReferenceCal().getTimeInMillis() + getOffset());
	    }
	} else {
	    long time = getReferenceCal().getTimeInMillis() + getOffset();
	    ref.setTimeInMillis(time);
	}
	Choice2 schedule = getSchedule();
	long time = getReferenceCal().getTimeInMillis() + getOffset();
	long duration = schedule.getDuration();
	getEndCal().setTimeInMillis(time + duration);
	computeBounds();
	notifyStart(getStartCal());
        notifyEnd(getEndCal());
        applyBounds(computeBounds());
    }

    @Override
    public boolean setY(int y) {
	this.y = y;
	return true;
    }
    
    public boolean validate() {
	boolean result = false;
	Warnings.clear();
	boolean flag = false, flag2 = false;
	if(this.getTimeRange() == null || owner.getState() != 0) {
	    return false;
	}
	if(startCal != null && this.getTimeRange() != null) {
	    flag = startCal.compareTo(this.getTimeRange().getStart()) < 0;
	}
	if(getEndCal() != null && this.getTimeRange() != null) {
	    flag2 = this.getEndCal().compareTo(this.getTimeRange().getEnd()) > 0;
	}
	if(flag) {
	    result = true;
	    StringBuilder sb = new StringBuilder(strings[44])
		.append(DateUtil.format(startCal.getTime(), strings[14]))
		.append(strings[2])
		.append(DateUtil.format(this.getTimeRange().getStart().getTime(), strings[28]));
	    String message = sb.toString();
	    String line = strings[26];
	    Warnings.add(line, message);
	}
	if(flag2) {
	    result = true;
	    StringBuilder sb = new StringBuilder(strings[43])
	        .append(DateUtil.format(getEndCal().getTime(), strings[28]))
	        .append(strings[41])
	        .append(DateUtil.format(this.getTimeRange().getEnd().getTime(), strings[28]));
	    String message = sb.toString();
	    String line = strings[16];
	    Warnings.add(line, message);
	}
	return result;
    }

    // Drawing methods:
    @Override
    public boolean drawLabel(boolean mode, ShapeList shapes, Graphics2D g, 
    Calendar now, EditFrame editFrame, EditParams editParams, int ch) {
        final boolean isDrawingPhase = mode;
	boolean hasMouse = false;
	Color c = new Color(0, 0, 200);
	boolean flag = Item2.stateFlag();
	boolean flag1 = flag;
	
        Color chartBlue = new Color(0, 0, 200);

        Stroke dash = new BasicStroke(2f);
        Stroke stroke = null;
        Composite composite1 = null;
        Composite composite = null;
        
        final AffineTransform identity = new AffineTransform();
        identity.setToIdentity();

        Track t = this.getTrack();
        int height = t.height;
        int width = t.width;

        Color fill = new Color(255, 255, 255);
        Color textColor;
        // the mode flag decides whether the highlight colours apply
        if(active && flag1) {
            textColor = new Color(200, 100, 0);
        } else if(hasErrors() && flag1) {
            textColor = new Color(255, 0, 0);
        } else {
            textColor = new Color(0, 0, 0);
        }
        
        int labelX = 30;
        if(editParams.selected == this) {
            if(this.enabled) {
                fill = new Color(200, 200, 200);
            } else {
                fill = new Color(200, 200, 200);
            }
        }

        int y = this.y;

	    // Main box:
        boolean draw = IconLoader3.drawBox(isDrawingPhase, shapes, 
                g, new Point2(labelX, y), width - labelX, height, 
                FillMode.FILLED, fill, chartBlue, stroke, 
                dash, composite, composite1);
        if(draw) {
            hasMouse = true;
            editParams.hovered = this;
            if (editParams.eventId == 500 && editParams.clickCount == 1) {
                editParams.selected = this;
            }
        }

	int a = 0;
	int imageWidth = 0;
	if(isDrawingPhase) {
	    String iconURL = "";
	    int iconSize = t.iconSize;
	    int imageHeight = iconSize;
	    String chevron = strings[25];
	    if(this.getTimeRange() == null && flag1) {
		iconURL = "";
	    } else {
		if(this.selected) {
		    if(flag1) {
			iconURL = strings[55];
		    } else {
			iconURL = strings[49];
		    }
		} else {
		    iconURL = strings[49];
		}
        	if(((Filter) owner).isNested()) {
        	    int imageGap = 30;
        	    a = imageGap;
        	}
	    }
	    BufferedImage image = null;
	    if(iconURL != null) {
		image = ImageLoader.load(iconURL);
	    }
	    if(image != null) {
                g.drawImage(image, a + imageWidth, 
                        (int)(y + (0.5)*height - (0.5)*iconSize), 
                        iconSize, imageHeight, null);
            }
	    
	    String text = new StringBuilder()
	    		.append(name)
	    		.toString();
	    int fontSize = 14;
	    Font chartFont = new Font(strings[23], 0, fontSize);
            float messageWidth = IconLoader3.measureText(g, text, chartFont);
            IconLoader3.drawText(g, text, new Point2(a + imageWidth + labelX, y + 0.5*height + 0.5*messageWidth), chartFont, false, textColor, textColor, 2.0f, 0.5f, identity);
	}
        return hasMouse;
    }
    
    // default bars
    @Override
    public boolean drawBar(boolean mode, ShapeList shapes, Graphics2D g, 
    Calendar now, EditFrame editFrame, EditParams editParams, int ch) {
        	final boolean isDrawingPhase = mode;
        	final int charHeight = ch;
        	if (getTimeRange() == null) {
        	    return false;
        	}
        
        int width = 0;
        width = getTrack().width;
        boolean drawn = false;
        boolean mouse_on_component = drawActivityBar(isDrawingPhase, shapes, g, editParams, now, 
                editFrame, charHeight - width);
        if (mouse_on_component) {
            drawn = true;
            editParams.hovered = this;
            if (editParams.eventId == 500 && editParams.clickCount == 1) {
                editParams.selected = this;
            }
        }
        return drawn;
    }

    public boolean drawActivityBar(boolean mode, ShapeList shapes, Graphics2D g, 
    		EditParams editParams, Calendar now, EditFrame editFrame, int ch) {
        boolean f = Item2.modeFlag();
	final boolean isDrawingPhase = mode;
	boolean hasMouse = false;

        boolean isOverActivity = false;
        boolean isBeingClicked = false;
        if(editParams.hovered == this) {
            isOverActivity = true;
        }
    	if(editParams.selected == this) {
    	    isBeingClicked = true;
    	}
        Track t = this.getTrack();
        int height = t.height;
        int width = t.width;

        Color c = new Color(0, 0, 200);
        Color selectedC = new Color(200, 0, 0);
        Stroke initialHatch = null;
        Stroke activeHatch = new BasicStroke(1.0f);
        Stroke selectedHatch = new BasicStroke(1.0f);
        
        Stroke hatchIntensity;
        if(isOverActivity && !f) {
            hatchIntensity = new BasicStroke(8.0f);
        } else if(isBeingClicked && !f) {
            hatchIntensity = new BasicStroke(4.0f);
        } else {
            hatchIntensity = new BasicStroke(2.0f);
        }
        
        AlphaComposite transparencyBackground = AlphaComposite
				.getInstance(AlphaComposite.SRC_OVER, 0.3f);
        if(!isOverActivity && !isBeingClicked) {
            transparencyBackground = AlphaComposite
				.getInstance(AlphaComposite.SRC_OVER, 0.5f);
        }
        Composite composite = transparencyBackground;
	Composite composite1 = null;
	
        Color fillColor;
	if(this.enabled && !f) {
            if (isOverActivity) {
                fillColor = new Color(0, 0, 255);
            } else {
                fillColor = new Color(0, 0, 200);
            }
	} else {
            if (isOverActivity) {
                fillColor = new Color(120, 120, 120);
            } else {
                fillColor = new Color(100, 100, 100);
            }
	}
        if(hasErrors()) {
            fillColor = new Color(255, 0, 0);
            c = new Color(255, 0, 0);
        }

	int barInsetX = 10;
	int barHeight = height - 2 * barInsetX;
	if(isOverActivity || isBeingClicked) {
		barHeight = (int)(barHeight * 1.5);
	} else {
		barHeight = height - 2 * barInsetX;
	}
        int barY = (int)(this.y + 0.5f * height - 0.5 * barHeight);
        double origin = 0;
        double timeSpan = ch;
        double startCalMillis = TimeMath.toPixels(startCal, now, 
        	editFrame.scale, ch);
        double endTime = TimeMath.toPixels(this.getEndCal(), now, 
        	editFrame.scale, ch);
        
        double gryStart = 0.0;
        double gryEnd = 0.0;
        if(getTimeRange() != null) {
            gryStart = TimeMath.toPixels(getTimeRange().getStart(), now, 
            	editFrame.scale, ch);
            gryEnd = TimeMath.toPixels(getTimeRange().getEnd(), now, 
            	editFrame.scale, ch);
        }
        
        double boundedStartCal = Math.max(startCalMillis, origin);
        double boundedEndTime = Math.min(endTime, timeSpan);
        
        double availableSpace = boundedEndTime - boundedStartCal;
        if(availableSpace < 0) {
            return hasMouse;
        }
        double originatingPixel = width + startCalMillis - origin;
        double spaceSize = width + endTime
        		- origin - originatingPixel;
        boolean drawn = IconLoader3.drawBox(isDrawingPhase, shapes, g, 
        		new Point2(originatingPixel, barY), 
        		(int)spaceSize, barHeight, 
                FillMode.FILLED_AND_HEDGE, fillColor, 
                c, initialHatch, hatchIntensity, 
                composite, composite1);
        if(drawn) {
            hasMouse = true;
        }
        if(Logger2.current() != null) {
            Item2.updateFlag(!f);
        }
        return hasMouse;
    }
    
    public boolean drawInterval(boolean mode, ShapeList shapes, Graphics2D g, 
    		SourceDropTarget2 l, EditParams editParams, Calendar now, EditFrame editFrame, int ch,
            Calendar startCal, Calendar endTime) {
    
    	final boolean isDrawingPhase = mode;
    	final SourceDropTarget2 target = l;
    	final int charHeight = ch;
        if (getTimeRange() == null) {
            return false;
        }
        boolean isBeingClicked = false;
        if (editParams.highlighted != null) {
            isBeingClicked = editParams.highlighted.contains(target);
        }

        Color c = new Color(0, 0, 0);

        Stroke initialHatch = null;
        Stroke hatchIntensity = new BasicStroke(1.0f);
        if (isBeingClicked) {
            hatchIntensity = new BasicStroke(3.0f);
        }
        
        Composite highlightSelection = null;
        Composite composite1 = null;
        Color c2 = new Color(200, 100, 0);
        if (isBeingClicked) {
            c2 = new Color(250, 150, 0);
        }

        boolean hasMouse = false;
        double origin = 0;
        int barInsetX = 10;
        int barHeight = getTrack().height - 2 * barInsetX;
        if (isBeingClicked) {
            barHeight = (int) (barHeight * 1.5);
        }
        int barY = (int) (this.y + 0.5f * getTrack().height - 0.5 * barHeight);
        double timeSpan = charHeight - getTrack().width;
        double startCalMillis = TimeMath.toPixels(startCal, now, 
        	editFrame.scale, ch - getTrack().width);
        double endMillis = TimeMath.toPixels(endTime, now, 
        	editFrame.scale, charHeight - getTrack().width);
        double availableSpace = Math.max(startCalMillis, origin) - origin;
        timeSpan = Math.min(endMillis, timeSpan) - origin;
        if (timeSpan - availableSpace < 0) {
            return hasMouse;
        }
        double originatingPixel = getTrack().width + startCalMillis - origin;
        double spaceSize = endMillis - startCalMillis;
        boolean drawn = IconLoader3.drawBox(isDrawingPhase, shapes, g, 
        		new Point2(originatingPixel, barY), 
        		(int) spaceSize, barHeight, 
                FillMode.FILLED_AND_HEDGE, c2, c, initialHatch, hatchIntensity, 
                composite1, highlightSelection);
        if (drawn) {
            hasMouse = true;
        }
        return hasMouse;
    }

    @Override
    public boolean export(DataOutputStream out) {
	if (!active) {
	    return false;
	}
	try {
            out.writeBytes("");
	}
	catch (Exception e) {
            Log.logger.debug(e.toString());
	}
	return true;
    }
	
    public void applyDisplay(boolean delete) {
	boolean flag = Item2.modeFlag();
	boolean flag1 = flag;
	if(source instanceof ColumnHandler) {
	    ColumnHandler delegate = (ColumnHandler)source;
	    if(delete) {
		delegate.apply();
		if(!flag1) {
		    return;
		}
	    }
	    delegate.revert();
	    if(!flag1) {
		return;
	    }
	}
	if(source instanceof ClassItem) {
	    ClassItem delegate = (ClassItem)source;
	    ItemCollection items = delegate.getCollection();
	    if(delete) {
		items.apply();
		if(!flag1) {
		    return;
		}
	    }
	    items.revert();
	}
    }
	
    public void refreshPoints() {
	if(Checks.isEmpty(points1) && Checks.isEmpty(points2)) {
	    clearSamples();
	}
    }
	
    public void writeLegacy(DataOutputStream out, String status, boolean askUser, ArrayList<Editor> disciplinesList, Path path) {
	refreshPoints();
	try {
	    super.writeLegacy(out, status, askUser, path); 
	    String sourceName = getSource() != null ? source.getName() : "";
	    out.writeUTF(sourceName);
	    boolean hasUnitScheduler = schedule != null;
	    out.writeBoolean(hasUnitScheduler);
	    if(schedule != null) {
		schedule.write(out, status, askUser, path);
	    }
	    out.writeLong(offset);
	    
	    out.writeFloat(composedMatrix.m00);
	    out.writeFloat(composedMatrix.m01);
	    out.writeFloat(composedMatrix.m02);
	    out.writeFloat(composedMatrix.m03);
	    out.writeFloat(composedMatrix.m10);
	    out.writeFloat(composedMatrix.m11);
	    out.writeFloat(composedMatrix.m12);
	    out.writeFloat(composedMatrix.m13);
	    out.writeFloat(composedMatrix.m20);
	    out.writeFloat(composedMatrix.m21);
	    out.writeFloat(composedMatrix.m22);
	    out.writeFloat(composedMatrix.m23);
	    out.writeFloat(composedMatrix.m30);
	    out.writeFloat(composedMatrix.m31);
	    out.writeFloat(composedMatrix.m32);
	    out.writeFloat(composedMatrix.m33);

	    int size = 0;
	    if(links != null) {
		size = links.size();
	    }
	    out.writeInt(size);
	    if(links != null && links.size() > 0) {
		for(Task2 link : this.links) {
		    link.writeLegacy(out, status, askUser, path);
		}
	    }
	
	    attachments.writeLegacy(out, status, askUser, path);
	
	    FloatMatrix4 wm = Transforms.extractMatrix(this.getPropsA(), this.getSource());
	    boolean hasWorldTransform = wm != null;
	    out.writeBoolean(hasWorldTransform);
	    if(hasWorldTransform) {
		out.writeFloat(wm.m00);
		out.writeFloat(wm.m01);
		out.writeFloat(wm.m02);
		out.writeFloat(wm.m03);
		out.writeFloat(wm.m10);
		out.writeFloat(wm.m11);
		out.writeFloat(wm.m12);
		out.writeFloat(wm.m13);
		out.writeFloat(wm.m20);
		out.writeFloat(wm.m21);
		out.writeFloat(wm.m22);
		out.writeFloat(wm.m23);
	    }
	}
	catch(Exception e) {
	}
    }
	 
    @Override
    public void write(DataOutputStream out, String status, boolean askUser, Path path) {
	String s = "";
	refreshPoints();
	super.write(out, status, askUser, path);
	if (status != null) {
	    s = status;
	} else {
	    s = strings[0];
	}
	s = s.trim();
	s = s.toLowerCase();
	try {
	    int order = -1;
	    if(schedule != null) {
		order = schedule.getIndex();
	    }
	    out.writeInt(order);
	    if(status.equals(strings[8]) || status.equals(strings[15])) {
		if(getSource() instanceof ColumnHandler) {
		    out.writeInt(0);
		} else if(source instanceof ClassItem) {
		    out.writeInt(1);
		} else if(source instanceof ColumnConfig) {
		    out.writeInt(2);
		} else {
		    out.writeInt(-1);
		}
	    }
	    long group = 0L;
	    if(source != null) {
		group = source.getId();
	    }
	    out.writeLong(group);
	    out.writeLong(offset);
	    out.writeFloat(composedMatrix.m00);
	    out.writeFloat(composedMatrix.m01);
	    out.writeFloat(composedMatrix.m02);
	    out.writeFloat(composedMatrix.m03);
	    out.writeFloat(composedMatrix.m10);
	    out.writeFloat(composedMatrix.m11);
	    out.writeFloat(composedMatrix.m12);
	    out.writeFloat(composedMatrix.m13);
	    out.writeFloat(composedMatrix.m20);
	    out.writeFloat(composedMatrix.m21);
	    out.writeFloat(composedMatrix.m22);
	    out.writeFloat(composedMatrix.m23);
	    out.writeFloat(composedMatrix.m30);
	    out.writeFloat(composedMatrix.m31);
	    out.writeFloat(composedMatrix.m32);
	    out.writeFloat(composedMatrix.m33);
	    out.writeDouble(pos.x);
	    out.writeDouble(pos.y);
	    out.writeDouble(pos.z);
	    if(s.equals(strings[47]) || s.equals(strings[19]) || s.equals(strings[48]) || s.equals(strings[17])) {
		if(links != null) {
		    out.writeInt(links.size());
		    if(links.size() > 0) {
			for(Task2 link : this.links) {
			    link.write(out, status, askUser, path);
			}
		    }
		} else {
		    out.writeInt(0);
		}
	    }
	    if(s.equals(strings[36]) || s.equals(strings[48]) || s.equals(strings[17])) {
		attachments.write(out, status, askUser, path);
	    }
	    if(s.equals(strings[48]) || s.equals(strings[17])) {
		FloatMatrix4 wm = Transforms.extractMatrix(this.getPropsA(), this.getSource());
		boolean present = wm != null;
		out.writeBoolean(present);
		if(present) {
		    out.writeFloat(wm.m00);
		    out.writeFloat(wm.m01);
		    out.writeFloat(wm.m02);
		    out.writeFloat(wm.m03);
		    out.writeFloat(wm.m10);
		    out.writeFloat(wm.m11);
		    out.writeFloat(wm.m12);
		    out.writeFloat(wm.m13);
		    out.writeFloat(wm.m20);
		    out.writeFloat(wm.m21);
		    out.writeFloat(wm.m22);
		    out.writeFloat(wm.m23);
		}
	    }
	}
	catch(Exception e) {
	}
    }

    @Override
    public void read(DataInputStream in, String status) {
	super.read(in, status);
	if(in == null) {
	    return;
	}
	try {
	    index = in.readInt();
	    if(status.equals(strings[48]) || status.equals(strings[17])) {
		endTime = in.readInt();
	    }
	    startTime = in.readLong();
	    offset = in.readLong();
	    composedMatrix.m00 = in.readFloat();
	    composedMatrix.m01 = in.readFloat();
	    composedMatrix.m02 = in.readFloat();
	    composedMatrix.m03 = in.readFloat();
	    composedMatrix.m10 = in.readFloat();
	    composedMatrix.m11 = in.readFloat();
	    composedMatrix.m12 = in.readFloat();
	    composedMatrix.m13 = in.readFloat();
	    composedMatrix.m20 = in.readFloat();
	    composedMatrix.m21 = in.readFloat();
	    composedMatrix.m22 = in.readFloat();
	    composedMatrix.m23 = in.readFloat();
	    composedMatrix.m30 = in.readFloat();
	    composedMatrix.m31 = in.readFloat();
	    composedMatrix.m32 = in.readFloat();
	    composedMatrix.m33 = in.readFloat();
	    pos.x = in.readDouble();
	    pos.y = in.readDouble();
	    pos.z = in.readDouble();
	    if(status.equals(strings[5]) || status.equals(strings[36]) || status.equals(strings[48]) || status.equals(strings[17])) {
		int anInt = in.readInt();
		Task2 link = null;
		for(int x = 0; x < anInt; x++) {
		    link = new Task2();
		    link.read(in, status);
		    this.links.add(link);
		}
	    }
	    if(status.equals(strings[36]) || status.equals(strings[48]) || status.equals(strings[17])) {
		attachments.read(in, status);
	    }
	    if(status.equals(strings[48]) || status.equals(strings[17])) {
		boolean isNotNull = in.readBoolean();
		if(isNotNull) {
		    matrix.m00 = in.readFloat();
		    matrix.m01 = in.readFloat();
		    matrix.m02 = in.readFloat();
		    matrix.m03 = in.readFloat();
		    matrix.m10 = in.readFloat();
		    matrix.m11 = in.readFloat();
		    matrix.m12 = in.readFloat();
		    matrix.m13 = in.readFloat();
		    matrix.m20 = in.readFloat();
		    matrix.m21 = in.readFloat();
		    matrix.m22 = in.readFloat();
		    matrix.m23 = in.readFloat();
		    matrix.m30 = 0.0f;
		    matrix.m31 = 0.0f;
		    matrix.m32 = 0.0f;
		    matrix.m33 = 1.0f;
		}
	    }
	}
	catch(Exception e) {
	}
    }

    // Information display methods:
    @Override
    public String getInfo() {
	StringBuilder sb = new StringBuilder(strings[63]);
	sb = sb.append(name).append(strings[62]);
	String info = sb.toString();
        info += strings[21];
	if(getEndCal() != null && startCal != null) {
	    info += strings[10] + 
		DateUtil.format(startCal.getTime(), strings[32])
		+ strings[56] +
		DateUtil.format(this.getEndCal().getTime(), strings[27]) 
		+ strings[11];
	}
	info += strings[37] + this.getSummary() 
	    + strings[12];
	// Add data sources.
	if(sources != null && sources.size() > 0) {
	    info += strings[1];
	    for(Object dt1 : this.getSources()) {
		info += strings[29] + 
		    ((Item2)dt1).name + strings[12];
	    }
	}
	// Add data targets.
	if(targets != null && targets.size() > 0) {
	    info += strings[57];
	    for(Object dt1 : this.getTargets()) {
		info += strings[46] + 
		    ((Item2)dt1).name + strings[12];
	    }
	}
	if(this.source != null) {
	    info += strings[3];
	    info += strings[34] + 
		this.source.getName() + strings[12];
	}
								
	if(this.schedule != null) {
	    info += strings[39];
	    info += strings[34] + 
		this.schedule.getName() + strings[12];
	}
	info += strings[45];
	info += strings[34] + 
	    Transforms.formatDuration(this.offset) + strings[12];
	info += strings[54];
	info += strings[34] + 
	    pos.toString() + strings[12];
	if(hasErrors()) {
	    info += strings[40];
	    info += getErrors().format(strings[50], true);
	}							
	return info;
    }
	
    @SuppressWarnings("unused")
    @Override
    public ArrayList<MenuItem> getMenuItems(Object object) {
	MainWindow3 mr = getView().getMainWindow();
	Session3 s = mr.getSession();
	if(CheckStep.MY4D_EXTENDED.isEnabled() == true && object instanceof ExtendedMenu) {
	    return getExtendedMenuItems();
	}
	ArrayList<MenuItem> mia = new ArrayList<MenuItem>();
	String text = "";
	Object arg0 = text; arg0 = strings[51];
	mia.add(MenuFactory.create((String)arg0, "", true, false,  () -> {mr.getSelection().select(mr, this);}));
	arg0 = text; arg0 = strings[53];
	mia.add(MenuFactory.create((String)arg0, "", true, false,  () -> {EntityActions.showItem(mr, this);}));
	arg0 = text; arg0 = strings[20];
	mia.add(MenuFactory.create((String)arg0, "", true, false,  () -> {EntityActions.showEntity(mr, this);}));
	arg0 = text; arg0 = strings[38];
	mia.add(MenuFactory.create((String)arg0, "", true, false,  () -> {ScheduleEditor.open(s, this.schedule);}));
	arg0 = text; arg0 = strings[31];
	mia.add(MenuFactory.create((String)arg0, "", true, false,  () -> {EntityActions.openLinks(mr, this);}));
	arg0 = text; arg0 = strings[52];
	mia.add(MenuFactory.create((String)arg0, "", true, false,  () -> {EntityActions.openConstraints(mr, this);}));
	arg0 = text; arg0 = strings[59];
	mia.add(MenuFactory.create((String)arg0, "", true, false,  () -> {EntityActions.openTimeline(mr, this);}));
	if(CheckStep.MY4D_EXTENDED.isEnabled() && (source instanceof ColumnHandler || source instanceof ClassItem)) {
	    arg0 = text; arg0 = strings[35];
	    mia.add(MenuFactory.create((String)arg0, "", true, false,  () -> {EntityActions.openColumns(mr, this);}));
	    arg0 = text; arg0 = strings[18];
	    mia.add(MenuFactory.create((String)arg0, "", true, false,  () -> {EntityActions.closeColumns(mr, this);}));
	}
        return mia;
    }
	
    private ArrayList<MenuItem> getExtendedMenuItems() {
	ArrayList<MenuItem> mia = new ArrayList<MenuItem>();
	MainWindow3 mr = getView().getMainWindow();
	ExtendedMenu mainExtended = mr.getExtendedMenu();
	Entity u3 = this;
	String s1 = "";
	s1 = strings[58];
	PropertyMap map = new PropertyMap();
	map.put(strings[9], u3);
	mia.add(MenuFactory.create(s1, "", true, false,  () -> {mainExtended.openPrimary(mr, u3);}));
	s1 = "";
	s1 = strings[60];
	map = new PropertyMap();
	map.put(strings[6], u3);
	mia.add(MenuFactory.create(s1, "", true, false,  () -> {mainExtended.openSecondary(mr, u3);}));
	s1 = "";
	s1 = strings[13];
	mia.add(MenuFactory.create(s1, "", true, false,  () -> {EntityActions.openTimeline(mr, u3);}));
	s1 = "";
	s1 = strings[33];
	mia.add(MenuFactory.create(s1, "", true, false,  () -> {EntityActions.openSamples(mr, u3);}));
	return mia;
    }
	
    @Override
    public int compareTo(Entity compare) {
	if(startCal != null && compare.getStartCal() != null) {
	    return startCal.compareTo(compare.getStartCal());
	} else {
	    return 0;
	}
	    
    }
	
    public void refreshProps() {
	propsA = source != null ? source.getProperties() : null;
	matrixB = propsA != null ? source.getMatrixAt(pos) : null;
    }
	
    @Override
    public String getTypeName() {
	return strings[4];
    }
	
    private DoubleMatrix4 scheduleTransform(long time, boolean[] flags) {
        boolean flag4 = Item2.stateFlag();
        DoubleMatrix4 result;
        if(time >= endCal.getTimeInMillis()
                && time <= this.owner.getEndCal().getTimeInMillis()) {
            int size = schedule.getNodes().size();
            result = schedule.transformAtNode(size - 1,
        			getPoints1(), getPoints2(), buildPosMatrix(), 1.0f);
            if(flag4) {
        	return result;
            }
        }
        if(activeLink != null && activeLink.isAligned()) {
    		FloatMatrix4 finalMatrix = Transforms.alignMatrix(
    			activeLink.getAxisStart(), 
    			activeLink.getAxisEnd(), 
    			new Plane(0.0f, 0.0f, 1.0f),
    			new Plane(0.0f, 1.0f, 0.0f),
    			activeLink.getAngle(),
    			parent.getSchedule().getOrigin(),
    			activeLink.isFixed()
    			);
    		result = new DoubleMatrix4(finalMatrix);
    		if(flag4) {
    		    return result;
    		}
        }
        result = schedule.transformAtTime(getStartCal().getTimeInMillis(), time,
            		getTimes(), getPoints1(), getPoints2(), buildPosMatrix(), flags);
	return result;
    }

    private DoubleMatrix4 parentTransform(long time, boolean[] flags) {
	if(parent == null) {
	    return null;
	}

	DoubleMatrix4 parentTransform = new DoubleMatrix4();
	parentTransform.setIdentity();
	
	DoubleMatrix4 parentTransformTemp = parent.computeTransform(time, flags);
	if(parentTransformTemp != null) {
	    parentTransform.mul(new DoubleMatrix4(parentTransformTemp));
	}
	
	return parentTransform;
    }
	
    public DoubleMatrix4 computeTransform(long time, boolean[] flags) {
	DoubleMatrix4 result = new DoubleMatrix4();
        final boolean flag = Item2.stateFlag();
	result.setIdentity();
	DoubleMatrix4 v1 = null;
	DoubleMatrix4 m = null;
	FloatMatrix4 m4 = null;
	FloatMatrix4 dfix = null;
	DoubleMatrix4 parentTransformTime = parentTransform(time, flags);
	DoubleMatrix4 transformTime = scheduleTransform(time, flags);
	if(parent != null) {
	    m4 = Transforms.extractMatrix(parent.getPropsA(), parent.getSource());
	}
	dfix = Transforms.extractMatrix(getPropsB(), source);
	FloatMatrix4 krot = null;
	FloatMatrix4 krotInv = null;
	if(activeLink != null && activeLink.isRotated()) {
	    krot = activeLink.getRotation();
	    krotInv = activeLink.getInverseRotation();
	}
	if(parentTransformTime != null) {
	    v1 = new DoubleMatrix4(parentTransformTime);
	    if(m4 != null) {
		DoubleMatrix4 m4Inv = new DoubleMatrix4(m4);
		m4Inv.invert();
		v1.mul(m4Inv);
	    }
	    if(activeLink != null && activeLink.isAligned()) {
		m = new DoubleMatrix4();
		m.setIdentity();
		result.mul(new DoubleMatrix4(v1));
		if(!flag) {
		    result.mul(new DoubleMatrix4(v1));
		}
	    } else {
                result.mul(new DoubleMatrix4(v1));
	    }
	    if(m4 != null) {
		result.mul(new DoubleMatrix4(m4));
	    }
	}
	if(activeLink != null && activeLink.isRotated() && krot != null) {
	    result.mul(new DoubleMatrix4(krot));
	}
	if(activeLink != null && !activeLink.isRotated()) {
	    if(m4 != null) {
		DoubleMatrix4 m4Inv = new DoubleMatrix4(m4);
		m4Inv.invert();
                result.mul(m4Inv);
	    }
            if(worldTransform != null) {
                DoubleMatrix4 worldTransform_m4Inv = new DoubleMatrix4(worldTransform);
                worldTransform_m4Inv.invert();
                result.mul(worldTransform_m4Inv);
            }
	}
	if((activeLink == null || !activeLink.isRotated()) && dfix != null) {
	    result.mul(new DoubleMatrix4(dfix));
	}
	if(transformTime != null) {
	    m = new DoubleMatrix4();
	    m.setIdentity();
		
	    if(activeLink != null && activeLink.isAligned()) {
		FloatMatrix4 alignment = Transforms.alignMatrix(activeLink.getAxisStart(),
				activeLink.getAxisEnd(),
				new Plane(0.0f, 0.0f, 1.0f),
				new Plane(0.0f, 1.0f, 0.0f),
				activeLink.getAngle(),
				parent.getSchedule().getOrigin(),
				activeLink.isFixed()
				);
		if(worldTransformAlt != null && !activeLink.isFixed()) {
		    m.mul(worldTransformAlt);
		}
			
		m.mul(new DoubleMatrix4(alignment));
		if(!flag) {
		    m.mul(transformTime);
		}
	    } else {
		m.mul(transformTime);
	    }
	    if((activeLink == null || (activeLink != null && !activeLink.isFixed())) && localTransform != null) {
		DoubleMatrix4 localTransformInv = new DoubleMatrix4(localTransform);
		localTransformInv.invert();
		m.mul(localTransformInv);
	    }
	    if(activeLink != null && activeLink.isRotated() && krotInv != null) {
		m.mul(new DoubleMatrix4(krotInv));
	    }
	    result.mul(new DoubleMatrix4(m));
	}
	return result;
    }

    public void clearSamples() {
	points1.clear();
        points2.clear();
        matrices.clear();
        points3.clear();
        points5.clear();
        times.clear();

        Matrix3 p0 = new Matrix3();
        p0.setIdentity();
        points1.add(p0);
        points2.add(new Point3());
        points3.add(new Point3());
        p0 = new Matrix3();
        p0.setIdentity();
        matrices.add(p0);
        points5.add(new Point3());
        long totalTime = 0L;
        times.add(Long.valueOf(totalTime));
        int i = 1;
        while(i <= getSchedule().getNodes().size()) {
            Group3 node = (Group3) getSchedule().getNodes().get(i - 1);
            Matrix3 temp1 = node.getRotation(1.0f);
            matrices.add(temp1);
            p0 = new Matrix3(temp1);
            Matrix3 t1 = points1.get(i - 1);
            p0.mul(t1);
            points1.add(p0);
            Point3 v1 = points2.get(i - 1);
            getSchedule();
            Vector3 p1 = Choice2.nodePosition(t1, v1, buildPosMatrix(), node, 1.0f);
            points3.add(new Point3(p1));

            // accumulate the node offsets back to the start
            Vector3 p2 = new Vector3();
            Matrix3 tQ = new Matrix3();
            tQ.setIdentity();
            int j = 0;
            while(j < i) {
                Vector3 p5 = new Vector3(points3.get(i - j));
                tQ.transform(p5);
                p2.add(p5);
                tQ.mul(matrices.get(i - j));
                j++;
            }
            points2.add(new Point3(p2));
            totalTime += node.getDuration();
            times.add(Long.valueOf(totalTime));
            i++;
        }
    }

    public boolean applySample(long time) {
	if(samples == null || !sampled) {
	    return false;
	}

	int len = samples.size();
	Filter line = (Filter) getContainer();
	if(line == null || line.getStartCal() == null) {
	    return false;
	}
		
	double index = (time - line.getStartCal().getTimeInMillis());
	index = index/STEP;
	int i0 = (int) index;
	double t = index - (double) i0;
	int i1 = i0 + 1;
	if(i0 < 0) {
	    i0 = 0;
	    i1 = 0;
	    t = 0.0;
	}
	if(i0 >= len) {
	    i0 = len - 1;
	    i1 = len - 1;
	    t = 0;
	}
	if(i1 >= len) {
	    i1 = len - 1;
	}
		
	FloatMatrix4 m0 = samples.get(i0);
	FloatMatrix4 m1 = samples.get(i1);
		
	DoubleMatrix4 transform = new DoubleMatrix4(m0);
	source.applyTransform(transform, propsB, false, true, true, true);
	return true;
    }
	
    public boolean update(long time, long time1, DataOutputStream out, boolean flag) {
	DoubleMatrix4 transformTime = null;
	String RUP = "";
	if(schedule == null || getSource() == null) {
	    return false;
	}
	if(flag == false && sampled == true) {
	    return applySample(time1);
	}
	updateVisibility(time1);
	transformTime = computeTransform(time1, flagBuffer);
	FloatMatrix4 result;
	if(activeLink != null && activeLink.isRotated()) {
	    result = source.applyTransform(transformTime, propsB, false, true, true, true);
	} else {
	    result = source.applyTransform(transformTime, propsB, false, true, true, true);
	}
	if(result == null) {
	    result = new FloatMatrix4(source.getMatrix());
	}
	if(out != null) {
	    ArrayOps.writeMatrix(result, out, strings[36], RUP);
	}
	if(flag) {
	    addSample(result);
	    return true;
	} else {
	    return true;
	}
    }
	    
    // True when no constraint is active at the given time.
    private boolean isUnconstrained(long time) {
	boolean flag = Item2.modeFlag();
	boolean res = false;
	Iterator<Constraint> iterator = limits.iterator();
	Constraint c = null;
	while(iterator.hasNext()) {
	    c = iterator.next();
	    res = c.isActiveAt(time);
	    if(res && !flag) {
		break;
	    }
	}
	return !res;
    }
	
    private void updateVisibility(long time) {
	if(!(source instanceof Animator)) {
	    return;
	}
	boolean result = isUnconstrained(time);
	if(visible == !result) {
            ((Animator) source).setVisible(result, true);
	    visible = result;
	}
    }
	
    public boolean updateLinks(long jump, long time2) {
	boolean flag = Item2.modeFlag();
	if(links.size() == 0) {
	    if(parent != null) {
	        parent.getChildren().remove(this);
	        parent = null;
	        activeLink = null;
	    }
	    return false;
	}
	// If link is initiated, do nothing.
	if(activeLink != null && activeLink.isActiveAt(time2) == true) {
	    return true;
	}
	if(activeLink != null) {
	    this.localTransform = scheduleTransform(time2, flagBuffer);
	    PropertyMap temp0 = getSource().getProperties();
	    propsB = temp0;
	}
	Iterator<Task2> iterator = links.iterator();
	Task2 l = null;
	boolean initialized = false;
	while(!flag && iterator.hasNext()) {
	    l = iterator.next();
	    if(l.isActiveAt(time2) == true) {
		if(name.equals(strings[30])) {
		    System.out.println("");
		}

		if(parent != null) {
		    parent.getChildren().remove(this);
		}
		activeLink = l;
		parent = activeLink.target;
		anchor = parent;
		FloatMatrix4 parentTransform = Transforms.extractMatrix(parent.getPropsA(), parent.getSource());
		FloatMatrix4 parentTransformInv = new FloatMatrix4(parentTransform);
		parentTransformInv.invert();
		worldTransform = parent.computeTransform(time2, flagBuffer);
		worldTransform.mul(new DoubleMatrix4(parentTransformInv));
		worldTransformAlt = scheduleTransform(time2, flagBuffer);
                parent.getChildren().add(this);
		initialized = true;
		flag = true;
	    }
	}
	if(initialized == false) {
	    if(parent != null) {
		worldTransform = null;
		worldTransformAlt = null;
		this.localTransform = scheduleTransform(time2, flagBuffer);
		PropertyMap temp0 = getSource().getProperties();
		propsB = temp0;
	    }
	    parent = null;
	    activeLink = null;
	}
	return initialized;
    }

    public void resetSamples() {
	samples = null;
	sampled = false;
    }

    public void addSample(FloatMatrix4 mat) {
	if(samples == null) {
	    samples = new ArrayList<FloatMatrix4>();
	}
	samples.add(mat);
    }
	
    public void finishSamples() {
	sampled = true;
    }
	
    // The members the schedule windows call (entity editor, links, keyframes, details):

    private long duration;
    private Item node;
    private Point3 nodePosition;
    private String curveName = "Linear";
    private String profileName = "Constant speed";
    private final ArrayList<Entity> backLinks = new ArrayList<Entity>();

    /** The name the entity is shown with in the details window. */
    public String getLabel() {
	return label;
    }

    public void setLabel(String label) {
	this.label = label == null ? "" : label;
    }

    /** The editor of the scene object the entity moves (its source). */
    @Override
    public Editor getEditor() {
	return getSource();
    }

    public void setEditor(Editor editor) {
	setSource(editor);
    }

    /** The schedule of moves the entity plays (same as {@link #getSchedule()}). */
    public Choice2 getLayer() {
	return getSchedule();
    }

    public void setLayer(Choice2 layer) {
	setSchedule(layer);
    }

    /** The schedule the entity plays, or an empty one when it has none. */
    public Choice2 getAnimation() {
	return schedule != null ? schedule : new Choice2(session, 0, name);
    }

    /** The time the entity's moves take: as set, else its schedule's. */
    public long getDuration() {
	if (duration > 0 || schedule == null) {
	    return duration;
	}
	return schedule.getDuration();
    }

    public void setDuration(long duration) {
	this.duration = duration;
    }

    /** The place of the entity, as a transform. */
    public geometry.Event getPositionTransform() {
	geometry.Event m = new geometry.Event();
	m.setIdentity();
	m.m03 = pos.x;
	m.m13 = pos.y;
	m.m23 = pos.z;
	return m;
    }

    /** Places the entity at the translation of the transform. */
    public void setPositionTransform(geometry.Event m) {
	setPos(new Vector3(m.m03, m.m13, m.m23));
    }

    /** The place of the entity from its group's place, as a transform. */
    public geometry.Event getOffsetTransform() {
	geometry.Event m = getPositionTransform();
	if (owner instanceof Filter && owner != this) {
	    geometry.Event group = ((Filter) owner).getPositionMatrix();
	    m.m03 -= group.m03;
	    m.m13 -= group.m13;
	    m.m23 -= group.m23;
	}
	return m;
    }

    /** The handle of the scene object the entity is held at. */
    public Item getNode() {
	return node;
    }

    public void setNode(Item node) {
	this.node = node;
    }

    public void setNodePosition(Point3 position) {
	this.nodePosition = position;
    }

    /** The properties the scene object's moves start from (see {@link #getPropsB()}). */
    public void setProperties(PropertyMap properties) {
	setPropsB(properties);
    }

    /** The properties of the scene object as the entity sees them (see {@link #getPropsA()}). */
    public void setResolvedProperties(PropertyMap properties) {
	setPropsA(properties);
    }

    /** The properties the scene object's own are read against. */
    public PropertyMap getPropertyContext() {
	return propsA != null ? propsA : new PropertyMap();
    }

    /** The group the entity is in (the entity itself when it is in none). */
    public Item2 getFilter() {
	return owner;
    }

    /** Same as {@link #getFilter()}. */
    public Item2 getGroup() {
	return owner;
    }

    /** The entity's links (same as {@link #getLinks()}). */
    public ArrayList<Task2> getTasks() {
	return links;
    }

    /** The spans in which the entity is kept out of the scene (same as {@link #getLimits()}). */
    public ArrayList<Constraint> getConstraints() {
	return limits;
    }

    /** Links the entity to follow the target during the entity's own span. */
    public void addLink(Entity target) {
	Task2 link = new Task2(this, target, getStartCal().getTimeInMillis(), getEndCal().getTimeInMillis());
	link.setId(String.valueOf(links.size()));
	links.add(link);
    }

    /** Drops the links to the target, and the target from the linked items. */
    @Override
    public void removeLink(Entity target) {
	super.removeLink(target);
	ArrayList<Task2> dropped = new ArrayList<Task2>();
	for (Task2 link : links) {
	    if (link.target == target) {
		dropped.add(link);
	    }
	}
	for (Task2 link : dropped) {
	    removeLink(link);
	}
    }

    /** The entities that link to this one. */
    public ArrayList<Entity> getBackLinks() {
	return backLinks;
    }

    /** Takes in a change of the linked items: the times are worked out again. */
    public void linkedItemsChanged() {
	resetSamples();
	if (session != null) {
	    session.refresh();
	}
    }

    /** Places the entity again after its group's transform changed. */
    public void updateTransform() {
	updateMatrix();
    }

    /** Reads the scene object's place again. */
    public void updatePosition() {
	refreshProps();
    }

    /** Forgets the samples of the last play: the entity is played afresh. */
    public void resetState() {
	resetSamples();
	visible = true;
	activeLink = null;
    }

    /** The element a keyframe row stands for: the entity. */
    public Item2 getElement() {
	return this;
    }

    /** How the entity's moves are eased between keyframes. */
    public String getCurveName() {
	return curveName;
    }

    /** How fast the entity goes along its moves. */
    public String getProfileName() {
	return profileName;
    }

    /** The name of the scene object shown, or null when there is none. */
    public String getDisplayObject() {
	return source != null ? source.getName() : null;
    }

    /** The kind of item the entity stands for. */
    public Item getCategory() {
	return itemInfo;
    }

    /** Where the entity is in its span at the session's clock time. */
    public EntityStatus getStatus() {
	return EntityStatus.at(session != null ? session.getSchedulingCalendar() : null, getStartCal(), getEndCal());
    }

    /** What the entity moves: the name of its scene object, or its schedule's. */
    public String getDetail() {
	if (source != null) {
	    return source.getName();
	}
	return schedule != null ? schedule.getName() : "";
    }

    /** The entity's start, in the date format given. */
    public String getPrimaryValue(String format) {
	return DateUtil.formatDateWith(getStartCal().getTime(), format);
    }

    /** The entity's end, in the date format given. */
    public String getSecondaryValue(String format) {
	return DateUtil.formatDateWith(getEndCal().getTime(), format);
    }

    /** The parameters of the entity's placement, which the parameter frame shows as sliders. */
    private final ParamSet params = new ParamSet();

    public ParamSet getParams() {
	return params;
    }

    /** The schedule whose moves the entity plays over its time (same as {@link #getSchedule()}); null for none. */
    public Choice2 getTimeline() {
	return getSchedule();
    }

    /** The start of the entity's time (same as {@link #getStartCal()}). */
    public Calendar getStartDate() {
	return getStartCal();
    }

    /** The end of the entity's time (same as {@link #getEndCal()}). */
    public Calendar getEndDate() {
	return getEndCal();
    }

    /**
     * A new map of the properties the scene object's moves start from (see {@link #getPropsB()}). While
     * none are set, the scene object's present properties and matrix become them.
     */
    public PropertyMap newPropertyMap() {
	if (propsB == null && source != null) {
	    PropertyMap start = new PropertyMap();
	    if (source.getProperties() != null) {
		start.putAll(source.getProperties());
	    }
	    start.put("matrix", new geometry.Event(source.getMatrix()));
	    propsB = start;
	}
	return propsB != null ? new PropertyMap(propsB) : new PropertyMap();
    }

    /** The scene object's moves start from the properties from now on (same as {@link #setProperties(PropertyMap)}). */
    public void applyProperties(PropertyMap properties) {
	setProperties(properties);
    }

    /** Reads the scene object's properties and matrix again (see {@link #refreshProps()}). */
    public void refresh() {
	refreshProps();
    }

    /** The parameters under the letters the placement dialog reads them by. */
    public SpecSet getSpecs() {
	return new SpecSet(params);
    }

    /** The start of the entity's placement, set in the placement dialog; null for none. */
    private geometry.Event startEvent;

    public geometry.Event getStartEvent() {
	return startEvent;
    }

    public void setStartEvent(geometry.Event start) {
	this.startEvent = start;
    }

    /** The entity's placement has no start from now on. */
    public void resetStart() {
	this.startEvent = null;
    }

    /** Where the entity's placement ends, from its start (see {@link #getPos()}). */
    public geometry.Options getPosition() {
	return new geometry.Options(pos.x, pos.y, pos.z);
    }

    /** Sets where the entity's placement ends, from its start (see {@link #setPos(Vector3)}). */
    public void setOffset(geometry.Options offset) {
	setPos(new Vector3(offset.x, offset.y, offset.z));
    }

    /** The moves the entity plays (same as {@link #getSchedule()}). */
    public Choice2 getChoice() {
	return getSchedule();
    }

    public void setChoice(Choice2 moves) {
	setSchedule(moves);
    }

    /** Works out the entity's times again (see {@link #refreshTimes()}). */
    public void refreshTimeline() {
	refreshTimes();
    }

    /** Places the scene object as the entity's moves have it at a time (see {@link #update(long, long, DataOutputStream, boolean)}). */
    public boolean seek(long time, long at, DataOutputStream out, boolean record) {
	return update(time, at, out, record);
    }

    // Decodes the string table.
    static { 
	String[] decoded = new String[64];
        int i = 0;
        String data = "x\u0014Ga\u0016)\u000F\u0001;\u0004^UF\u0002\u0006w[Y\u0018)B\u0011;\u0004^\u0019+\u001D9M\u0011`^S\u0019pM\u001AqK\u001C\fg\u0002\u0006u\u0018O\u001Ft\u001F\u0007v\u0018]\u001F5\u001B)\u000F\u0001;\u0004^UF\u000E\u0016k]\u001C\u0004w\u0007\u0016fL\u0000DwSOgJ\u0002\u0006P\u0003\u0007lLE\u0006x\u0014Ga\u0015\u000E\u0006p\u0003\u0007lLEHA\u0005\u0016%K_\u000E{\bSjZV\u000Ev\u0019SmYOKx\u0002\u0001`\u0018H\u0003t\u0003SjVYKf\b\u0007%WZKe\u001F\u001Cu]N\u001F|\b\u0000>\u0018H\u0003pM\u0015lJO\u001F5\u0004\u0000%MO\u000EqC\u0006x\u0014Ga\u0015\b\u0006p\u0003\u0007lLE\t)\u000F\u0001;~N\u0004xM\u0004)\u000F\u0001;\u0004)\u000F\u0001;\tA\u0004\u001E`\u0018P\u0002{\b\u0013l\u0014\n|\u0015q&8\t\u0017%ptQx\u0000IvK\u0006x\u0014Ga\u0015\t\u0003P\u0003\u0017\u0006x\u0014Ga\u0015\t!A\f\u0018`\u0018H\u0003pM\u0000mYL\u000E5\u0002\u0006q\u0018S\r5\u0019\u001B`\u0018_\u0004y\u0018\u001EkK\u0006x\u0014Ga\u0015\u000F\u0014F\u0005\u001Cr\u0018U\u00055\u0019\u001B`\u0018O\b}\b\u0017pTY\u0004)\u000F\u0001;\f[\u0002\u0007%KY\u0007p\u000E\u0007`\\\u0006Q\u0004\u0012iW[\bF\b\u001F`[H\u000Eq\u0001+\u0005F\u0019\u0012wL\fq\tSHuqK]%IhU\u0013l\u0014\n|\u0015q&8\t\u0017%ptQx\u0000IvK\f3\u0003\u0011vH\u0007M{\u000F\u0000u\u0003\u0005a\u001F\u0012f]\bY\u0004\u001DnK\u0012E;";
        int n = "x\u0014Ga\u0016)\u000F\u0001;\u0004^UF\u0002\u0006w[Y\u0018)B\u0011;\u0004^\u0019+\u001D9M\u0011`^S\u0019pM\u001AqK\u001C\fg\u0002\u0006u\u0018O\u001Ft\u001F\u0007v\u0018]\u001F5\u001B)\u000F\u0001;\u0004^UF\u000E\u0016k]\u001C\u0004w\u0007\u0016fL\u0000DwSOgJ\u0002\u0006P\u0003\u0007lLE\u0006x\u0014Ga\u0015\u000E\u0006p\u0003\u0007lLEHA\u0005\u0016%K_\u000E{\bSjZV\u000Ev\u0019SmYOKx\u0002\u0001`\u0018H\u0003t\u0003SjVYKf\b\u0007%WZKe\u001F\u001Cu]N\u001F|\b\u0000>\u0018H\u0003pM\u0015lJO\u001F5\u0004\u0000%MO\u000EqC\u0006x\u0014Ga\u0015\b\u0006p\u0003\u0007lLE\t)\u000F\u0001;~N\u0004xM\u0004)\u000F\u0001;\u0004)\u000F\u0001;\tA\u0004\u001E`\u0018P\u0002{\b\u0013l\u0014\n|\u0015q&8\t\u0017%ptQx\u0000IvK\u0006x\u0014Ga\u0015\t\u0003P\u0003\u0017\u0006x\u0014Ga\u0015\t!A\f\u0018`\u0018H\u0003pM\u0000mYL\u000E5\u0002\u0006q\u0018S\r5\u0019\u001B`\u0018_\u0004y\u0018\u001EkK\u0006x\u0014Ga\u0015\u000F\u0014F\u0005\u001Cr\u0018U\u00055\u0019\u001B`\u0018O\b}\b\u0017pTY\u0004)\u000F\u0001;\f[\u0002\u0007%KY\u0007p\u000E\u0007`\\\u0006Q\u0004\u0012iW[\bF\b\u001F`[H\u000Eq\u0001+\u0005F\u0019\u0012wL\fq\tSHuqK]%IhU\u0013l\u0014\n|\u0015q&8\t\u0017%ptQx\u0000IvK\f3\u0003\u0011vH\u0007M{\u000F\u0000u\u0003\u0005a\u001F\u0012f]\bY\u0004\u001DnK\u0012E;"
		.length();
        char c1 = 4;
        int s1 = -1;
        int key = 18;
        boolean second = false;
        while (true) {
            s1++;
            char[] cArr = data.substring(s1, s1 + c1).toCharArray();
            int l = 0;
            do {
                int mask;
                switch (l % 7) {
                    case 0:
                        mask = 7;
                        break;
                    case 1:
                        mask = 127;
                        break;
                    case 2:
                        mask = 97;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 46;
                        break;
                    default:
                        mask = 121;
                        break;
                }
                cArr[l] = (char) (cArr[l] ^ (key ^ mask));
                l++;
            } while (l < cArr.length);
            decoded[i++] = new String(cArr).intern();
            s1 += c1;
            if (s1 < n) {
                c1 = data.charAt(s1);
                continue;
            }
            if (second) {
                strings = decoded;
                break;
            }
            data = "7O\u0015\u000E37\r\u001Bc\u000F.\u0013\u0007\u0000JX3\u0012\u001F^\fuEW0\u000EA\u000B=IF3E\u001F\u0007J^&^\u000EE6\u000BF+\u001F\nHsB[7\u0011ZY;N\u0015 \u0011\u0016X>EF\u0006>R\u0001'SI\noIG}-\nL=\u0011\u0015\u0014\u0016O\\7^\u000EE6\u000BF \u0016\u001FI&GPmPT\u0017oIG}B\u0018\u0013\u0000H]&\u001A\u000FA6\u0017\u001A!@FO!\u0015\u0017oIG}B\u0018\u0013\u0004JG-\u0017\u0014J \u0017\u001A!@FO!\u0015\u001A\u007F\u000BT%\n\u001F_sBA0^\u001D_<^Ec\u001B\u0014I \u000BT7^\u0006>JA1\u0017\u0002\u0013\u0007CPc\u001B\u0014Y:_Lc\u001B\u0014I \u000BT7^\u0015\u0007CPc\u001B\u0014Y:_Lc\r\u000EL!_Fc\u001F\u000E\r\u0015oIG}B\u0018\u0013\u001CMS0\u001B\u000E\u0011|I\u000B\u007F\u001C\b\u0013\fuEW0\u000EA\u000B=IF3E\u0006>R\u0001'SH\u0006>R\u0001'SN\u000F:FT$\u001B\t\u0002:HZ-P\nC4\u0004oIG}\u0004\u0003BV(\u000E\u0010D[0\n\bL:EA0PT\u0003\u0015\u0000CZ4^\u000EE6\u000BF \u001B\u0014HsDW)\u001B\u0019Y\u0017oIG}B\u0018\u0013\u0003DF*\n\u0013B=\u0017\u001A!@FO!\u0015\u0015:FT$\u001B\t\u0002?DR,!\t@2GYm\u000E\u0014J\u0004s_Zc\u0016oIG}B\u0018\u0013\u0007JG$\u001B\u000E^o\u0004W}B\u0018_m\u0016\u001C[P-^\u000EE6\u000BR1\u0011\u000F]tX\u00157\f\u001BN8\t\u0007BX&^\u0016D=N\u0019\u001C[P-^\u000EE6\u000BF \u0016\u001FI&GPd\rZ@<]P0\u0006>JA1\u0017\u0002\u0004o\u0004W}\toCA.\u0012D\u00111\u0015";
            n = "7O\u0015\u000E37\r\u001Bc\u000F.\u0013\u0007\u0000JX3\u0012\u001F^\fuEW0\u000EA\u000B=IF3E\u001F\u0007J^&^\u000EE6\u000BF+\u001F\nHsB[7\u0011ZY;N\u0015 \u0011\u0016X>EF\u0006>R\u0001'SI\noIG}-\nL=\u0011\u0015\u0014\u0016O\\7^\u000EE6\u000BF \u0016\u001FI&GPmPT\u0017oIG}B\u0018\u0013\u0000H]&\u001A\u000FA6\u0017\u001A!@FO!\u0015\u0017oIG}B\u0018\u0013\u0004JG-\u0017\u0014J \u0017\u001A!@FO!\u0015\u001A\u007F\u000BT%\n\u001F_sBA0^\u001D_<^Ec\u001B\u0014I \u000BT7^\u0006>JA1\u0017\u0002\u0013\u0007CPc\u001B\u0014Y:_Lc\u001B\u0014I \u000BT7^\u0015\u0007CPc\u001B\u0014Y:_Lc\r\u000EL!_Fc\u001F\u000E\r\u0015oIG}B\u0018\u0013\u001CMS0\u001B\u000E\u0011|I\u000B\u007F\u001C\b\u0013\fuEW0\u000EA\u000B=IF3E\u0006>R\u0001'SH\u0006>R\u0001'SN\u000F:FT$\u001B\t\u0002:HZ-P\nC4\u0004oIG}\u0004\u0003BV(\u000E\u0010D[0\n\bL:EA0PT\u0003\u0015\u0000CZ4^\u000EE6\u000BF \u001B\u0014HsDW)\u001B\u0019Y\u0017oIG}B\u0018\u0013\u0003DF*\n\u0013B=\u0017\u001A!@FO!\u0015\u0015:FT$\u001B\t\u0002?DR,!\t@2GYm\u000E\u0014J\u0004s_Zc\u0016oIG}B\u0018\u0013\u0007JG$\u001B\u000E^o\u0004W}B\u0018_m\u0016\u001C[P-^\u000EE6\u000BR1\u0011\u000F]tX\u00157\f\u001BN8\t\u0007BX&^\u0016D=N\u0019\u001C[P-^\u000EE6\u000BF \u0016\u001FI&GPd\rZ@<]P0\u0006>JA1\u0017\u0002\u0004o\u0004W}\toCA.\u0012D\u00111\u0015"
                    .length();
            c1 = 12;
            s1 = -1;
            key = 84;
            second = true;
        }
    }
	
}
