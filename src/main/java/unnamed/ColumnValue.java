package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A named member of an object, reached by reflection: a property read
 * through its getter (or field) and written through its setter, or a
 * handler method that takes a {@link PropertyMap} of arguments.
 */
public class ColumnValue {

	/** Method references taken from the pool and given back to it. */
	public static final List<MethodRef> acquired = new ArrayList<>();
	public static final List<MethodRef> released = new ArrayList<>();

	private final String name;
	private final Object source;
	private Object target;
	private Method method;

	public ColumnValue(String name, Object source) {
		this.name = name;
		this.source = source;
		this.target = source;
	}

	/** The object this member was asked of. */
	public Object getSource() {
		return source;
	}

	/** Reads this property of the source. */
	public Object value() {
		return readValue(source);
	}

	/** Reads this property of the given object. */
	public Object readValue(Object object) {
		return read(object, name);
	}

	/**
	 * Writes this property of the given object through its setter taking a
	 * string, or its field; returns whether it was written.
	 */
	public boolean writeValue(Object object, String value) {
		if (object == null) {
			return false;
		}
		if (object instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<Object, Object> map = (Map<Object, Object>) object;
			map.put(name, value);
			return true;
		}
		try {
			object.getClass().getMethod("set" + capitalized(name), String.class).invoke(object, value);
			return true;
		} catch (NoSuchMethodException e) {
			Field field = findField(object.getClass(), name);
			if (field == null || field.getType() != String.class) {
				return false;
			}
			try {
				field.set(object, value);
				return true;
			} catch (IllegalAccessException ex) {
				return false;
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			Log.logger.error(e.toString());
			return false;
		}
	}

	/** Finds the handler method on the object: one taking a property map, or none. */
	public Method resolve(Object object) {
		return resolve(object, null);
	}

	/**
	 * Finds the handler method on the object, taking the arguments map (or
	 * nothing); {@code null} when the object has no such method.
	 */
	public Method resolve(Object object, PropertyMap arguments) {
		target = object;
		method = null;
		if (object == null) {
			return null;
		}
		for (Method m : object.getClass().getMethods()) {
			if (!m.getName().equals(name)) {
				continue;
			}
			Class<?>[] types = m.getParameterTypes();
			if (types.length == 1 && types[0].isAssignableFrom(PropertyMap.class)) {
				method = m;
				return m;
			}
			if (types.length == 0 && method == null) {
				method = m;
			}
		}
		return method;
	}

	/** Finds the handler method on a menu factory. */
	public Method prepare(Object factory, PropertyMap arguments) {
		return resolve(factory, arguments);
	}

	/** Calls the handler method with the arguments and returns its result. */
	public Object execute(PropertyMap arguments) {
		if (method == null && resolve(target, arguments) == null) {
			return null;
		}
		try {
			return method.getParameterCount() == 0 ? method.invoke(target) : method.invoke(target, arguments);
		} catch (IllegalAccessException e) {
			Log.logger.error(e.toString());
			return null;
		} catch (InvocationTargetException e) {
			Log.logger.error(String.valueOf(e.getCause()));
			return null;
		}
	}

	public Object evaluate(PropertyMap arguments) {
		return execute(arguments);
	}

	public Object build(PropertyMap arguments) {
		return execute(arguments);
	}

	/**
	 * Reads a property path such as {@code owner.name} of an object: each
	 * step reads a map key, a getter or a field; {@code null} when a step is
	 * missing.
	 */
	public static Object resolve(String expression, Object object) {
		Object value = object;
		for (String step : expression.split("\\.")) {
			if (value == null) {
				return null;
			}
			value = read(value, step);
		}
		return value;
	}

	public static Object lookup(String expression, Object object) {
		return resolve(expression, object);
	}

	public static Object of(String expression, Object object) {
		return resolve(expression, object);
	}

	public static Object evaluate(String expression, Object object) {
		return resolve(expression, object);
	}

	private static Object read(Object object, String property) {
		if (object == null) {
			return null;
		}
		if (object instanceof Map) {
			return ((Map<?, ?>) object).get(property);
		}
		Class<?> type = object.getClass();
		for (String getter : new String[] {"get" + capitalized(property), "is" + capitalized(property), property}) {
			try {
				return type.getMethod(getter).invoke(object);
			} catch (NoSuchMethodException e) {
				// try the next form
			} catch (IllegalAccessException | InvocationTargetException e) {
				Log.logger.error(e.toString());
				return null;
			}
		}
		Field field = findField(type, property);
		try {
			return field == null ? null : field.get(object);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	private static Field findField(Class<?> type, String property) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(property);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException | RuntimeException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static String capitalized(String text) {
		return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}
}
