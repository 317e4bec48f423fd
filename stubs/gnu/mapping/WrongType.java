// Stand-in for Kawa's gnu.mapping.WrongType: an argument of a procedure had the wrong type.
package gnu.mapping;

public class WrongType extends RuntimeException {

	public WrongType(ClassCastException cause, String procname, int argno, Object argValue) {
		super("argument " + argno + " to '" + procname + "' has the wrong type ("
				+ (argValue == null ? "null" : argValue.getClass().getName()) + ")", cause);
	}
}
