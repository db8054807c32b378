/*
 * Gives Java code, such as JavaFX event wiring, a concrete class whose instance methods hand their
 * work to Clojure functions in the brarazo.controller namespace. Class initialization first
 * interns one Var per method and then loads the namespace, which binds those Vars to functions.
 * Every call reads its Var at call time, so a redefined function takes effect on the next call
 * without touching this class. The Object methods fall back to inherited behaviour when their
 * function is absent, while each event handler and main throw UnsupportedOperationException
 * instead. Instances hold no fields, and all shared state lives in the static Vars.
 */
package brarazo;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import javafx.event.ActionEvent;
import javafx.scene.input.KeyEvent;

// Every method forwards to the matching function in the brarazo.controller namespace.
public class controller_2 {

  /**
   * Each field names a private function in brarazo.controller whose name is the method name
   * prefixed with a dash. Interning creates the Var if needed, so it exists before the namespace
   * defines it but stays unbound until then.
   */
  private static final Var mainVar = Var.internPrivate("brarazo.controller", "-main");

  /**
   * Each name must match the Clojure definition exactly, including case and the leading dash,
   * because interning a different spelling creates a separate Var that stays unbound and turns the
   * matching method into one that throws.
   */
  private static final Var onRemoveVar = Var.internPrivate("brarazo.controller",
      "-onRemove");

  private static final Var onNewGraphicsProjectVar = Var.internPrivate(
      "brarazo.controller", "-onNewGraphicsProject");

  private static final Var onCloseVar = Var.internPrivate("brarazo.controller",
      "-onClose");

  private static final Var onRedoVar = Var.internPrivate("brarazo.controller",
      "-onRedo");

  private static final Var onInstaReplVar = Var.internPrivate("brarazo.controller",
      "-onInstaRepl");

  private static final Var onNewFileVar = Var.internPrivate("brarazo.controller",
      "-onNewFile");

  private static final Var onRunVar = Var.internPrivate("brarazo.controller",
      "-onRun");

  private static final Var onCloneFromGitVar = Var.internPrivate("brarazo.controller",
      "-onCloneFromGit");

  /**
   * The -toString, -hashCode, -clone and -equals Vars are optional: when the namespace leaves them
   * undefined, the matching methods below use inherited Object behaviour, whereas an undefined
   * handler Var makes its method throw.
   */
  private static final Var toStringVar = Var.internPrivate("brarazo.controller",
      "-toString");

  private static final Var onRunWithReplVar = Var.internPrivate("brarazo.controller",
      "-onRunWithRepl");

  private static final Var onFontDecVar = Var.internPrivate("brarazo.controller",
      "-onFontDec");

  private static final Var onFontIncVar = Var.internPrivate("brarazo.controller",
      "-onFontInc");

  private static final Var onNewAudioProjectVar = Var.internPrivate("brarazo.controller",
      "-onNewAudioProject");

  private static final Var onFindVar = Var.internPrivate("brarazo.controller",
      "-onFind");

  private static final Var onBuildVar = Var.internPrivate("brarazo.controller",
      "-onBuild");

  private static final Var onUndoVar = Var.internPrivate("brarazo.controller",
      "-onUndo");

  private static final Var onTestVar = Var.internPrivate("brarazo.controller",
      "-onTest");

  private static final Var onLightThemeVar = Var.internPrivate("brarazo.controller",
      "-onLightTheme");

  private static final Var onOpenInFileBrowserVar = Var.internPrivate(
      "brarazo.controller", "-onOpenInFileBrowser");

  private static final Var onReloadSelectionVar = Var.internPrivate("brarazo.controller",
      "-onReloadSelection");

  private static final Var onReloadFileVar = Var.internPrivate("brarazo.controller",
      "-onReloadFile");

  private static final Var onImportVar = Var.internPrivate("brarazo.controller",
      "-onImport");

  private static final Var cloneVar = Var.internPrivate("brarazo.controller",
      "-clone");

  private static final Var hashCodeVar = Var.internPrivate("brarazo.controller",
      "-hashCode");

  private static final Var onAutoSaveVar = Var.internPrivate("brarazo.controller",
      "-onAutoSave");

  private static final Var onRenameVar = Var.internPrivate("brarazo.controller",
      "-onRename");

  private static final Var onStopVar = Var.internPrivate("brarazo.controller",
      "-onStop");

  private static final Var onDarkThemeVar = Var.internPrivate("brarazo.controller",
      "-onDarkTheme");

  private static final Var onNewWebProjectVar = Var.internPrivate("brarazo.controller",
      "-onNewWebProject");

  private static final Var equalsVar = Var.internPrivate("brarazo.controller",
      "-equals");

  private static final Var onSaveVar = Var.internPrivate("brarazo.controller",
      "-onSave");

  private static final Var onUpVar = Var.internPrivate("brarazo.controller",
      "-onUp");

  private static final Var onCleanVar = Var.internPrivate("brarazo.controller",
      "-onClean");

  private static final Var onNewConsoleProjectVar = Var.internPrivate("brarazo.controller",
      "-onNewConsoleProject");

  private static final Var onNewGameProjectVar = Var.internPrivate("brarazo.controller",
      "-onNewGameProject");

  // Loads the Clojure namespace that defines the functions bound to the vars above.
  static {
    // Runs once per class loader, on first active use of the class, such as creating an instance
    // or calling main; nothing here runs again if the namespace is later reloaded by other means.
    try {
      // The leading slash makes the path absolute, so the namespace loads as brarazo/controller
      // through this class's loader. It runs after every Var field above is set, because static
      // initializers run in textual order.
      Util.loadWithClass("/brarazo/controller", controller_2.class);
    } catch (Throwable e) {
      // sneakyThrow lets any failure, checked or not, leave the initializer without a throws
      // clause; the JVM then reports it as ExceptionInInitializerError unless it is already an
      // Error, and later uses of the class fail with NoClassDefFoundError.
      throw Util.sneakyThrow(e);
    }
  }

  @Override
  public boolean equals(Object other) {
    // The value is read once into a local, so the null test and the call below use the same
    // function even if another thread rebinds the Var in between; isBound keeps an undefined Var
    // from being dereferenced, leaving null to mean fall back.
    Object equalsObj = equalsVar.isBound() ? equalsVar.get() : null;

    if (equalsObj != null) {
      // The function receives this instance and the other object and must return a Boolean, since
      // a nil result makes booleanValue throw NullPointerException and any other type throws
      // ClassCastException.
      return ((Boolean) ((IFn) equalsObj).invoke(this, other)).booleanValue();
    } else {
      // Without -equals this is identity comparison, matching the identity-based hashCode
      // fallback; if only one of -equals and -hashCode is defined, equal objects may hash
      // differently, so the two need to be defined as a pair.
      return super.equals(other);
    }
  }

  @Override
  public String toString() {
    Object toStringObj = toStringVar.isBound() ? toStringVar.get() : null;

    if (toStringObj != null) {
      // A nil result passes the cast and is returned as null, while any non-String result throws
      // ClassCastException.
      return (String) ((IFn) toStringObj).invoke(this);
    } else {
      return super.toString();
    }
  }

  @Override
  public int hashCode() {
    Object hashCodeObj = hashCodeVar.isBound() ? hashCodeVar.get() : null;

    if (hashCodeObj != null) {
      // Any Number is accepted and narrowed with intValue, which keeps only the low 32 bits: a
      // Clojure Long of 4294967297, that is 2^32 + 1, becomes 1.
      return ((Number) ((IFn) hashCodeObj).invoke(this)).intValue();
    } else {
      return super.hashCode();
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    Object cloneObj = cloneVar.isBound() ? cloneVar.get() : null;

    if (cloneObj != null) {
      // The result is returned without a cast, so it may be any object, not necessarily a
      // controller_2.
      return ((IFn) cloneObj).invoke(this);
    } else {
      // controller_2 does not implement Cloneable, so Object.clone throws
      // CloneNotSupportedException here, and without -clone every call to this method fails.
      return super.clone();
    }
  }

  public void onNewConsoleProject(ActionEvent event) {
    // Every handler below follows this shape: the Clojure function gets this instance and the
    // event, its return value is discarded, and any exception it throws propagates to the caller.
    Object onNewConsoleProjectObj = onNewConsoleProjectVar.isBound()
        ? onNewConsoleProjectVar.get() : null;

    if (onNewConsoleProjectObj != null) {
      ((IFn) onNewConsoleProjectObj).invoke(this, event);
    } else {
      // Both an unbound Var and one bound to nil end here; the message pairs the Java method name
      // with the Clojure name that was looked up.
      throw new UnsupportedOperationException(
          "onNewConsoleProject (brarazo.controller/-onNewConsoleProject not defined?)");
    }
  }

  public void onNewGraphicsProject(ActionEvent event) {
    Object onNewGraphicsProjectObj = onNewGraphicsProjectVar.isBound()
        ? onNewGraphicsProjectVar.get() : null;

    if (onNewGraphicsProjectObj != null) {
      ((IFn) onNewGraphicsProjectObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onNewGraphicsProject (brarazo.controller/-onNewGraphicsProject not defined?)");
    }
  }

  public void onNewWebProject(ActionEvent event) {
    Object onNewWebProjectObj = onNewWebProjectVar.isBound() ? onNewWebProjectVar.get() : null;

    if (onNewWebProjectObj != null) {
      ((IFn) onNewWebProjectObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onNewWebProject (brarazo.controller/-onNewWebProject not defined?)");
    }
  }

  public void onNewGameProject(ActionEvent event) {
    // Adding another handler means adding both an interned Var field above and a method with this
    // exact shape, since nothing discovers the Clojure functions by itself.
    Object onNewGameProjectObj = onNewGameProjectVar.isBound() ? onNewGameProjectVar.get() : null;

    if (onNewGameProjectObj != null) {
      ((IFn) onNewGameProjectObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onNewGameProject (brarazo.controller/-onNewGameProject not defined?)");
    }
  }

  public void onNewAudioProject(ActionEvent event) {
    Object onNewAudioProjectObj = onNewAudioProjectVar.isBound()
        ? onNewAudioProjectVar.get() : null;

    if (onNewAudioProjectObj != null) {
      ((IFn) onNewAudioProjectObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onNewAudioProject (brarazo.controller/-onNewAudioProject not defined?)");
    }
  }

  public void onCloneFromGit(ActionEvent event) {
    Object onCloneFromGitObj = onCloneFromGitVar.isBound() ? onCloneFromGitVar.get() : null;

    if (onCloneFromGitObj != null) {
      ((IFn) onCloneFromGitObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onCloneFromGit (brarazo.controller/-onCloneFromGit not defined?)");
    }
  }

  public void onImport(ActionEvent event) {
    Object onImportObj = onImportVar.isBound() ? onImportVar.get() : null;

    if (onImportObj != null) {
      ((IFn) onImportObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onImport (brarazo.controller/-onImport not defined?)");
    }
  }

  public void onRename(ActionEvent event) {
    Object onRenameObj = onRenameVar.isBound() ? onRenameVar.get() : null;

    if (onRenameObj != null) {
      ((IFn) onRenameObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onRename (brarazo.controller/-onRename not defined?)");
    }
  }

  public void onRemove(ActionEvent event) {
    Object onRemoveObj = onRemoveVar.isBound() ? onRemoveVar.get() : null;

    if (onRemoveObj != null) {
      ((IFn) onRemoveObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onRemove (brarazo.controller/-onRemove not defined?)");
    }
  }

  public void onUp(ActionEvent event) {
    Object onUpObj = onUpVar.isBound() ? onUpVar.get() : null;

    if (onUpObj != null) {
      ((IFn) onUpObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onUp (brarazo.controller/-onUp not defined?)");
    }
  }

  public void onSave(ActionEvent event) {
    Object onSaveObj = onSaveVar.isBound() ? onSaveVar.get() : null;

    if (onSaveObj != null) {
      ((IFn) onSaveObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onSave (brarazo.controller/-onSave not defined?)");
    }
  }

  public void onUndo(ActionEvent event) {
    Object onUndoObj = onUndoVar.isBound() ? onUndoVar.get() : null;

    if (onUndoObj != null) {
      ((IFn) onUndoObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onUndo (brarazo.controller/-onUndo not defined?)");
    }
  }

  public void onRedo(ActionEvent event) {
    Object onRedoObj = onRedoVar.isBound() ? onRedoVar.get() : null;

    if (onRedoObj != null) {
      ((IFn) onRedoObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onRedo (brarazo.controller/-onRedo not defined?)");
    }
  }

  public void onInstaRepl(ActionEvent event) {
    Object onInstaReplObj = onInstaReplVar.isBound() ? onInstaReplVar.get() : null;

    if (onInstaReplObj != null) {
      ((IFn) onInstaReplObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onInstaRepl (brarazo.controller/-onInstaRepl not defined?)");
    }
  }

  /**
   * Unlike the other handlers, this one takes a KeyEvent, so the Clojure function receives the key
   * event itself and cannot rely on ActionEvent members.
   */
  public void onFind(KeyEvent event) {
    Object onFindObj = onFindVar.isBound() ? onFindVar.get() : null;

    if (onFindObj != null) {
      ((IFn) onFindObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onFind (brarazo.controller/-onFind not defined?)");
    }
  }

  public void onClose(ActionEvent event) {
    Object onCloseObj = onCloseVar.isBound() ? onCloseVar.get() : null;

    if (onCloseObj != null) {
      ((IFn) onCloseObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onClose (brarazo.controller/-onClose not defined?)");
    }
  }

  /**
   * The Clojure function runs synchronously on the calling thread, so long work inside -onRun
   * delays the return of this method until it finishes.
   */
  public void onRun(ActionEvent event) {
    Object onRunObj = onRunVar.isBound() ? onRunVar.get() : null;

    if (onRunObj != null) {
      ((IFn) onRunObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onRun (brarazo.controller/-onRun not defined?)");
    }
  }

  public void onRunWithRepl(ActionEvent event) {
    Object onRunWithReplObj = onRunWithReplVar.isBound() ? onRunWithReplVar.get() : null;

    if (onRunWithReplObj != null) {
      ((IFn) onRunWithReplObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onRunWithRepl (brarazo.controller/-onRunWithRepl not defined?)");
    }
  }

  public void onReloadFile(ActionEvent event) {
    Object onReloadFileObj = onReloadFileVar.isBound() ? onReloadFileVar.get() : null;

    if (onReloadFileObj != null) {
      ((IFn) onReloadFileObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onReloadFile (brarazo.controller/-onReloadFile not defined?)");
    }
  }

  public void onReloadSelection(ActionEvent event) {
    Object onReloadSelectionObj = onReloadSelectionVar.isBound()
        ? onReloadSelectionVar.get() : null;

    if (onReloadSelectionObj != null) {
      ((IFn) onReloadSelectionObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onReloadSelection (brarazo.controller/-onReloadSelection not defined?)");
    }
  }

  public void onBuild(ActionEvent event) {
    Object onBuildObj = onBuildVar.isBound() ? onBuildVar.get() : null;

    if (onBuildObj != null) {
      ((IFn) onBuildObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onBuild (brarazo.controller/-onBuild not defined?)");
    }
  }

  public void onClean(ActionEvent event) {
    Object onCleanObj = onCleanVar.isBound() ? onCleanVar.get() : null;

    if (onCleanObj != null) {
      ((IFn) onCleanObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onClean (brarazo.controller/-onClean not defined?)");
    }
  }

  public void onTest(ActionEvent event) {
    Object onTestObj = onTestVar.isBound() ? onTestVar.get() : null;

    if (onTestObj != null) {
      ((IFn) onTestObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onTest (brarazo.controller/-onTest not defined?)");
    }
  }

  public void onStop(ActionEvent event) {
    Object onStopObj = onStopVar.isBound() ? onStopVar.get() : null;

    if (onStopObj != null) {
      ((IFn) onStopObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onStop (brarazo.controller/-onStop not defined?)");
    }
  }

  public void onDarkTheme(ActionEvent event) {
    Object onDarkThemeObj = onDarkThemeVar.isBound() ? onDarkThemeVar.get() : null;

    if (onDarkThemeObj != null) {
      ((IFn) onDarkThemeObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onDarkTheme (brarazo.controller/-onDarkTheme not defined?)");
    }
  }

  public void onLightTheme(ActionEvent event) {
    Object onLightThemeObj = onLightThemeVar.isBound() ? onLightThemeVar.get() : null;

    if (onLightThemeObj != null) {
      ((IFn) onLightThemeObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onLightTheme (brarazo.controller/-onLightTheme not defined?)");
    }
  }

  public void onFontDec(ActionEvent event) {
    Object onFontDecObj = onFontDecVar.isBound() ? onFontDecVar.get() : null;

    if (onFontDecObj != null) {
      ((IFn) onFontDecObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onFontDec (brarazo.controller/-onFontDec not defined?)");
    }
  }

  public void onFontInc(ActionEvent event) {
    Object onFontIncObj = onFontIncVar.isBound() ? onFontIncVar.get() : null;

    if (onFontIncObj != null) {
      ((IFn) onFontIncObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onFontInc (brarazo.controller/-onFontInc not defined?)");
    }
  }

  /**
   * A null event is forwarded to the function as nil rather than rejected here; any check on the
   * event has to happen in the Clojure code.
   */
  public void onAutoSave(ActionEvent event) {
    Object onAutoSaveObj = onAutoSaveVar.isBound() ? onAutoSaveVar.get() : null;

    if (onAutoSaveObj != null) {
      ((IFn) onAutoSaveObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onAutoSave (brarazo.controller/-onAutoSave not defined?)");
    }
  }

  public void onNewFile(ActionEvent event) {
    // No handler inspects which control fired the event, so any routing by event source has to
    // happen inside the Clojure function.
    Object onNewFileObj = onNewFileVar.isBound() ? onNewFileVar.get() : null;

    if (onNewFileObj != null) {
      ((IFn) onNewFileObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onNewFile (brarazo.controller/-onNewFile not defined?)");
    }
  }

  public void onOpenInFileBrowser(ActionEvent event) {
    Object onOpenInFileBrowserObj = onOpenInFileBrowserVar.isBound()
        ? onOpenInFileBrowserVar.get() : null;

    if (onOpenInFileBrowserObj != null) {
      ((IFn) onOpenInFileBrowserObj).invoke(this, event);
    } else {
      throw new UnsupportedOperationException(
          "onOpenInFileBrowser (brarazo.controller/-onOpenInFileBrowser not defined?)");
    }
  }

  public static void main(String[] args) {
    // main is the only static entry point, so no instance exists and the function receives just
    // the command-line strings; calling it still triggers the static block, so the namespace is
    // loaded first.
    Object mainObj = mainVar.isBound() ? mainVar.get() : null;

    if (mainObj != null) {
      ((IFn) mainObj).applyTo(RT.seq(args));
    } else {
      // The message lacks the method-name prefix and question mark used by the instance handlers,
      // but the failure rule is the same: an unbound or nil Var means there is no entry point.
      throw new UnsupportedOperationException(
          "brarazo.controller/-main not defined");
    }
  }

}
