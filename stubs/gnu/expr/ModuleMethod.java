// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure of a module, told apart by its selector.
// numArgs packs the arity: the least count in its low 12 bits, the most above them (-1: any).
package gnu.expr;

import gnu.mapping.Procedure;

import java.util.HashMap;
import java.util.Map;

public class ModuleMethod extends Procedure {
	public final ModuleBody module;
	public final int selector;
	private final Object name;
	private final int numArgs;
	private final Map<String, Object> properties = new HashMap<>();

	public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
		this.module = module;
		this.selector = selector;
		this.name = name;
		this.numArgs = numArgs;
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	@Override
	public Object applyN(Object[] args) throws Throwable {
		int max = numArgs >> 12;
		if (args.length < (numArgs & 0xfff) || (max >= 0 && args.length > max)) {
			// This throws a plain IllegalArgumentException, whereas Kawa's arity check throws
			// WrongArguments, a subclass of it.
			throw new IllegalArgumentException(this + " called with " + args.length + " arguments");
		}
		switch (args.length) {
			case 0:
				return module.apply0(this);
			case 1:
				return module.apply1(this, args[0]);
			case 2:
				return module.apply2(this, args[0], args[1]);
			case 3:
				return module.apply3(this, args[0], args[1], args[2]);
			case 4:
				return module.apply4(this, args[0], args[1], args[2], args[3]);
			default:
				return module.applyN(this, args);
		}
	}

	@Override
	public String toString() {
		return "#<procedure " + (name == null ? "" : name) + ">";
	}
}
