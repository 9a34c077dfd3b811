package unnamed;

import geometry.Axis;
import geometry.Axis2;
import geometry.Box2;
import geometry.Matrix4;
import geometry.Matrix42;
import geometry.Plane;
import geometry.Point2;
import geometry.Point3;
import geometry.Vector3;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Tuple3f;

public class Gizmo extends Canvas {
   private static final double UNSELECTED_THICKNESS = 0.05000000074505806;
   private static final double SELECTED_THICKNESS = 0.20000000298023224;
   private static final String[] strings;

   static {
      // Decodes the packed string table: chunks of the first block use key 8, those of the second key 56
      String[] decoded = new String[17];
      int count = 0;
      String packed = "R2\u0002\u001BtaL\u0007R2\u0002\u001BtaN\u0007R2\u0002\u001BtaM\u0006S-\u001E\u001Fra\u000BG4\f\u0017oGqN)\u0013\b\bC$\u001A\u0013n`qR\u0007R2\u0002\u001BtaL\u0007R2\u0002\u001BtaN\u0001x";
      int packedLength = packed.length();
      char chunkLength = '\u0007';
      int position = -1;
      int key = 8;
      boolean secondBlock = false;

      while(true) {
         position++;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 40;
               break;
            case 1:
               mask = 85;
               break;
            case 2:
               mask = 126;
               break;
            case 3:
               mask = 114;
               break;
            case 4:
               mask = 8;
               break;
            case 5:
               mask = 12;
               break;
            default:
               mask = 28;
               break;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while(index < chars.length);

         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if(position < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }

         if(secondBlock) {
            break;
         }

         secondBlock = true;
         packed = "w\u0004<'_fM~\n(B\u00022+D]K~M'(_AP0\u0019./\u0010m\u0004q\u0015/9\u0010]W0\u0003)>\u0010UH|\u00021/T\nw\u0004<'_fM~\n\u001F\u0001I\u0001J(B\u00022+D]K~M'(_AP0\u0019./\u0010n\u0004q\u0015/9\u0010]W0\u0003)>\u0010UH|\u00021/T\u0007b\u00022+DQ}(B\u00022+D]K~M'(_AP0\u0019./\u0010l\u0004q\u0015/9\u0010]W0\u0003)>\u0010UH|\u00021/T";
         packedLength = packed.length();
         chunkLength = '\t';
         position = -1;
         key = 56;
      }

      strings = decoded;
   }

   public Gizmo(Factors factors, float size) {
      super(factors, size);
   }

   public static BranchGroup buildHandles(Factors factors, double scale, Axis2 xColor, Axis2 yColor, Axis2 zColor, boolean showX, boolean showY, boolean showZ, Object selection, AppearanceFactory2 appearanceFactory) {
      BranchGroup root = new BranchGroup();
      String[] flags = TransformMode.getFlags();
      root.setPickable(true);
      root.setCapability(17);
      MeasurementTool tool = MeasurementTool.getInstance();
      Box2 center = tool.getTarget() != null ? tool.getTarget().getCenter() : factors.getCenter();
      Plane xAxis = factors.getXAxis();
      Plane yAxis = factors.getYAxis();
      Plane zAxis = factors.getZAxis();
      Matrix42 basis = AngleConverter.buildBasis(center, xAxis, yAxis, zAxis);
      Transform3D rootTransform = new Transform3D();
      rootTransform.set(basis);
      rootTransform.setScale(new Vector3(scale, scale, scale));
      TransformGroup handles = new TransformGroup(rootTransform);
      handles.setCapability(18);
      handles.setCapability(13);
      root.addChild(handles);
      String selected = selection != null ? (String)selection : null;
      boolean showCenter = true;
      Object handleGeometry = Shapes.loadGeometry(strings[5]);

      if(showY) {
         AppearanceState state;
         double thickness;
         boolean drawHandle;
         if(strings[15].equals(selected)) {
            state = AppearanceState.SELECTED;
            thickness = SELECTED_THICKNESS;
            HighlightOverlay.drawLine(root, center, yAxis, DefaultAppearances.WHITE_COLOR, strings[12], appearanceFactory, true, true, "");
            drawHandle = true;
            showCenter = false;
            if(flags != null) {
               state = AppearanceState.UNSELECTED;
               thickness = UNSELECTED_THICKNESS;
               drawHandle = selected == null || selected.equals("");
            }
         } else {
            state = AppearanceState.UNSELECTED;
            thickness = UNSELECTED_THICKNESS;
            drawHandle = selected == null || selected.equals("");
         }

         if(drawHandle) {
            Appearance appearance = AppearanceFactory2.createAppearance(state, strings[11], "", null, DefaultAppearances.vectorToColor(yColor), appearanceFactory, true);
            Shape3D shape = Shapes.createShape(handleGeometry, appearance);
            Transform3D handleTransform = new Transform3D();
            handleTransform.setScale(new Vector3(1.0D, thickness, 1.0D));
            TransformGroup handleGroup = new TransformGroup(handleTransform);
            handleGroup.addChild(shape);
            handles.addChild(handleGroup);
            Factors ringFactors = new Factors();
            ringFactors.setAxis((Axis)VectorMath.unitY(), false);
            handles.addChild(Cylinders.createRingShape(Cylinders.createCircle(ringFactors, 1.0D, 64), true, yColor, 0.0F, appearance, true));
         }
      }

      if(showX) {
         AppearanceState state;
         double thickness;
         boolean drawHandle;
         if(strings[0].equals(selected)) {
            state = AppearanceState.SELECTED;
            thickness = SELECTED_THICKNESS;
            HighlightOverlay.drawLine(root, center, xAxis, DefaultAppearances.WHITE_COLOR, strings[8], appearanceFactory, true, true, "");
            drawHandle = true;
            showCenter = false;
            if(flags != null) {
               state = AppearanceState.UNSELECTED;
               thickness = UNSELECTED_THICKNESS;
               drawHandle = selected == null || selected.equals("");
            }
         } else {
            state = AppearanceState.UNSELECTED;
            thickness = UNSELECTED_THICKNESS;
            drawHandle = selected == null || selected.equals("");
         }

         if(drawHandle) {
            Appearance appearance = AppearanceFactory2.createAppearance(state, strings[9], "", null, DefaultAppearances.vectorToColor(xColor), appearanceFactory, true);
            Shape3D shape = Shapes.createShape(handleGeometry, appearance);
            Transform3D handleTransform = new Transform3D();
            handleTransform.rotZ(1.5707963267948966D);
            handleTransform.setScale(new Vector3(1.0D, thickness, 1.0D));
            TransformGroup handleGroup = new TransformGroup(handleTransform);
            handleGroup.addChild(shape);
            handles.addChild(handleGroup);
            Factors ringFactors = new Factors();
            ringFactors.setAxis((Axis)VectorMath.unitX(), false);
            handles.addChild(Cylinders.createRingShape(Cylinders.createCircle(ringFactors, 1.0D, 64), true, xColor, 0.0F, appearance, true));
         }
      }

      if(showZ) {
         AppearanceState state;
         double thickness;
         boolean drawHandle;
         if(strings[7].equals(selected)) {
            state = AppearanceState.SELECTED;
            thickness = SELECTED_THICKNESS;
            HighlightOverlay.drawLine(root, center, zAxis, DefaultAppearances.WHITE_COLOR, strings[13], appearanceFactory, true, true, "");
            drawHandle = true;
            showCenter = false;
            if(flags != null) {
               state = AppearanceState.UNSELECTED;
               thickness = UNSELECTED_THICKNESS;
               drawHandle = selected == null || selected.equals("");
            }
         } else {
            state = AppearanceState.UNSELECTED;
            thickness = UNSELECTED_THICKNESS;
            drawHandle = selected == null || selected.equals("");
         }

         if(drawHandle) {
            Appearance appearance = AppearanceFactory2.createAppearance(state, strings[9], "", null, DefaultAppearances.vectorToColor(zColor), appearanceFactory, true);
            Shape3D shape = Shapes.createShape(handleGeometry, appearance);
            Transform3D handleTransform = new Transform3D();
            handleTransform.rotX(1.5707963267948966D);
            handleTransform.setScale(new Vector3(1.0D, thickness, 1.0D));
            TransformGroup handleGroup = new TransformGroup(handleTransform);
            handleGroup.addChild(shape);
            handles.addChild(handleGroup);
            Factors ringFactors = new Factors();
            ringFactors.setAxis((Axis)VectorMath.unitZ(), false);
            handles.addChild(Cylinders.createRingShape(Cylinders.createCircle(ringFactors, 1.0D, 64), true, zColor, 0.0F, appearance, true));
         }
      }

      // The center sphere is only drawn while no axis is selected
      if(showCenter) {
         AppearanceState state = AppearanceState.SELECTED;
         Appearance appearance = AppearanceFactory2.createAppearance(state, strings[4], "", null, DefaultAppearances.WHITE_COLOR, appearanceFactory, true);
         Shape3D centerShape = new Shape3D();
         Shapes.applyGeometry(centerShape, Shapes.loadGeometry(strings[3]));
         centerShape.setAppearance(appearance);
         Transform3D centerTransform = new Transform3D();
         centerTransform.setScale(new Vector3(0.99D, 0.99D, 0.99D));
         TransformGroup centerGroup = new TransformGroup(centerTransform);
         centerGroup.addChild(centerShape);
         handles.addChild(centerGroup);
      }

      if(Logger2.getActive() != null) {
         TransformMode.setFlags(new String[2]);
      }

      return root;
   }

   @Override
   public TransformHolder findClosestHandle(MeasurementTool tool, AppearanceFactory2 appearanceFactory, Point2 firstPoint, Point2 secondPoint, boolean allowX, boolean allowY, boolean allowZ) {
      TransformHolder result = new TransformHolder();
      Matrix4 transform = new Matrix4();
      transform.setIdentity();
      if(!tool.initialized) {
         return result;
      }

      if(appearanceFactory == null) {
         return result;
      }

      Factors target = tool.getTarget();
      float radius = tool.scale;
      Box2 center = target.getCenter();
      HandleGeometry geometry = new HandleGeometry(appearanceFactory, secondPoint, firstPoint, tool.transform);
      Point3 cursor = geometry.cursorPoint;
      Vector3 viewDirection = geometry.viewDirection;
      Point3 rayOrigin = geometry.rayOrigin;
      Point3 rayEnd = VectorMath.translate(rayOrigin, geometry.rayDirection);
      Point3 origin = new Point3(center);
      Vector3 xVector = target.getXVector();
      Vector3 yVector = target.getYVector();
      Vector3 zVector = target.getZVector();
      double tolerance = 0.5D;
      Point3 zHit = Intersections.intersectRing(origin, zVector, radius, 0.20000000298023224D * radius, rayOrigin, rayEnd, false, tolerance);
      Point3 yHit = Intersections.intersectRing(origin, yVector, radius, 0.20000000298023224D * radius, rayOrigin, rayEnd, false, tolerance);
      Point3 xHit = Intersections.intersectRing(origin, xVector, radius, 0.20000000298023224D * radius, rayOrigin, rayEnd, false, tolerance);
      if(zHit != null && !allowZ) {
         Log.logger.error(strings[14]);
      }

      if(yHit != null && !allowY) {
         Log.logger.error(strings[10]);
      }

      if(xHit != null && !allowX) {
         Log.logger.error(strings[16]);
      }

      Plane axis = null;
      Point3 hit = null;
      double closest = Double.POSITIVE_INFINITY;
      String kind = "";
      if(zHit != null && allowZ) {
         double distance = VectorMath.distance(cursor, zHit);
         if(distance < closest) {
            axis = target.getZAxis();
            hit = zHit;
            closest = distance;
            kind = strings[1];
         }
      }

      if(yHit != null && allowY) {
         double distance = VectorMath.distance(cursor, yHit);
         if(distance < closest) {
            axis = target.getYAxis();
            hit = yHit;
            closest = distance;
            kind = strings[2];
         }
      }

      if(xHit != null && allowX) {
         double distance = VectorMath.distance(cursor, xHit);
         if(distance < closest) {
            axis = target.getXAxis();
            hit = xHit;
            closest = distance;
            kind = strings[6];
         }
      }

      if(axis != null && hit != null) {
         Factors rotationFactors = new Factors();
         rotationFactors.setCenter((Tuple3f)center);
         rotationFactors.setPlane(axis, false);
         MeasurementTool state = createRotationState(rotationFactors, hit, cursor, viewDirection, 0.0D);
         tool.startPoint = state.startPoint;
         tool.endPoint = state.endPoint;
         tool.firstNormal = state.firstNormal;
         tool.secondNormal = state.secondNormal;
         tool.offset = state.offset;
         tool.kind = kind;
         transform = state.getSettingsTransform();
      }

      tool.setSettingsTransform(transform);
      result.transform = transform;
      return result;
   }

   @Override
   public void applyHandleState(SceneObject sceneObject, Vector3 direction, double angle, MeasurementTool tool) {
      tool.offset = angle;
      Point3 point = new Point3(sceneObject.getBoundsPoint(false));
      Plane axis = new Plane(direction);
      tool.setSettingsTransform(AngleConverter.rotationAround(new Vector3(axis), tool.offset, point));
      tool.startPoint = point;
      tool.endPoint = point;
      tool.firstNormal = null;
      tool.secondNormal = new Vector3(axis);
   }

   public static MeasurementTool createRotationState(Factors factors, Point3 hit, Point3 cursor, Vector3 viewDirection, double snapAngle) {
      MeasurementTool state = new MeasurementTool();
      Box2 center = factors.getCenter();
      Plane axis = factors.getZAxis();
      Point3 localHit = factors.toLocal(hit);
      Point3 start = new Point3(factors.toWorld(localHit.x, localHit.y, 0.0D));
      Vector3 toCursor = VectorMath.directionTo(center, VectorMath.intersectPlane(center, axis, cursor, viewDirection));
      Vector3 toStart = VectorMath.directionTo(center, start);
      Vector3 perpendicular = VectorMath.cross(axis, toStart);
      String[] flags = TransformMode.getFlags();
      double cosine = VectorMath.dot(toCursor, toStart);
      double side = VectorMath.dot(toCursor, perpendicular);
      Point3 end = VectorMath.offset(center, toCursor);
      double acos = Math.acos(cosine);
      double angle = side > 0.0D ? acos : -acos;
      if(snapAngle != 0.0D) {
         angle = Math.round(angle / snapAngle) * snapAngle;
      }

      Matrix4 rotation = AngleConverter.rotation(axis, angle, center);
      state.startPoint = start;
      state.endPoint = end;
      state.firstNormal = null;
      state.secondNormal = new Vector3(axis);
      state.offset = angle;
      state.setSettingsTransform(rotation);
      state.kind = strings[7];
      state.setTarget(factors);
      if(flags != null) {
         Logger2.print("");
      }

      return state;
   }
}
