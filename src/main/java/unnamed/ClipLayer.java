package unnamed;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import geometry.Displacement;
import geometry.Matrix3;

/**
 * Layer read from XML: finds its columns by name, reads its opacity range, grid size,
 * rotation and offset, and builds render tasks from the found columns.
 */
public class ClipLayer extends ColumnSet {

	public final int offsetIndex, extentIndex, strokeIndex, fillIndex;
	public final int baseIndex0, baseIndex1, baseIndex2;
	public final int activeIndex0, activeIndex1, activeIndex2;
	public final int extraIndex0, extraIndex1, extraIndex2;
	public final int stepIndex, limitIndex;

	public final boolean hasBorder, hasShadow, hasGlow, hasActiveSet, hasOverlay;
	public float startOpacity, endOpacity;
	private float scaleFactor;

	private int lastRow, lastColumn;

	private final String label, imagePath;

	Matrix3 transform;
	Displacement offset;
	private Node node;
	private BinaryFieldSpec metrics;

	final SampleLoader loader;
	private static final String[] strings;

	public ClipLayer(SampleLoader loader, Element row, Element order, String label, String imagePath) throws IOException {
		super(loader, row);
		this.loader = loader;
		this.label = label;
		this.imagePath = imagePath;


		// defaults used when a column name is not present
		int offIdx = 5, extIdx = 6, strIdx = 4, filIdx = 3, baseIdx0 = 9, stepIdx = 7, limitIdx = 8;
		int base1 = 10, base2 = 11;
		int actIdx0 = 0, actIdx1 = 1, actIdx2 = 2, xtraIdx0 = 12, xtraIdx1 = 13, xtraIdx2 = 14;
		boolean act = false, hasBdr = false, hasShd = false, hasOvr = false, hasGlw = false;

		int n = 0;
		while(n < columnNames.size()){
			String child = columnNames.get(n);
			if (child.equals(strings[32])) { act = true; actIdx0 = n; }
			else if (child.equals(strings[7])) { actIdx1 = n; }
			else if (child.equals(strings[33])) { actIdx2 = n; }
			else if (child.equals(strings[29])) { hasOvr = true; baseIdx0 = n; }
			else if (child.equals(strings[24])) { base1 = n; }
			else if (child.equals(strings[26])) { base2 = n; }
			else if (child.equals(strings[8])) { hasBdr = true; xtraIdx0 = n; }
			else if (child.equals(strings[28])) { xtraIdx1 = n; }
			else if (child.equals(strings[9])) { xtraIdx2 = n; }
			else if (child.equals(strings[0])) { hasShd = true; strIdx = n; }
			else if (child.equals(strings[18])) { hasGlw = true; filIdx = n; }
			else if (child.equals(strings[2])) { offIdx = n; }
			else if (child.equals(strings[16])) { extIdx = n; }
			else if (child.equals(strings[30])) { stepIdx = n; }
			else if (child.equals(strings[10])) { limitIdx = n; }

			n++;
		}

		baseIndex0 = baseIdx0;
		baseIndex1 = base1;
		baseIndex2 = base2;

		activeIndex0 = actIdx0;
		activeIndex1 = actIdx1;
		activeIndex2 = actIdx2;

		fillIndex = filIdx;
		strokeIndex = strIdx;

		offsetIndex = offIdx;
		extentIndex = extIdx;

		extraIndex0 = xtraIdx0;
		extraIndex1 = xtraIdx1;
		extraIndex2 = xtraIdx2;

		hasActiveSet = act;
		hasOverlay = hasOvr;
		hasBorder = hasBdr;
		hasShadow = hasShd;
		hasGlow = hasGlw;

		this.stepIndex = stepIdx;
		this.limitIndex = limitIdx;


		Element metricsElem = (Element)order.getElementsByTagName(strings[17]).item(0);
		if (metricsElem != null) {
			Element spec = (Element)metricsElem.getElementsByTagName(strings[34]).item(0);
			metrics = new BinaryFieldSpec(spec);
			endOpacity = metrics.offset * (scaleFactor = (float)metrics.scale);
			startOpacity = metrics.divisor * scaleFactor;
			if (startOpacity == 0) {
				startOpacity = SampleLoader.parseFloat(metricsElem.getElementsByTagName(strings[1]).item(0).getTextContent(), label + "" + strings[35] + "" + strings[1], false);
				endOpacity = SampleLoader.parseFloat(metricsElem.getElementsByTagName(strings[25]).item(0).getTextContent(), label + "" + strings[35] + "" + strings[13], false);
			}
		}
		else {
			startOpacity = 255;
			endOpacity = 0;
		}

		Element gridElem = (Element)order.getElementsByTagName(strings[21]).item(0);
		if (gridElem != null) {
			lastColumn = Integer.parseInt(gridElem.getElementsByTagName(strings[27]).item(0).getTextContent());
			lastRow = Integer.parseInt(gridElem.getElementsByTagName(strings[15]).item(0).getTextContent());
		}
		else {
			lastColumn = lastRow = -1;
		}

		Element transformElem = null, offsetElem = null;
		Element posElem = (Element)order.getElementsByTagName(strings[3]).item(0);

		if(posElem != null) {
			transformElem = (Element)posElem.getElementsByTagName(strings[19]).item(0);
			if(transformElem != null){
				float qw = SampleLoader.parseFloat(transformElem.getElementsByTagName("w").item(0).getTextContent(), label + "" + strings[11] + "" + strings[14] + strings[4], false);
				float qx = SampleLoader.parseFloat(transformElem.getElementsByTagName("x").item(0).getTextContent(), label + "" + strings[11] + "" + strings[14] + strings[23], false);
				float qy = SampleLoader.parseFloat(transformElem.getElementsByTagName("y").item(0).getTextContent(), label + "" + strings[11] + "" + strings[14] + strings[20], false);
				float qz = SampleLoader.parseFloat(transformElem.getElementsByTagName("z").item(0).getTextContent(), label + "" + strings[11] + "" + strings[14] + strings[6], false);
				transform = SampleLoader.quaternionToMatrix(qw, qx, qy, qz);
			}
			offsetElem = (Element)posElem.getElementsByTagName(strings[31]).item(0);
			if(offsetElem != null){
				double pw = SampleLoader.parseDouble(offsetElem.getElementsByTagName("x").item(0).getTextContent(), label + "" + strings[11] + "" + strings[36] + strings[22], false);
				double px = SampleLoader.parseDouble(offsetElem.getElementsByTagName("y").item(0).getTextContent(), label + "" + strings[11] + "" + strings[36] + strings[5], false);
				double py = SampleLoader.parseDouble(offsetElem.getElementsByTagName("z").item(0).getTextContent(), label + "" + strings[11] + "" + strings[36] + strings[12], false);
				offset = new Displacement(pw, px, py);
			}
		}

		if(transformElem == null){
			transform = new Matrix3();
			transform.setIdentity();
		}
		if(offsetElem == null){
			offset = new Displacement(0, 0, 0);
		}


	}

	public boolean fillIndices(int[] indices){
		if(this.hasActiveSet){
			indices[0] = this.activeIndex0;
			indices[1] = this.activeIndex1;
			indices[2] = this.activeIndex2;
		}
		else{
			indices[0] = this.baseIndex0;
			indices[1] = this.baseIndex1;
			indices[2] = this.baseIndex2;
		}
		return this.hasActiveSet;
	}
  
	
	public boolean isValid(){
		return this.lastColumn >= 0 && this.lastRow >= 0;
	}
	
	public int getColumnCount(){
		return this.lastColumn + 1;
	}
	
	public int getRowCount(){
		return this.lastRow+1;
	}

	public Matrix3 getTransform() {
		return transform;
	}

	public Displacement getOffset() {
		return offset;
	}
	
	public RenderTask createTask(Consumer<Double> progressConsumer) {
		return this.createTaskWithStep(progressConsumer, SampleLoader.sampleSize);
	}

	public RenderTask createTaskWithStep(Consumer<Double> progressConsumer, int step) {
		if (progressConsumer == null) {
			return this.createTaskWithStep((Double n) -> {}, step);
		}

		int bufferIdx0, bufferIdx1, bufferIdx2;		//source buffers
		bufferIdx0 = hasActiveSet ? activeIndex0 : baseIndex0;
		bufferIdx1 = hasActiveSet ? activeIndex1 : baseIndex1;
		bufferIdx2 = hasActiveSet ? activeIndex2 : baseIndex2;
		
		int strokeSrc, offsetSrc, extentSrc, fillSrc;
		strokeSrc = this.strokeIndex;
		offsetSrc = this.offsetIndex;
		extentSrc = this.extentIndex;
		fillSrc = this.fillIndex;

		return new RenderTask(this,
				bufferIdx0, bufferIdx1, bufferIdx2,
				strokeSrc, offsetSrc, extentSrc, fillSrc,
				stepIndex, limitIndex,
				progressConsumer, step,
				hasActiveSet, hasShadow, hasGlow);
	}
	
	public String getLabel(){
		return this.label;
	}
	
	public String getImagePath(){
		return this.imagePath;
	}
	
	public String getFileBaseName(){
		return FilenameUtils.getBaseName(this.loader.file.getName());
	}

	// decodes the XOR-masked string table: first block with key 68, second block with key 90
	static {
		String[] data = new String[37];
		int n = 0; int cm = -1; int key = 68; String s = "=\u0016s\\n\nT:\u00107\u0017kVr+X*\u0000RRd1\\+\u0014\n=\u0016s\\n\u001FC;\u001Cq\u0004.\u0016lV\u0001)\u0001'\u0001$\n=\u0018mGy+X?\u0017F\u0015=\u0018mGy+X?\u0017V]j9]7\u001DLG},T\u000E7\n\\\\p7C\u0017\u0017iRp1U\u000B=\u0016sFq6x0\u001DzK\u0006q\tp@yw\u0001$\u00107\u0017kVr+X*\u0000RZr1\\+\u0014\t,\u0016kRh1^0W\r=\u0016sFq6|?\u0001v^i5\t=\u0016s\\n\u001A]+\u001C"; int sl = s.length(), p = -1, sz = 8;
		decode:
		while (true) {
			String sub = s.substring(++p, p + sz);
			char[] cArr;
			int l = (cArr = sub.toCharArray()).length;
			int i = 0;
			do {
				cArr[i] = (char)(cArr[i] ^ (key ^ ((i % 7 == 0) ? 26 : ((i % 7 == 1) ? 61 : ((i % 7 == 2) ? 91 : ((i % 7 == 3) ? 119 : ((i % 7 == 4) ? 88 : ((i % 7 == 5) ? 28 : 117))))))));
				i++;
			} while (i < l);
			String ss = new String(cArr).intern();
			switch(cm) {
				case 0: data[n++] = ss; if ((p += sz) < sl) { sz = s.charAt(p); continue; }
					  break decode;
				default: data[n++] = ss; if ((p += sz) < sl) { sz = s.charAt(p); continue; }
					  s = ")\tuHl5F4\u001EMDo/[3\t)\tuHl5F4\u001E\b2\buLv/@.\u00019\u000B)\teHz\u0004@5\te^\u00018\u00018\u00103\u0017iHp/L!\u000B@Wk+Z4\u000F\u0010)\tuHl5F4\u001ELDl/B5\n\u00123\u0017iHp/L!\u000BDAg0N4\u000EnC\n2\bv`c>F-\u0012l\u0012)\u0014HCv#A3\u000EuTK(Y!\u000BhI\u000E3\u0017iHp/L!\u000BSLl!J\b2\bvdl\"J8\u000B4\u0015`Cq*N4\u000EnC\n#\u0006sYg5F!\tY\n#\u0006sYg5F!\t[\u0010)\tuHl5F4\u001ELLz/B5\n\u0011o\u000EoYg(\\)\u0013xak+F4\u0014.\f4\u0015`Cq*N4\u000EnC,"; sl = s.length(); sz = 15; p = -1; cm = 0; key = 90; break;
			}
		}
		strings = data;
	}

}
