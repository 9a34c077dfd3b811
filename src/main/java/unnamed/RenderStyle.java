/*
 * Holds one set of Java2D drawing settings: a fill paint, a stroke paint, two strokes, two
 * composites and a table of text attributes. Every field but the table starts null. Getters hand
 * back the stored references.
 */
package unnamed;

import java.awt.Composite;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

public class RenderStyle {

    /**
     * Starts as an empty table, so a default-built style never returns null here. A setter call
     * may still store null.
     */
    private Hashtable<TextAttribute, Object> textAttributes = new Hashtable<TextAttribute, Object>();
    private Paint fillPaint = null;
    private Paint strokePaint = null;
    private Stroke primaryStroke = null;
    private Stroke secondaryStroke = null;
    private Composite primaryComposite = null;
    private Composite secondaryComposite = null;
    
    public Paint getFillPaint() {
		return fillPaint;
	}
	public Paint getStrokePaint() {
		return strokePaint;
	}
	public Stroke getPrimaryStroke() {
		return primaryStroke;
	}
	public Stroke getSecondaryStroke() {
		return secondaryStroke;
	}
	public Composite getPrimaryComposite() {
		return primaryComposite;
	}
	public Composite getSecondaryComposite() {
		return secondaryComposite;
	}
	/**
	 * Returns the live table, not a copy, so changes made through it alter this style.
	 */
	public Hashtable<TextAttribute, Object> getTextAttributes() {
		return textAttributes;
	}

    
	public void setFillPaint(Paint fillPaint) {
		this.fillPaint = fillPaint;
	}
	public void setStrokePaint(Paint strokePaint) {
		this.strokePaint = strokePaint;
	}
	public void setPrimaryStroke(Stroke primaryStroke) {
		this.primaryStroke = primaryStroke;
	}
	public void setSecondaryStroke(Stroke secondaryStroke) {
		this.secondaryStroke = secondaryStroke;
	}
	public void setPrimaryComposite(Composite primaryComposite) {
		this.primaryComposite = primaryComposite;
	}
	public void setSecondaryComposite(Composite secondaryComposite) {
		this.secondaryComposite = secondaryComposite;
	}
	public void setTextAttributes(Hashtable<TextAttribute, Object> textAttributes) {
		this.textAttributes = textAttributes;
	}
	
	public RenderStyle() { }
	
	/**
	 * The arguments map in order: paint1 to fill and paint2 to stroke paint, with primary before
	 * secondary for strokes and composites. A null table argument replaces the default empty one.
	 */
	public RenderStyle(Paint paint1, Paint paint2,
			Stroke stroke1, Stroke stroke2, 
			Composite composite1, Composite composite2, 
			Hashtable<TextAttribute, Object> textAttributes) {
	    this.setFillPaint(paint1);
	    this.setStrokePaint(paint2);
	    this.setPrimaryStroke(stroke1);
	    this.setSecondaryStroke(stroke2);
	    this.setPrimaryComposite(composite1);
	    this.setSecondaryComposite(composite2);
	    this.setTextAttributes(textAttributes);
	}

    
    
    
}
