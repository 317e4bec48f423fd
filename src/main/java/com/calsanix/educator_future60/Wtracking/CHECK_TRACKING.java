/*
 * Builds a screen form that holds a WebViewer and an AdMob component, sets their properties, and
 * wires two event handlers that each ask the ad component to load an ad. run(CallContext) goes
 * through each registration step. When the runtime's REPL flag is not FALSE it applies the step at
 * once through runtime. Otherwise it pushes the step onto this form's pending lists, which $define
 * later consumes in a fixed order: events, global variables, after-creation promises, component
 * construction, property thunks, then each component's Initialize. The form environment maps
 * symbols to this form, its components and its handler procedures, and dispatchEvent finds
 * handlers there. CheckTrackingFrame routes each ModuleMethod selector back to these methods.
 */
package com.calsanix.educator_future60.Wtracking;

import com.google.appinventor.components.runtime.AdMob;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

public class CHECK_TRACKING extends Form implements Runnable {
	/**
	 * Current form instance. run clears it, and $define sets it to this only after run returns, so
	 * during run it is always null.
	 */
	public static CHECK_TRACKING CHECK_TRACKING;
	/**
	 * Zero-argument thunk (selector 15) whose result, null, becomes the value of the
	 * *the-null-value* global in $define.
	 */
	static ModuleMethod nullValueThunk;

	/**
	 * Every step below branches on the same REPL flag. Because the list-building helpers cons onto
	 * the front, queued entries end up newest-first, and $define reverses some lists to restore
	 * registration order.
	 */
	public final void run(CallContext $ctx) throws Throwable {
		Consumer $result = $ctx.consumer;
		runtime.$instance.run();
		this.debugForm = Boolean.FALSE;

		// The environment is named after the form symbol, so it is "CHECK_TRACKING", and the
		// global one below is "CHECK_TRACKING-global-vars".
		this.form$Mnenvironment = Environment.make(misc.symbol$To$String(CHECK_TRACKING.formNameSymbol));

		FString globalsName = strings.stringAppend(new Object[]{misc.symbol$To$String(CHECK_TRACKING.formNameSymbol), "-global-vars"});

		this.global$Mnvar$Mnenvironment = Environment.make(globalsName == null ? null : globalsName.toString());
		CHECK_TRACKING.CHECK_TRACKING = null;
		this.form$Mnname$Mnsymbol = CHECK_TRACKING.formNameSymbol;
		// Pending lists start empty on every run, so entries from an earlier run are not replayed
		// by $define.
		this.events$Mnto$Mnregister = LList.Empty;
		this.components$Mnto$Mncreate = LList.Empty;
		this.global$Mnvars$Mnto$Mncreate = LList.Empty;
		this.form$Mndo$Mnafter$Mncreation = LList.Empty;
		runtime.$instance.run();

		// In the REPL, form properties are set now and the Title result is written to the
		// consumer. Otherwise a Promise over setFormProperties (selector 17) is queued and forced
		// in $define before any component is created.
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.appNameSymbol, "Wtracking", CHECK_TRACKING.textSymbol);
			runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.sizingSymbol, "Responsive", CHECK_TRACKING.textSymbol);
			Values.writeValues(runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.titleSymbol, "CHECK_TRACKING", CHECK_TRACKING.textSymbol), $result);
		} else {
			addToFormDoAfterCreation(new Promise(CHECK_TRACKING.afterCreationInit));
		}
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			// The handler's symbol CHECK_TRACKING$Initialize matches the full event name that
			// lookupHandler derives for component "CHECK_TRACKING" and event "Initialize".
			runtime.addToCurrentFormEnvironment(CHECK_TRACKING.initializeFormSymbol, CHECK_TRACKING$Initialize);
		} else {
			addToFormEnvironment(CHECK_TRACKING.initializeFormSymbol, CHECK_TRACKING$Initialize);
		}
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "CHECK_TRACKING", "Initialize");
		} else {
			// Queues the pair (CHECK_TRACKING . Initialize), which $define turns into an event
			// delegation registration.
			addToEvents(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.initializeSymbol);
		}
		// Cleared here and filled in by $define, which stores the constructed component into this
		// field by name.
		this.WebViewer1 = null;
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			// Both paths use thunks that set the same three properties. The REPL one (selector 19)
			// runs as the component is added, and the list one (selector 20) runs in $define's
			// property pass.
			Values.writeValues(runtime.addComponentWithinRepl(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.webViewerTypeName, CHECK_TRACKING.webViewer1Symbol, CHECK_TRACKING.webViewerReplInit), $result);
		} else {
			addToComponents(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.webViewerTypeNameForList, CHECK_TRACKING.webViewer1Symbol, CHECK_TRACKING.webViewerListInit);
		}
		// AdMob1 is queued after WebViewer1, so after $define reverses the list it is constructed,
		// initialized and given its properties second.
		this.AdMob1 = null;
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			Values.writeValues(runtime.addComponentWithinRepl(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.adMobTypeName, CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.adMobReplInit), $result);
		} else {
			addToComponents(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.adMobTypeNameForList, CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.adMobListInit);
		}
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			runtime.addToCurrentFormEnvironment(CHECK_TRACKING.adMob1AdLoadedSymbol, AdMob1$AdLoaded);
		} else {
			addToFormEnvironment(CHECK_TRACKING.adMob1AdLoadedSymbol, AdMob1$AdLoaded);
		}
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
			EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "AdMob1", "AdLoaded");
		} else {
			addToEvents(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.adLoadedSymbol);
		}
		// Called only after every component, handler and event has been registered or queued.
		runtime.initRuntime();
	}

	/**
	 * Returns the result of the last property set, Title. Both the REPL branch of run and the
	 * queued after-creation promise use these same three values.
	 */
	static Object setFormProperties() throws Throwable {
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.appNameSymbol, "Wtracking", CHECK_TRACKING.textSymbol);
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.sizingSymbol, "Responsive", CHECK_TRACKING.textSymbol);
		return runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.formNameSymbol, CHECK_TRACKING.titleSymbol, "CHECK_TRACKING", CHECK_TRACKING.textSymbol);
	}

	/**
	 * Makes this the current form, then calls LoadAd on AdMob1 with empty argument lists.
	 */
	public Object CHECK_TRACKING$Initialize() throws Throwable {
		runtime.setThisForm();
		return runtime.callComponentMethod(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.loadAdSymbol, LList.Empty, LList.Empty);
	}

	static Object initWebViewerForRepl() throws Throwable {
		// The same IntNum -2 goes to both Height and Width and is coerced as a number.
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.webViewer1Symbol, CHECK_TRACKING.heightSymbol, CHECK_TRACKING.automaticSize, CHECK_TRACKING.numberSymbol);
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.webViewer1Symbol, CHECK_TRACKING.widthSymbol, CHECK_TRACKING.automaticSize, CHECK_TRACKING.numberSymbol);
		return runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.webViewer1Symbol, CHECK_TRACKING.homeUrlSymbol, "http://tracking.example/?from=singlemessage&isappinstalled=0", CHECK_TRACKING.textSymbol);
	}

	/**
	 * Identical to the REPL variant. This one runs from the components list during $define
	 * instead.
	 */
	static Object initWebViewerForList() throws Throwable {
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.webViewer1Symbol, CHECK_TRACKING.heightSymbol, CHECK_TRACKING.automaticSize, CHECK_TRACKING.numberSymbol);
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.webViewer1Symbol, CHECK_TRACKING.widthSymbol, CHECK_TRACKING.automaticSize, CHECK_TRACKING.numberSymbol);
		return runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.webViewer1Symbol, CHECK_TRACKING.homeUrlSymbol, "http://tracking.example/?from=singlemessage&isappinstalled=0", CHECK_TRACKING.textSymbol);
	}

	/**
	 * Sets the ad unit text, Width -2, TargetAge 1 (both coerced as numbers) and TargetForChildren
	 * true (coerced as boolean).
	 */
	static Object initAdMobForRepl() throws Throwable {
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.adUnitIdSymbol, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", CHECK_TRACKING.textSymbol);
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.widthSymbol, CHECK_TRACKING.automaticSize, CHECK_TRACKING.numberSymbol);
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.targetAgeSymbol, CHECK_TRACKING.targetAgeValue, CHECK_TRACKING.numberSymbol);
		return runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.targetForChildrenSymbol, Boolean.TRUE, CHECK_TRACKING.booleanSymbol);
	}

	static Object initAdMobForList() throws Throwable {
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.adUnitIdSymbol, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", CHECK_TRACKING.textSymbol);
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.widthSymbol, CHECK_TRACKING.automaticSize, CHECK_TRACKING.numberSymbol);
		runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.targetAgeSymbol, CHECK_TRACKING.targetAgeValue, CHECK_TRACKING.numberSymbol);
		return runtime.setAndCoerceProperty$Ex(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.targetForChildrenSymbol, Boolean.TRUE, CHECK_TRACKING.booleanSymbol);
	}

	/**
	 * Each AdLoaded event issues another LoadAd call on the same component, the same call
	 * Initialize makes.
	 */
	public Object AdMob1$AdLoaded() throws Throwable {
		runtime.setThisForm();
		return runtime.callComponentMethod(CHECK_TRACKING.adMob1Symbol, CHECK_TRACKING.loadAdSymbol, LList.Empty, LList.Empty);
	}


	/**
	 * Every message is discarded, yet callers still build the formatted string before calling it.
	 */
	public void androidLogForm(Object message) {
		// Logging is disabled for this form.
	}

	/**
	 * Binds symbol to value. dispatchEvent and $define's component pass later read these bindings
	 * back.
	 */
	public void addToFormEnvironment(Symbol symbol, Object value) {
		androidLogForm(Format.formatToString(0, new Object[]{"Adding ~A to env ~A with value ~A", symbol, this.form$Mnenvironment, value}));
		this.form$Mnenvironment.put(symbol, value);
	}

	/**
	 * Returns defaultValue in two cases: the environment has not been created yet (before run), or
	 * the symbol is unbound.
	 */
	public Object lookupInFormEnvironment(Symbol symbol, Object defaultValue) {
		boolean hasEnvironment = this.form$Mnenvironment != null;
		return hasEnvironment ? (this.form$Mnenvironment.isBound(symbol) ? this.form$Mnenvironment.get(symbol) : defaultValue) : defaultValue;
	}

	/**
	 * With FALSE as the default, a missing binding and a binding to FALSE look the same to
	 * callers.
	 */
	public Object lookupInFormEnvironment(Symbol symbol) {
		return this.lookupInFormEnvironment(symbol, Boolean.FALSE);
	}

	/**
	 * Unlike lookupInFormEnvironment, this does not check for a null environment, so it requires
	 * run to have created it.
	 */
	public boolean isBoundInFormEnvironment(Symbol symbol) {
		return this.form$Mnenvironment.isBound(symbol);
	}

	public void addToGlobalVarEnvironment(Symbol symbol, Object value) {
		androidLogForm(Format.formatToString(0, new Object[]{"Adding ~A to env ~A with value ~A", symbol, this.global$Mnvar$Mnenvironment, value}));
		this.global$Mnvar$Mnenvironment.put(symbol, value);
	}

	/**
	 * Stores a (component . event) pair at the front. $define walks this list without reversing
	 * it, so if Initialize was queued before AdLoaded, AdLoaded is registered first.
	 */
	public void addToEvents(Object componentName, Object eventName) {
		this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
	}

	/**
	 * Each entry is a four-element list (container type name thunk), read back by position with
	 * car, cadr, caddr and cadddr.
	 */
	public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
		this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.components$Mnto$Mncreate);
	}

	/**
	 * Each entry is a two-element list (var thunk). $define binds var to the value the thunk
	 * returns.
	 */
	public void addToGlobalVars(Object var, Object valueThunk) {
		this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valueThunk), this.global$Mnvars$Mnto$Mncreate);
	}

	/**
	 * Thunks are forced by $define in registration order, after reversal.
	 */
	public void addToFormDoAfterCreation(Object thunk) {
		this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
	}

	public void sendError(Object error) {
		RetValManager.sendError(error == null ? null : error.toString());
	}

	/**
	 * Fetches the message through Kawa's named-part call of getMessage and raises an alert. The
	 * alert uses the YailRuntimeError's own error type when there is one, else "Runtime Error".
	 * Any Throwable raised while doing this is rethrown unchecked.
	 */
	public void processException(Object ex) {
		try {
			Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, CHECK_TRACKING.getMessageSymbol));
			RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error", "End Application");
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * The event runs only if the registered name is bound in the form environment and the bound
	 * object is the very component firing it (== identity). The handler gets args as a Scheme list
	 * and true is returned. If the handler throws, the exception is logged and alerted, and false
	 * is returned. An unbound name unregisters the delegation so it is not routed here again.
	 */
	@Override
	public boolean dispatchEvent(Component componentObject, final String registeredComponentName, final String eventName, final Object[] args) {
		SimpleSymbol registeredObject = misc.string$To$Symbol(registeredComponentName);
		if (this.isBoundInFormEnvironment(registeredObject)) {
			if (this.lookupInFormEnvironment(registeredObject) == componentObject) {
				Object handler = this.lookupHandler(registeredComponentName, eventName);
				try {
					Scheme.apply.apply2(handler, LList.makeList(args, 0));
					return true;
				} catch (Throwable exception) {
					this.androidLogForm(exception.getMessage());
					exception.printStackTrace();
					this.processException(exception);
				}
			}
		} else
			EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
		return false;
	}

	public Object lookupHandler(Object componentName, Object eventName) {
		// A null name or event becomes a null string instead of causing a NullPointerException.
		String fullEventName = EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null);
		return this.lookupInFormEnvironment(misc.string$To$Symbol(fullEventName));
	}

	/**
	 * Errors thrown by run are reported and definition continues. From here on, only
	 * YailRuntimeError is alerted, and any other Throwable leaves through rethrow.
	 */
	@Override
	public void $define() {
		try {
			Language.setDefaults(Scheme.getInstance());

			try {
				this.run();
			} catch (Exception ex) {
				androidLogForm(ex.getMessage());
				processException(ex);
			}

			// Binding the form symbol to this must precede component creation, because each
			// component's container name, CHECK_TRACKING, is resolved through this binding.
			CHECK_TRACKING.CHECK_TRACKING = this;
			this.addToFormEnvironment(CHECK_TRACKING.formNameSymbol, this);

			Pair pair;

			// Walks the events list as stored, newest first. A non-pair tail raises WrongType.
			for (Object rest = this.events$Mnto$Mnregister; rest != LList.Empty; rest = pair.getCdr()) {
				try {
					pair = (Pair) rest;
				} catch (ClassCastException e) {
					throw new WrongType(e, "arg0", -2, rest);
				}

				Object eventInfo = pair.getCar();
				Object componentName = lists.car.apply1(eventInfo);
				Object eventName = lists.cdr.apply1(eventInfo);
				EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString());
			}

			try {
				// Added last, so after reversal *the-null-value* is evaluated after any globals
				// registered earlier.
				this.addToGlobalVars(CHECK_TRACKING.nullValueSymbol, CHECK_TRACKING.nullValueThunk);
				LList varValPairs = lists.reverse(this.global$Mnvars$Mnto$Mncreate);

				for (Object rest = varValPairs; rest != LList.Empty; rest = pair.getCdr()) {
					try {
						pair = (Pair) rest;
					} catch (ClassCastException e) {
						throw new WrongType(e, "arg0", -2, rest);
					}

					Object varValPair = pair.getCar();
					Object var = lists.car.apply1(varValPair);
					Object valueThunk = lists.cadr.apply1(varValPair);
					Symbol symbol;
					try {
						symbol = (Symbol) var;
					} catch (ClassCastException e) {
						throw new WrongType(e, "add-to-global-var-environment", 0, var);
					}

					// The thunk is applied with no arguments, and its result becomes the global's
					// value.
					this.addToGlobalVarEnvironment(symbol, Scheme.applyToArgs.apply1(valueThunk));
				}

				// Reversed so promises are forced in the order they were queued. Here that is the
				// setFormProperties promise, when it was queued in the non-REPL path.
				for (Object rest = lists.reverse(this.form$Mndo$Mnafter$Mncreation); rest != LList.Empty; rest = pair.getCdr()) {
					try {
						pair = (Pair) rest;
					} catch (ClassCastException e) {
						throw new WrongType(e, "arg0", -2, rest);
					}

					misc.force(pair.getCar());
				}
				// Reversed once into registration order (WebViewer1, then AdMob1) and reused for
				// the three passes below.
				LList components = lists.reverse(this.components$Mnto$Mncreate);

				for (Object rest = components; rest != LList.Empty; rest = pair.getCdr()) {
					try {
						pair = (Pair) rest;
					} catch (ClassCastException e) {
						throw new WrongType(e, "arg0", -2, rest);
					}

					Object componentInfo = pair.getCar();
					Object componentName = lists.caddr.apply1(componentInfo);
					Object componentType = lists.cadr.apply1(componentInfo);
					Object containerName = lists.car.apply1(componentInfo);
					Symbol symbol;
					try {
						symbol = (Symbol) containerName;
					} catch (ClassCastException e) {
						throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
					}
					Object componentContainer = this.lookupInFormEnvironment(symbol);
					// Constructs the class named by the type string, passing the container object
					// as the constructor argument.
					Object componentObject = Invoke.make.apply2(componentType, componentContainer);
					// Writes the new component into the Java field of the same name, which is why
					// WebViewer1 and AdMob1 fields must match the component symbols.
					SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
					try {
						symbol = (Symbol) componentName;
					} catch (ClassCastException e) {
						throw new WrongType(e, "add-to-form-environment", 0, componentName);
					}
					this.addToFormEnvironment(symbol, componentObject);
				}

				// Initialize properties for each component
				for (Object rest = components; rest != LList.Empty; rest = pair.getCdr()) {
					try {
						pair = (Pair) rest;
					} catch (ClassCastException e) {
						throw new WrongType(e, "arg0", -2, rest);
					}

					Object componentInfo = pair.getCar();
					Object initThunk = lists.cadddr.apply1(componentInfo);
					// Runs only after every component exists, so a property thunk may refer to any
					// of them. Entries whose thunk slot is FALSE are skipped.
					if (initThunk != Boolean.FALSE) {
						Scheme.applyToArgs.apply1(initThunk);
					}
				}

				// Call Initialize of each component
				for (Object rest = components; rest != LList.Empty; rest = pair.getCdr()) {
					try {
						pair = (Pair) rest;
					} catch (ClassCastException e) {
						throw new WrongType(e, "arg0", -2, rest);
					}

					Object componentInfo = pair.getCar();
					Object componentName = lists.caddr.apply1(componentInfo);
					// Runs last, so each component is initialized only after all properties have
					// been set.
					callInitialize(SlotGet.field.apply2(this, componentName));
				}
			} catch (YailRuntimeError exception) {
				processException(exception);
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Converts each symbol to its string, collects the strings in reverse, restores their order in
	 * place, joins them with string-append and returns the symbol for the result. For example,
	 * AdMob1 and AdLoaded give AdMob1AdLoaded. A non-symbol argument raises WrongType.
	 */
	public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
		LList symbols = LList.makeList(argsArray, 0);
		LList result = LList.Empty;
		Pair pair;

		for (Object rest = symbols; rest != LList.Empty;) {
			try {
				pair = (Pair) rest;
			} catch (ClassCastException e) {
				throw new WrongType(e, "arg0", -2, rest);
			}

			rest = pair.getCdr();
			Object symbol = pair.getCar();
			Symbol sym;
			try {
				sym = (Symbol) symbol;
			} catch (ClassCastException e) {
				throw new WrongType(e, "symbol->string", 1, symbol);
			}

			String symbolString = misc.symbol$To$String(sym);
			result = Pair.make(symbolString, result);
		}

		Object str = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(result));
		CharSequence sequence;
		try {
			sequence = (CharSequence) str;
		} catch (ClassCastException e) {
			throw new WrongType(e, "string->symbol", 1, str);
		}

		return misc.string$To$Symbol(sequence);
	}

	static Object nullValue() {return null;}


	/**
	 * Procedure objects that Scheme code uses to call the methods above. Each is built in the
	 * constructor with a selector that CheckTrackingFrame switches on.
	 */
	public final ModuleMethod android$Mnlog$Mnform;
	public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
	public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
	public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
	public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
	public final ModuleMethod add$Mnto$Mnevents;
	public final ModuleMethod add$Mnto$Mncomponents;
	public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
	public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
	public final ModuleMethod send$Mnerror;
	public final ModuleMethod process$Mnexception;
	public final ModuleMethod dispatchEvent;
	public final ModuleMethod lookup$Mnhandler;
	public final ModuleMethod $define;
	static ModuleMethod afterCreationInit;
	public final ModuleMethod CHECK_TRACKING$Initialize;
	static ModuleMethod webViewerReplInit;
	static ModuleMethod webViewerListInit;
	static ModuleMethod adMobReplInit;
	static ModuleMethod adMobListInit;
	public final ModuleMethod AdMob1$AdLoaded;

	/**
	 * All methods share one frame, and frame.form = this lets the frame's instance selectors (for
	 * example 16, 18 and 23) reach this form.
	 */
	public CHECK_TRACKING() {
		ModuleInfo.register(this);
		CheckTrackingFrame frame = new CheckTrackingFrame();
		frame.form = this;
		ModuleMethod method = new ModuleMethod(frame, 1, CHECK_TRACKING.androidLogFormSymbol, 4097);
		this.android$Mnlog$Mnform = method;
		method = new ModuleMethod(frame, 2, CHECK_TRACKING.addToFormEnvironmentSymbol, 8194);
		this.add$Mnto$Mnform$Mnenvironment = method;
		method = new ModuleMethod(frame, 3, CHECK_TRACKING.lookupInFormEnvironmentSymbol, 8193);
		this.lookup$Mnin$Mnform$Mnenvironment = method;
		method = new ModuleMethod(frame, 5, CHECK_TRACKING.isBoundInFormEnvironmentSymbol, 4097);
		this.is$Mnbound$Mnin$Mnform$Mnenvironment = method;
		method = new ModuleMethod(frame, 6, CHECK_TRACKING.addToGlobalVarEnvironmentSymbol, 8194);
		this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = method;
		method = new ModuleMethod(frame, 7, CHECK_TRACKING.addToEventsSymbol, 8194);
		this.add$Mnto$Mnevents = method;
		method = new ModuleMethod(frame, 8, CHECK_TRACKING.addToComponentsSymbol, 16388);
		this.add$Mnto$Mncomponents = method;
		method = new ModuleMethod(frame, 9, CHECK_TRACKING.addToGlobalVarsSymbol, 8194);
		this.add$Mnto$Mnglobal$Mnvars = method;
		method = new ModuleMethod(frame, 10, CHECK_TRACKING.addToFormDoAfterCreationSymbol, 4097);
		this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = method;
		method = new ModuleMethod(frame, 11, CHECK_TRACKING.sendErrorSymbol, 4097);
		this.send$Mnerror = method;
		method = new ModuleMethod(frame, 12, "process-exception", 4097);
		this.process$Mnexception = method;
		method = new ModuleMethod(frame, 13, CHECK_TRACKING.dispatchEventSymbol, 16388);
		this.dispatchEvent = method;
		method = new ModuleMethod(frame, 14, CHECK_TRACKING.lookupHandlerSymbol, 8194);
		this.lookup$Mnhandler = method;
		// Selectors 15 to 23 take no arguments. The null-named ones are anonymous thunks used as
		// initializers or defaults.
		method = new ModuleMethod(frame, 15, null, 0);
		method.setProperty("source-location", "/tmp/runtime5373216176513245091.scm:552");
		CHECK_TRACKING.nullValueThunk = method;
		method = new ModuleMethod(frame, 16, "$define", 0);
		this.$define = method;
		method = new ModuleMethod(frame, 17, null, 0);
		CHECK_TRACKING.afterCreationInit = method;
		method = new ModuleMethod(frame, 18, CHECK_TRACKING.initializeFormSymbol, 0);
		this.CHECK_TRACKING$Initialize = method;
		method = new ModuleMethod(frame, 19, null, 0);
		CHECK_TRACKING.webViewerReplInit = method;
		method = new ModuleMethod(frame, 20, null, 0);
		CHECK_TRACKING.webViewerListInit = method;
		method = new ModuleMethod(frame, 21, null, 0);
		CHECK_TRACKING.adMobReplInit = method;
		method = new ModuleMethod(frame, 22, null, 0);
		CHECK_TRACKING.adMobListInit = method;
		method = new ModuleMethod(frame, 23, CHECK_TRACKING.adMob1AdLoadedSymbol, 0);
		this.AdMob1$AdLoaded = method;
	}


	static {
		try {
			lookupHandlerSymbol = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
			dispatchEventSymbol = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
			sendErrorSymbol = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
			addToFormDoAfterCreationSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
			addToGlobalVarsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
			addToComponentsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
			addToEventsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
			addToGlobalVarEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
			isBoundInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
			lookupInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
			addToFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
			androidLogFormSymbol = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
			adLoadedSymbol = (SimpleSymbol) new SimpleSymbol("AdLoaded").readResolve();
			adMob1AdLoadedSymbol = (SimpleSymbol) new SimpleSymbol("AdMob1$AdLoaded").readResolve();
			adMobTypeNameForList = new FString("com.google.appinventor.components.runtime.AdMob");
			booleanSymbol = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
			targetForChildrenSymbol = (SimpleSymbol) new SimpleSymbol("TargetForChildren").readResolve();
			targetAgeValue = IntNum.make(1);
			targetAgeSymbol = (SimpleSymbol) new SimpleSymbol("TargetAge").readResolve();
			adUnitIdSymbol = (SimpleSymbol) new SimpleSymbol("AdUnitID").readResolve();
			adMobTypeName = new FString("com.google.appinventor.components.runtime.AdMob");
			webViewerTypeNameForList = new FString("com.google.appinventor.components.runtime.WebViewer");
			homeUrlSymbol = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
			widthSymbol = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
			numberSymbol = (SimpleSymbol) new SimpleSymbol("number").readResolve();
			automaticSize = IntNum.make(-2);
			heightSymbol = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
			webViewer1Symbol = (SimpleSymbol) new SimpleSymbol("WebViewer1").readResolve();
			webViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
			initializeSymbol = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
			initializeFormSymbol = (SimpleSymbol) new SimpleSymbol("CHECK_TRACKING$Initialize").readResolve();
			loadAdSymbol = (SimpleSymbol) new SimpleSymbol("LoadAd").readResolve();
			adMob1Symbol = (SimpleSymbol) new SimpleSymbol("AdMob1").readResolve();
			titleSymbol = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
			sizingSymbol = (SimpleSymbol) new SimpleSymbol("Sizing").readResolve();
			textSymbol = (SimpleSymbol) new SimpleSymbol("text").readResolve();
			appNameSymbol = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
			nullValueSymbol = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
			getMessageSymbol = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
			formNameSymbol = (SimpleSymbol) new SimpleSymbol("CHECK_TRACKING").readResolve();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Swaps in VoidConsumer so values written during run(ctx) are dropped, saves the original
	 * consumer, and passes it with any caught throwable to ModuleBody.runCleanup.
	 */
	@Override
	public void run() {
		CallContext ctx = CallContext.getInstance();
		Consumer cons = ctx.consumer;
		ctx.consumer = VoidConsumer.instance;

		Throwable ex = null;
		try {
			run(ctx);
		} catch (Throwable e) {
			ex = e;
		}

		ModuleBody.runCleanup(ctx, ex, cons);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked Throwable escape undeclared. Callers write "throw
		// rethrow(e)" so the compiler sees a throw, although this method never returns.
		throw (T) thrown;
	}

	static final SimpleSymbol lookupHandlerSymbol;
	static final SimpleSymbol dispatchEventSymbol;
	static final SimpleSymbol sendErrorSymbol;
	static final SimpleSymbol addToFormDoAfterCreationSymbol;
	static final SimpleSymbol addToGlobalVarsSymbol;
	static final SimpleSymbol addToComponentsSymbol;
	static final SimpleSymbol addToEventsSymbol;
	static final SimpleSymbol addToGlobalVarEnvironmentSymbol;
	static final SimpleSymbol isBoundInFormEnvironmentSymbol;
	static final SimpleSymbol lookupInFormEnvironmentSymbol;
	static final SimpleSymbol addToFormEnvironmentSymbol;
	static final SimpleSymbol androidLogFormSymbol;
	static final SimpleSymbol adLoadedSymbol;
	static final SimpleSymbol adMob1AdLoadedSymbol;
	static final FString adMobTypeNameForList;
	static final SimpleSymbol booleanSymbol;
	static final SimpleSymbol targetForChildrenSymbol;
	static final IntNum targetAgeValue;
	static final SimpleSymbol targetAgeSymbol;
	static final SimpleSymbol adUnitIdSymbol;
	static final FString adMobTypeName;
	static final FString webViewerTypeNameForList;
	static final SimpleSymbol homeUrlSymbol;
	static final SimpleSymbol widthSymbol;
	static final SimpleSymbol numberSymbol;
	static final IntNum automaticSize;
	static final SimpleSymbol heightSymbol;
	static final SimpleSymbol webViewer1Symbol;
	static final FString webViewerTypeName;
	static final SimpleSymbol initializeSymbol;
	static final SimpleSymbol initializeFormSymbol;
	static final SimpleSymbol loadAdSymbol;
	static final SimpleSymbol adMob1Symbol;
	static final SimpleSymbol titleSymbol;
	static final SimpleSymbol sizingSymbol;
	static final SimpleSymbol textSymbol;
	static final SimpleSymbol appNameSymbol;
	static final SimpleSymbol nullValueSymbol;
	static final SimpleSymbol getMessageSymbol;
	static final SimpleSymbol formNameSymbol;
	/**
	 * Set to FALSE by run and not read elsewhere in this class.
	 */
	public Boolean debugForm;
	/**
	 * Null until $define constructs the component and stores it here by field name.
	 */
	public AdMob AdMob1;
	public WebViewer WebViewer1;
	/**
	 * Pending lists filled by the add* helpers during run and drained by $define. Each is
	 * newest-first.
	 */
	public LList components$Mnto$Mncreate;
	public LList events$Mnto$Mnregister;
	public LList form$Mndo$Mnafter$Mncreation;
	/**
	 * Created in run. Holds the form itself, its components and its event handler procedures,
	 * keyed by symbol.
	 */
	public Environment form$Mnenvironment;
	public Symbol form$Mnname$Mnsymbol;
	public Environment global$Mnvar$Mnenvironment;
	public LList global$Mnvars$Mnto$Mncreate;
}
