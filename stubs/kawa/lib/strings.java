// Stand-in for Kawa's kawa.lib.strings: string-append, as a method and as a procedure.
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.FString;

public class strings extends ModuleBody {
	static final strings $instance = new strings();
	// Any number of arguments: at least 0, at most -1 (no bound).
	public static final ModuleMethod string$Mnappend = new ModuleMethod($instance, 1, "string-append", -4096);

	public static FString stringAppend(Object[] args) {
		StringBuilder joined = new StringBuilder();
		for (Object arg : args) {
			joined.append((CharSequence) arg);
		}
		return new FString(joined);
	}

	@Override
	public Object applyN(ModuleMethod proc, Object[] args) {
		return stringAppend(args);
	}
}
