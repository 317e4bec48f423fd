// Stand-in for Kawa's kawa.standard.Scheme: the language, with its apply procedures.
package kawa.standard;

import gnu.expr.Language;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Scheme extends Language {
	private static final Scheme instance = new Scheme();

	/** (f arg ...): calls its first argument with the rest. */
	public static final Procedure applyToArgs = new Procedure() {
		@Override
		public Object applyN(Object[] args) throws Throwable {
			return ((Procedure) args[0]).applyN(Arrays.copyOfRange(args, 1, args.length));
		}
	};

	/** (apply f list): calls f with the elements of the list. */
	public static final Procedure apply = new Procedure() {
		@Override
		public Object applyN(Object[] args) throws Throwable {
			List<Object> elements = new ArrayList<>();
			// Takes only f and one list, unlike Kawa's apply, which also accepts arguments before
			// the final list.
			for (Object rest = args[1]; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
				elements.add(((Pair) rest).getCar());
			}
			return ((Procedure) args[0]).applyN(elements.toArray());
		}
	};

	public static Scheme getInstance() {
		return instance;
	}
}
