// Stand-in for App Inventor's Scheme runtime module: the REPL flag, the current form, and the calls
// that set component properties and call component methods by name, found in the current form's
// environment.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;

import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Environment;
import gnu.mapping.Symbol;
import kawa.standard.Scheme;

import java.util.ArrayList;
import java.util.List;

public class runtime {
	public static final runtime $instance = new runtime();
	/** True in the companion (REPL); a built app runs with false. */
	public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
	/** The form whose environment names the components. */
	public static Object $Stthis$Mnform$St;

	/** The module body: its definitions are the static fields, so nothing is left to run. */
	public void run() {
	}

	public static void setThisForm() {
		$Stthis$Mnform$St = Form.getActiveForm();
	}

	public static void initRuntime() {
		setThisForm();
	}

	public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type) throws Throwable {
		return GetNamedPart.invoke(lookup(component), property.toString(), new Object[]{coerce(value, type)});
	}

	public static Object callComponentMethod(Object component, Object method, Object args, Object types) throws Throwable {
		List<Object> values = new ArrayList<>();
		for (Object arg = args, type = types; arg != LList.Empty; arg = ((Pair) arg).getCdr(), type = ((Pair) type).getCdr()) {
			values.add(coerce(((Pair) arg).getCar(), ((Pair) type).getCar()));
		}
		return GetNamedPart.invoke(lookup(component), method.toString(), values.toArray());
	}

	public static void addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
		formEnvironment().put(name, value);
	}

	/** Creates a component at once in the named container, binds it, sets its properties and initializes it. */
	public static Object addComponentWithinRepl(Object containerName, Object type, Object name, Object initThunk) throws Throwable {
		Object component = Invoke.make.apply2(type, lookup(containerName));
		addToCurrentFormEnvironment((Symbol) name, component);
		Scheme.applyToArgs.apply1(initThunk);
		((Form) $Stthis$Mnform$St).callInitialize(component);
		return component;
	}

	private static Environment formEnvironment() throws Throwable {
		return (Environment) SlotGet.field.apply2($Stthis$Mnform$St, "form$Mnenvironment");
	}

	/** A symbol names a component bound in the current form's environment; anything else is the component. */
	private static Object lookup(Object component) throws Throwable {
		return component instanceof Symbol ? formEnvironment().get((Symbol) component) : component;
	}

	/** text gives a String and boolean a Boolean; a number stays a number until the call gives it the parameter's type. */
	private static Object coerce(Object value, Object type) {
		switch (type.toString()) {
			case "text":
				return value == null ? null : value.toString();
			case "boolean":
				// Any value other than #f becomes true here, whereas App Inventor's runtime treats
				// a non-boolean as not coercible and reports an error.
				return !Boolean.FALSE.equals(value);
			default:
				return value;
		}
	}
}
