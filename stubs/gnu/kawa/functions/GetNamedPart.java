// Stand-in for Kawa's gnu.kawa.functions.GetNamedPart: (obj:name) gives a procedure that calls the
// object's public method of that name.
package gnu.kawa.functions;

import gnu.mapping.Procedure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetNamedPart {

	public static final Procedure getNamedPart = new Procedure() {
		@Override
		public Object applyN(Object[] args) {
			Object target = args[0];
			String name = args[1].toString();
			// Only public methods are reached by name here, whereas Kawa's getNamedPart also gives
			// fields and static class members.
			return new Procedure() {
				@Override
				public Object applyN(Object[] callArgs) throws Throwable {
					return invoke(target, name, callArgs);
				}
			};
		}
	};

	/**
	 * Calls the target's public method of that name that takes these arguments, a number being
	 * given as the parameter's number type.
	 */
	public static Object invoke(Object target, String name, Object[] args) throws Throwable {
		for (Method method : target.getClass().getMethods()) {
			if (!method.getName().equals(name) || method.getParameterCount() != args.length) {
				continue;
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] converted = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				converted[i] = convert(args[i], types[i]);
			}
			try {
				return method.invoke(target, converted);
			} catch (IllegalArgumentException e) {
				// An overload of the same name may take these arguments.
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + name + " for " + args.length + " arguments");
	}

	private static Object convert(Object value, Class<?> type) {
		if (!(value instanceof Number)) {
			return value;
		}
		Number number = (Number) value;
		if (type == int.class) {
			return number.intValue();
		}
		if (type == long.class) {
			return number.longValue();
		}
		if (type == float.class) {
			return number.floatValue();
		}
		return type == double.class ? number.doubleValue() : value;
	}
}
