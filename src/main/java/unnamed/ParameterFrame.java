package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;
import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;

public class ParameterFrame extends JFrame {	
	
	private JPanel contentPanel;
	
	private JPanel groupsPanel;
	
	private JPanel controlPanel;
	
	private JPanel sliderPanel;
	
	private JPanel timePanel;
	
	// Sliders
	private JSlider firstSlider;
	private JSlider secondSlider;
	private JSlider thirdSlider;
	private JSlider fourthSlider;
	private JSlider fifthSlider;
	private JSlider sixthSlider;
	
	private JSlider timeSlider;
	
	
	Editor body;
	
	Session3 simulation;
	
	Entity model;
	
	geometry.Displacement position;
	
	double firstValue;
	double secondValue;
	double thirdValue;
	
	geometry.Displacement axis;
	double angle;
	
	
	double fourthValue;
	double fifthValue;
	double sixthValue;
	
	private static final String[] texts;
	
	// Decodes the UI texts: the first encoded string with key 90, the second with key 11
	static {
		String[] decoded = new String[33];
		int count = 0;
		String encoded = "r\u0005 vz|iLJ~\u0005qD\u007F;{\u0006j\u0010#71p\u0005y\u0001$3&\u0007H\u0001;:r(,\bH\u0001;:r),\u001A\u000Bp\u0003%9%4jB\b;\u000B\u000Bj\u0007#?$},G\r9=\rH\u0001;:r(,\u001BH0$=o\bH\u0001;:r),\u001B\u0007d\u0006=31l6\bH\u0001;:r(,\u001A\bH\u0001;:r(,\u001B\rH\u0001;:r(,\u0019H0$=o\u000Fy\u000B#7&qcED\u007F27\u007F\"\u0002\np9\f\u000B\t\u007F~D\u0013\n\u000Bp\u0003%9%4jB\b;\u000B\rH\u0001;:r(,\u001BH0$=o\u000EH\u0001;:r),\u001BH0$=ot\r\u0007\u0005;?5vt\u000B\u0016>1:l\u0006\u0007\u0003%9%`\f{\r#5:8$O\u00010x{A\u007F\f2v=zfN\u0007#v0}`D\u0013w?!8aD\u001222rzu\u000B\u00059v3{xB\u00122v>qb@Jw\u0005%qxH\fw\":},G\r9=rwjM[\u0007H\u0001;:r),\u0004\u007F\r:3\rH\u0001;:r(,\u001AH0$=o\t{\b657uiE\u0010\n{\u0005%7?}xN\u0016$";
		int length = "r\u0005 vz|iLJ~\u0005qD\u007F;{\u0006j\u0010#71p\u0005y\u0001$3&\u0007H\u0001;:r(,\bH\u0001;:r),\u001A\u000Bp\u0003%9%4jB\b;\u000B\u000Bj\u0007#?$},G\r9=\rH\u0001;:r(,\u001BH0$=o\bH\u0001;:r),\u001B\u0007d\u0006=31l6\bH\u0001;:r(,\u001A\bH\u0001;:r(,\u001B\rH\u0001;:r(,\u0019H0$=o\u000Fy\u000B#7&qcED\u007F27\u007F\"\u0002\np9\f\u000B\t\u007F~D\u0013\n\u000Bp\u0003%9%4jB\b;\u000B\rH\u0001;:r(,\u001BH0$=o\u000EH\u0001;:r),\u001BH0$=ot\r\u0007\u0005;?5vt\u000B\u0016>1:l\u0006\u0007\u0003%9%`\f{\r#5:8$O\u00010x{A\u007F\f2v=zfN\u0007#v0}`D\u0013w?!8aD\u001222rzu\u000B\u00059v3{xB\u00122v>qb@Jw\u0005%qxH\fw\":},G\r9=rwjM[\u0007H\u0001;:r),\u0004\u007F\r:3\rH\u0001;:r(,\u001AH0$=o\t{\b657uiE\u0010\n{\u0005%7?}xN\u0016$".length();
		char chunkLength = '\n';
		int pos = -1;
		outer:
		while (true) {
			int key = 90;
			String part = encoded.substring(++pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 113;
							break;
						case 1:
							mask = 62;
							break;
						case 2:
							mask = 13;
							break;
						case 3:
							mask = 12;
							break;
						case 4:
							mask = 8;
							break;
						case 5:
							mask = 66;
							break;
						default:
							mask = 86;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				switch (stage) {
					case 0:
						decoded[count++] = value;
						if ((pos += chunkLength) < length) {
							chunkLength = encoded.charAt(pos);
							break;
						}
						texts = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((pos += chunkLength) < length) {
							chunkLength = encoded.charAt(pos);
							continue outer;
						}
						encoded = ")Pcl#=4\u0017P<\u0005#\u0015.j*\u0011!Soko\u0014\u0006\u001DGip//4\u0016Y[\u000B(Zjk#a9\u001FR(.\u0004!h]Z";
						length = ")Pcl#=4\u0017P<\u0005#\u0015.j*\u0011!Soko\u0014\u0006\u001DGip//4\u0016Y[\u000B(Zjk#a9\u001FR(.\u0004!h]Z".length();
						chunkLength = '\n';
						pos = -1;
						break;
				}
				key = 11;
				part = encoded.substring(++pos, pos + chunkLength);
				stage = 0;
			}
		}
	}
	
	
	/**
	 * Create the frame.
	 */
	public ParameterFrame(MainWindow3 mr, Entity model) {
		
		position = new geometry.Displacement();
		firstValue = 0; secondValue = 0; thirdValue = 0;
		axis = VectorMath.zero();
		angle = 0;
		fourthValue = 0; fifthValue = 0; sixthValue = 0;
		
		// Of course, check the input as well
		if(model == null)
			return;
			
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 700, 300);
		
		setPreferredSize(new Dimension(700, 700));
		
		// Create main JPanel
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", texts[6], texts[16]));
		
		
		// Make this window stay at the top
		setAlwaysOnTop(true);
		
		// Get the controller from the main window
		this.simulation = mr.getController();
		this.model = model;

		// Get the model's editor
		this.body = this.model.getEditor();
		
		if(body == null) return;
		if(this.model == null) return;
		
		// Place the pieces
		groupsPanel = new JPanel();
		groupsPanel.setLayout(new MigLayout("", texts[30], texts[15]));
		contentPanel.add(groupsPanel, texts[17]);
		
		controlPanel = new JPanel();
		controlPanel.setLayout(new MigLayout("", texts[30], texts[32]));
		controlPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), 
				texts[26], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		groupsPanel.add(controlPanel, texts[8]);
		
		JLabel bodyNameLabel = new JLabel(texts[10]);
		controlPanel.add(bodyNameLabel, texts[12]);
		
		JLabel bodyName = new JLabel(body.getTitle());
		controlPanel.add(bodyName, texts[9]);
		
		// Create the OK button
		JButton confirmBtn = new JButton(texts[2]);
		
		confirmBtn.addActionListener(event -> {
					
					// Reset the transformation
					geometry.Rotation rotation = new geometry.Rotation();
					
					// Start from the identity
					rotation.setIdentity();
					
					// Reset the transformation
					body.applyTransform(rotation, body.getProperties(), 
														true, 
														true, 
														true,
														true); 
					
					// Reattach the body to the selected item
					if(body instanceof ColumnHandler) {
						
						if(simulation.getManager().getSelected() == null) return;
						// Detach the body
						simulation.getManager().detach((SceneObject) body);
						
						// Reattach to the selected item
						simulation.getManager().attach((ColumnHandler) body, simulation.getManager().getSelected(), null);
					}
					else if(body instanceof ClassItem) {
						
						// Reattach to the selected item
						if(simulation.getManager().getSelected() != null)
							simulation.getManager().attach((ClassItem) body, simulation.getManager().getSelected());
					}
					
					
					});
		controlPanel.add(confirmBtn, texts[11]);
		
		// The reset button
		JButton resetBtn = new JButton(texts[3]);
		resetBtn.addActionListener( e -> resetSliders());
		controlPanel.add(resetBtn, texts[5]);
		

		
		// The slider panel
		sliderPanel = new JPanel();
		sliderPanel.setLayout(new MigLayout("", texts[30], texts[32]));
		sliderPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), 
				texts[27], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		groupsPanel.add(sliderPanel, texts[25]);
		

		// Create a slider for each parameter in the model if its enabled
		ParamSpec YParam = model.getParams().first;
		ParamSpec ZParam = model.getParams().second;
		ParamSpec rotParam = model.getParams().third;
		ParamSpec pitchParam = model.getParams().fourth;
		ParamSpec rollParam = model.getParams().fifth;
		ParamSpec yawParam = model.getParams().sixth;
		
		// Initialize the start index for the sliders
		Counter counter = new Counter(0);
		
		firstSlider = createSlider(YParam, counter);
		secondSlider = createSlider(ZParam, counter);
		thirdSlider = createSlider(rotParam, counter);
		fourthSlider = createSlider(pitchParam, counter);
		fifthSlider = createSlider(rollParam, counter);
		sixthSlider = createSlider(yawParam, counter);
		
		// The time slider after the transformation sliders
		timePanel = new JPanel();
		timePanel.setLayout(new MigLayout("", texts[30], texts[32]));
		timePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), 
				texts[24], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		groupsPanel.add(timePanel, texts[13]);
		
		// If there is a timeline
		if(this.model.getTimeline() != null) {
			PropertyMap p = this.model.newPropertyMap();
			
			this.model.applyProperties(p);
			timeSlider = createTimeSlider();
		}
		
		// Refresh the model and, if there is one, its timeline
		this.model.refresh();
		if(this.model.getTimeline() != null)
			this.model.refreshTimeline();
		
		// Reset slider values
		resetSliders();
		

	}
	
	private void resetSliders() {
		
		position.set(0,0,0);
		angle = 0;
		
		// Reset to midpoint
		if(firstSlider != null)
			firstSlider.setValue( (firstSlider.getMaximum() + firstSlider.getMinimum())/2 );
		if(secondSlider != null)
			secondSlider.setValue( (secondSlider.getMaximum() + secondSlider.getMinimum())/2 );
		if(thirdSlider != null)
			thirdSlider.setValue( (thirdSlider.getMaximum() + thirdSlider.getMinimum())/2 );
		if(fourthSlider != null)
			fourthSlider.setValue((fourthSlider.getMaximum() + fourthSlider.getMinimum())/2);
		if(fifthSlider != null)
			fifthSlider.setValue( (fifthSlider.getMaximum() + fifthSlider.getMinimum())/2 );
		if(sixthSlider != null)
			sixthSlider.setValue( (sixthSlider.getMaximum() + sixthSlider.getMinimum())/2 );
		
		if(timeSlider != null)
			timeSlider.setValue(0);
		
		applyTransform(true, true);
	}
		
	/**
	 * Creates a slider for showing changes in time
	 * 
	 * @return the time slider
	 */
	private JSlider createTimeSlider() {
		
		JSlider slider = null;
		
		// Create label
		JLabel seekLabel = new JLabel(texts[28]);
		timePanel.add(seekLabel, texts[8]);
		
		// The seconds in the timeline
		long t0 = this.model.getStartDate().getTimeInMillis();
		long timeline = (this.model.getEndDate().getTimeInMillis() - t0) / 1000;

		
		// Create the slider element
		slider = new JSlider(JSlider.HORIZONTAL, 0, (int) timeline, 0);
		
		// Set its listeners to this
		slider.addChangeListener(new SeekSliderListener(this, t0));
		
		// Set tick spacing
		slider.setMajorTickSpacing((int) timeline / 10);
		slider.setPaintTicks(true);
		slider.setPaintLabels(true);
		
		// Place in the panel
		timePanel.add(slider, texts[18]);
		
		// Return the slider element
		return slider;
	}
	
	/**
	 * Method for creating a slider from a given parameter spec
	 * 
	 * @param param
	 * @param counter
	 * @return the slider, or null if the parameter is not enabled and visible
	 */
	private JSlider createSlider(ParamSpec param, Counter counter) {
		
		JSlider slider = null;
		
		// If the parameter is visible
		if(param.enabled == true && param.visible == true) {
			
			// Create the label
			JLabel label = new JLabel(param.label);
			sliderPanel.add(label, texts[4] + counter.getCount() + texts[19]);
			
			// Create the slider UI
			int currentValue = (int) (param.min + param.max)/2;
			slider = new JSlider(JSlider.HORIZONTAL, (int) param.min, (int) param.max, currentValue);
			
			// Remember the initial value of a known parameter
			if(param.label.equals(texts[29])) {
				firstValue = currentValue;
			}
			
			else if(param.label.equals(texts[1])) {
				secondValue = currentValue;
			}
			
			else if(param.label.equals(texts[14])) {
				thirdValue = currentValue;
			}
			
			else if(param.label.equals(texts[21])) {
				fourthValue = currentValue;
			}
			
			else if(param.label.equals(texts[31])) {
				fifthValue = currentValue;
			}
			
			else if(param.label.equals(texts[0])) {
				sixthValue = currentValue;
			}
			
			slider.addChangeListener(new ParamChangeListener(this, currentValue, param));
			
			// Set ticks
			slider.setMajorTickSpacing( (int) param.tickSpacing );
			slider.setPaintTicks(true);
			slider.setPaintLabels(true);
			
			sliderPanel.add(slider, texts[23] + counter.getCount() + texts[20]);
			
			// Increment the index for labeling
			counter.setCount(counter.getCount() + 1);
		}
		
		// Return
		return slider;
	}
	
	/**
	 * Function for updating the window and body's transformation values.
	 * 
	 * @param recursive Do the effect recursively?
	 * @param transformModelOnly Take a new property map from the model instead of the editor's current properties?
	 */
	private void applyTransform(boolean recursive, boolean transformModelOnly) {
		
		// Get the converter
		Converter converter = AppContext4.getContext().getConverter();
		
		// Convert the position
		geometry.Displacement localPoint = converter.convertVector(position, true);
		
		// Convert the unit scale
		geometry.Displacement scaleVector = converter.convertVector(
							new geometry.Displacement(1,1,1), true);
		
		// Keep only the magnitudes
		scaleVector.x = Math.abs(scaleVector.x);
		scaleVector.y = Math.abs(scaleVector.y);
		scaleVector.z = Math.abs(scaleVector.z);
		
		// Identity matrix supplying the translation components
		geometry.Event matrixConverter = new geometry.Event();
		matrixConverter.setIdentity();
		
		geometry.Rotation newRotation = AngleConverter.compute(
							localPoint.x, localPoint.y, localPoint.z,
							angle, 
							axis.x, axis.y, axis.z,
							matrixConverter.m03, matrixConverter.m13, matrixConverter.m23,
							scaleVector.x, scaleVector.y, scaleVector.z);
		
		// Initialize the properties
		PropertyMap properties = null;
		
		if(transformModelOnly) {
			// Use the model as the source properties
			properties = model.newPropertyMap();
		}
		else {
			// Use the editor's current properties
			properties = body.getProperties();
		}
		
		// Transform the body
		body.applyTransform(	newRotation, 
									properties, 
									true, 
									true, 
									recursive, 
									true);
		
		// The rotation described by the properties
		geometry.Rotation baseRotation = new geometry.Rotation(
				Converter2.toRotation(properties, body));
		
		// Apply to children of this object
		applyToChildren(model, newRotation, baseRotation, recursive);
		
	}
	
	
	/**
	 * Applies the current transformation to the model's children
	 * @param parent
	 * @param parentRot
	 * @param localRot
	 * @param recursive Do the effect recursively?
	 */
	private void applyToChildren(Entity parent, geometry.Rotation parentRot, 
			geometry.Rotation localRot, boolean recursive) {
		
		ArrayList children = parent.getChildren();
		Entity child = null;
		
		// The body to edit
		Editor childBody = null;
		
		if(children != null) {
			if(children.size() > 0) {
				
				Drawing d =  parent.getEditor().getDrawing();
				
				// Compute transformation for children
				geometry.Rotation childTransformation = new geometry.Rotation();
				
				Iterator i = children.iterator();
				
				// Apply recursive transformation for children
				while(i.hasNext()) {
					
					child = (Entity) i.next();
					
					// The child's first task
					Task2 childJitter = (Task2) child.getTasks().get(0);
					boolean active = childJitter.isActive();
					
					// Get the child's body
					childBody = child.getEditor();
					
					if(active) {
						geometry.Point3 origin = childBody.getDrawing().getOrigin();
						
						// Skip the child if its origin is too far off
						if(d.length(origin.x, origin.y, origin.z) > 0.1)
							continue;
						
						if(childJitter.isActive()) {
							if(JOptionPane.showConfirmDialog(this, texts[22], 
									texts[7], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
								
								// Deactivate the task on confirmation
								childJitter.setActive(false);
							}
						}
					}
					
					// Reset to identity
					childTransformation.setIdentity();
					
					// Get child rotation
					PropertyMap childProperties = childBody.getProperties();
					geometry.Rotation childRot = 
							new geometry.Rotation(Converter2.toRotation(childProperties,
									childBody));
					
					// The combined transformation of model and parent
					childTransformation.mul(localRot);
					childTransformation.mul(parentRot);
					
					// Eliminate parents local transform
					geometry.Rotation parentInv = new geometry.Rotation(localRot);
					parentInv.invert();
					if(parentInv != null) {
						childTransformation.mul(parentInv);
					}
					
					// Put into recursive form
					applyToChildren(child, childTransformation, localRot, recursive);

					
					// Absolute transformation
					childTransformation.mul(childRot);
					
					// Transform the child model
					childBody.applyTransform(	childTransformation,
												childProperties,
												false,
												true,
												recursive,
												true);
				}
			}
		}
	}
	

	/**
	 * Follows a parameter slider of a {@link ParameterFrame}: the slider's value becomes the parameter's
	 * value in the frame, and the frame's shift (Y, Z) and turn (rotation and yaw about the vertical,
	 * pitch about X, roll about Y, each from the middle of its range) are worked out again from all
	 * six values and applied to the frame's object.
	 */
	static class ParamChangeListener implements ChangeListener {

		private final ParameterFrame owner;

		private final int initialValue;

		private final ParamSpec param;

		/**
		 * @param owner        the frame of the slider
		 * @param initialValue the value the slider started at (the middle of its range)
		 * @param param        the parameter the slider sets
		 */
		ParamChangeListener(ParameterFrame owner, int initialValue, ParamSpec param) {
			this.owner = owner;
			this.initialValue = initialValue;
			this.param = param;
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			int value = ((JSlider) e.getSource()).getValue();
			if (ParamSet.Y.equals(param.label)) {
				owner.firstValue = value;
			} else if (ParamSet.Z.equals(param.label)) {
				owner.secondValue = value;
			} else if (ParamSet.ROTATION.equals(param.label)) {
				owner.thirdValue = value;
			} else if (ParamSet.PITCH.equals(param.label)) {
				owner.fourthValue = value;
			} else if (ParamSet.ROLL.equals(param.label)) {
				owner.fifthValue = value;
			} else if (ParamSet.YAW.equals(param.label)) {
				owner.sixthValue = value;
			} else {
				return;
			}

			ParamSet params = owner.model.getParams();
			owner.position.set(0, offset(params.first, owner.firstValue), offset(params.second, owner.secondValue));

			double turn = Math.toRadians(offset(params.third, owner.thirdValue) + offset(params.sixth, owner.sixthValue));
			double pitch = Math.toRadians(offset(params.fourth, owner.fourthValue));
			double roll = Math.toRadians(offset(params.fifth, owner.fifthValue));
			Matrix3d rotation = new Matrix3d();
			rotation.rotZ(turn);
			Matrix3d about = new Matrix3d();
			about.rotY(roll);
			rotation.mul(about);
			about.rotX(pitch);
			rotation.mul(about);
			AxisAngle4d axisAngle = new AxisAngle4d();
			axisAngle.set(rotation);
			owner.axis.set(axisAngle.x, axisAngle.y, axisAngle.z);
			owner.angle = axisAngle.angle;

			owner.applyTransform(true, true);
		}

		/** How far the parameter's value is from the middle of its range; 0 for a parameter without a slider. */
		private double offset(ParamSpec spec, double value) {
			if (spec == param) {
				return value - initialValue;
			}
			if (!spec.enabled || !spec.visible) {
				return 0;
			}
			return value - (int) spec.middle();
		}
	}
}
