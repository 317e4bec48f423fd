// Stand-in for Kawa's gnu.kawa.reflect.Invoke: (make class arg ...) builds a new object of the named
// class from its public constructor that takes those arguments.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class Invoke {

	public static final Procedure make = new Procedure() {
		@Override
		public Object applyN(Object[] args) throws Throwable {
			// The type is found only from the text of its name, so a Class object given here
			// fails, whereas Kawa's make accepts one.
			Class<?> type = Class.forName(args[0].toString());
			Object[] values = Arrays.copyOfRange(args, 1, args.length);
			for (Constructor<?> constructor : type.getConstructors()) {
				if (constructor.getParameterCount() != values.length) {
					continue;
				}
				try {
					return constructor.newInstance(values);
				} catch (IllegalArgumentException e) {
					// Another constructor may take these arguments.
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
			throw new NoSuchMethodException("no constructor of " + type.getName() + " takes these arguments");
		}
	};
}
