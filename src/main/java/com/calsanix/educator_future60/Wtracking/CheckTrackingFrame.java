/*
 * Routes Kawa procedure calls to the CHECK_TRACKING form. Each matchN method checks the argument
 * count and types for a selector and stages the arguments in the CallContext. Each applyN method
 * switches on the same selector and calls the form method or static helper it stands for.
 * Selectors not handled at a given argument count fall through to the ModuleBody defaults. The
 * form field must be set, as the form's constructor does, before any instance selector is applied.
 */
package com.calsanix.educator_future60.Wtracking;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class CheckTrackingFrame extends ModuleBody {
	
	/**
	 * Set once by the form's constructor. Every instance selector dereferences it.
	 */
	CHECK_TRACKING form;

   /**
    * Accepts selectors 15 to 23 with no checks. It records the procedure, sets pc to 0 and returns
    * 0.
    */
   @Override
   public int match0(ModuleMethod moduleMethod, CallContext callContext)
   {
     switch (moduleMethod.selector)
     {
       case 15:
       callContext.proc = moduleMethod;
       callContext.pc = 0;
       return 0;
       case 16:
       callContext.proc = moduleMethod;
       callContext.pc = 0;
       return 0;
       case 17:
       callContext.proc = moduleMethod;
       callContext.pc = 0;
       return 0;
       case 18:
       callContext.proc = moduleMethod;
       callContext.pc = 0;
       return 0;
       case 19:
       callContext.proc = moduleMethod;
       callContext.pc = 0;
       return 0;
       case 20:
       callContext.proc = moduleMethod;
       callContext.pc = 0;
       return 0;
       case 21:
       callContext.proc = moduleMethod;
       callContext.pc = 0;
       return 0;
       case 22:
       callContext.proc = moduleMethod;
       callContext.pc = 0;
       return 0;
       case 23:
       callContext.proc = moduleMethod;
       callContext.pc = 0;
       return 0;
     }
     return super.match0(moduleMethod, callContext);
   }

   @Override
   public Object apply0(ModuleMethod moduleMethod)
     throws Throwable
   {
     // Maps 15 to nullValue, 16 to $define, 17 to setFormProperties, 18 and 23 to the two event
     // handlers, and 19 to 22 to the component property thunks.
     switch (moduleMethod.selector)
     {
       case 15:
       return CHECK_TRACKING.nullValue();
       case 16:
       // $define returns nothing, so the call yields Values.empty.
       this.form.$define();
       return Values.empty;
       case 17:
       return CHECK_TRACKING.setFormProperties();
       case 18:
       return this.form.CHECK_TRACKING$Initialize();
       case 19:
       return CHECK_TRACKING.initWebViewerForRepl();
       case 20:
       return CHECK_TRACKING.initWebViewerForList();
       case 21:
       return CHECK_TRACKING.initAdMobForRepl();
       case 22:
       return CHECK_TRACKING.initAdMobForList();
       case 23:
       return this.form.AdMob1$AdLoaded();
     }
     return super.apply0(moduleMethod);
   }

   /**
    * Selector 8 takes four arguments of any type. Selector 13 checks them in order and returns a
    * different negative code for the first position that fails.
    */
   @Override
   public int match4(ModuleMethod moduleMethod, Object object1, Object object2, Object object3, Object object4, CallContext callContext)
   {
     switch (moduleMethod.selector)
     {
       case 8:
       callContext.value1 = object1;
       callContext.value2 = object2;
       callContext.value3 = object3;
       callContext.value4 = object4;
       callContext.proc = moduleMethod;
       callContext.pc = 4;
       return 0;
       case 13:
       // Expected types are Component, String, String and Object[], matching dispatchEvent's Java
       // signature.
       if (!(object1 instanceof Component)) {
         return -786431;
       }
       callContext.value1 = object1;
       if (!(object2 instanceof String)) {
         return -786430;
       }
       callContext.value2 = object2;
       if (!(object3 instanceof String)) {
         return -786429;
       }
       callContext.value3 = object3;
       if (!(object4 instanceof Object[])) {
         return -786428;
       }
       callContext.value4 = object4;
       callContext.proc = moduleMethod;
       callContext.pc = 4;
       return 0;
     }
     return super.match4(moduleMethod, object1, object2, object3, object4, callContext);
   }

   @Override
   public Object apply4(ModuleMethod moduleMethod, Object object1, Object object2, Object object3, Object object4)
     throws Throwable
   {
     // Selector 8 queues a component entry. Selector 13 casts each argument again and then
     // dispatches the event.
     switch (moduleMethod.selector)
     {
       case 8:
       this.form.addToComponents(object1, object2, object3, object4);
       return Values.empty;
       case 13:
       Component component;
       try
       {
         component = (Component) object1;
       }
       catch (ClassCastException e)
       {
         // The number passed to WrongType is the 1-based position of the bad argument, here 1, and
         // 2 to 4 below.
         throw new WrongType(e, "dispatchEvent", 1, object1);
       }
       String registeredComponentName;
       try
       {
         registeredComponentName = (String) object2;
       }
       catch (ClassCastException e)
       {
         throw new WrongType(e, "dispatchEvent", 2, object2);
       }
       String eventName;
       try
       {
         eventName = (String) object3;
       }
       catch (ClassCastException e)
       {
         throw new WrongType(e, "dispatchEvent", 3, object3);
       }
       Object[] args;
       try
       {
         args = (Object[]) object4;
       }
       catch (ClassCastException e)
       {
         throw new WrongType(e, "dispatchEvent", 4, object4);
       }
       // Turns the Java boolean into Boolean.TRUE or Boolean.FALSE for Scheme.
       return this.form.dispatchEvent(component, registeredComponentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
     }
     return super.apply4(moduleMethod, object1, object2, object3, object4);
   }

   /**
    * Selectors 2, 3 and 6 require a Symbol first argument. Selectors 7, 9 and 14 accept anything.
    */
   @Override
   public int match2(ModuleMethod moduleMethod, Object object1, Object object2, CallContext callContext)
   {
     switch (moduleMethod.selector)
     {
       case 2:
       if (!(object1 instanceof Symbol)) {
         return -786431;
       }
       callContext.value1 = object1;
       callContext.value2 = object2;
       callContext.proc = moduleMethod;
       callContext.pc = 2;
       return 0;
       case 3:
       if (!(object1 instanceof Symbol)) {
         return -786431;
       }
       callContext.value1 = object1;
       callContext.value2 = object2;
       callContext.proc = moduleMethod;
       callContext.pc = 2;
       return 0;
       case 6:
       if (!(object1 instanceof Symbol)) {
         return -786431;
       }
       callContext.value1 = object1;
       callContext.value2 = object2;
       callContext.proc = moduleMethod;
       callContext.pc = 2;
       return 0;
       case 7:
       callContext.value1 = object1;
       callContext.value2 = object2;
       callContext.proc = moduleMethod;
       callContext.pc = 2;
       return 0;
       case 9:
       callContext.value1 = object1;
       callContext.value2 = object2;
       callContext.proc = moduleMethod;
       callContext.pc = 2;
       return 0;
       case 14:
       callContext.value1 = object1;
       callContext.value2 = object2;
       callContext.proc = moduleMethod;
       callContext.pc = 2;
       return 0;
     }
     return super.match2(moduleMethod, object1, object2, callContext);
   }

   /**
    * Selector 3 here is the two-argument lookup, whose second argument becomes the default value.
    */
   @Override
   public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2)
     throws Throwable
   {
     Symbol symbol;
     
     switch (moduleMethod.selector)
     {
       case 2:
       try
       {
         symbol = (Symbol) arg1;
       }
       catch (ClassCastException e)
       {
         throw new WrongType(e, "add-to-form-environment", 1, arg1);
       }
       this.form.addToFormEnvironment(symbol, arg2);
       return Values.empty;
       case 3:
       try
       {
         symbol = (Symbol) arg1;
       }
       catch (ClassCastException e)
       {
         throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
       }
       // Returns arg2 when the symbol is unbound or the environment is null.
       return this.form.lookupInFormEnvironment(symbol, arg2);
       case 6:
       try
       {
         symbol = (Symbol) arg1;
       }
       catch (ClassCastException e)
       {
         throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
       }
       this.form.addToGlobalVarEnvironment(symbol, arg2);
       return Values.empty;
       case 7:
       this.form.addToEvents(arg1, arg2);
       return Values.empty;
       case 9:
       this.form.addToGlobalVars(arg1, arg2);
       return Values.empty;
       case 14:
       return this.form.lookupHandler(arg1, arg2);
     }
     return super.apply2(moduleMethod, arg1, arg2);
   }

   /**
    * Selector 3 here is the one-argument lookup, which falls back to FALSE. Void methods return
    * Values.empty.
    */
   @Override
   public Object apply1(ModuleMethod moduleMethod, Object arg1)
     throws Throwable
   {
     Symbol symbol;

     switch (moduleMethod.selector)
     {
       case 1:
       this.form.androidLogForm(arg1);
       return Values.empty;
       case 3:
       try
       {
         symbol = (Symbol) arg1;
       }
       catch (ClassCastException e)
       {
         throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
       }
       return this.form.lookupInFormEnvironment(symbol);
       case 5:
       try
       {
         symbol = (Symbol) arg1;
       }
       catch (ClassCastException e)
       {
         throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
       }
       // Turns the Java boolean into a Boolean for Scheme.
       return this.form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
       case 10:
       this.form.addToFormDoAfterCreation(arg1);
       return Values.empty;
       case 11:
       this.form.sendError(arg1);
       return Values.empty;
       case 12:
       this.form.processException(arg1);
       return Values.empty;
     }
     return super.apply1(moduleMethod, arg1);
   }

   /**
    * Selector 3 is accepted by both match1 and match2, reaching the one- or two-argument lookup.
    */
   @Override
   public int match1(ModuleMethod moduleMethod, Object object, CallContext callContext)
   {
     switch (moduleMethod.selector)
     {
       case 1:
       callContext.value1 = object;
       callContext.proc = moduleMethod;
       callContext.pc = 1;
       return 0;
       case 3:
       if (!(object instanceof Symbol)) {
         return -786431;
       }
       callContext.value1 = object;
       callContext.proc = moduleMethod;
       callContext.pc = 1;
       return 0;
       case 5:
       if (!(object instanceof Symbol)) {
         return -786431;
       }
       callContext.value1 = object;
       callContext.proc = moduleMethod;
       callContext.pc = 1;
       return 0;
       case 10:
       callContext.value1 = object;
       callContext.proc = moduleMethod;
       callContext.pc = 1;
       return 0;
       case 11:
       callContext.value1 = object;
       callContext.proc = moduleMethod;
       callContext.pc = 1;
       return 0;
       case 12:
       // Selector 12 requires a Throwable here, although processException itself takes any Object.
       if (!(object instanceof Throwable)) {
         return -786431;
       }
       callContext.value1 = object;
       callContext.proc = moduleMethod;
       callContext.pc = 1;
       return 0;
     }
     return super.match1(moduleMethod, object, callContext);
   }
}
