// Stand-in for Kawa's gnu.lists.LList: a Scheme list, either Empty or a chain of Pairs.
package gnu.lists;

public class LList {
	public static final LList Empty = new LList();

	LList() {
	}

	public static LList makeList(Object[] values, int offset) {
		LList list = Empty;
		for (int i = values.length - 1; i >= offset; i--) {
			list = new Pair(values[i], list);
		}
		return list;
	}

	public static Pair list2(Object a, Object b) {
		return new Pair(a, new Pair(b, Empty));
	}

	public static Pair list4(Object a, Object b, Object c, Object d) {
		return new Pair(a, new Pair(b, list2(c, d)));
	}

	/** Reverses the list by turning its own pairs around. */
	public static LList reverseInPlace(LList list) {
		LList reversed = Empty;
		while (list != Empty) {
			Pair pair = (Pair) list;
			list = (LList) pair.cdr;
			pair.cdr = reversed;
			reversed = pair;
		}
		return reversed;
	}
}
