(ns brarazo.controller
  "The start of the IDE and the handlers of its window; brarazo.controller_2 calls them."
  (:require [clojure.java.io :as io]
            [brarazo.utils :as u]
            [brarazo.projects :as p]
            [brarazo.editors :as e]
            [brarazo.builders :as b]
            [brarazo.git :as g])
  (:import [javafx.application Platform]
           [javafx.event EventHandler]
           [javafx.fxml FXMLLoader]
           [javafx.scene Scene]
           [javafx.scene.input KeyCode]
           [javafx.stage Stage]))

(defn security-manager
  "Allows every permission but refuses System/exit, so code that the InstaREPL evaluates cannot
  close the IDE."
  []
  (proxy [SecurityManager] []
    (checkPermission ([_]) ([_ _]))
    (checkExit [status]
      (throw (SecurityException. (str "System/exit(" status ") is refused inside Brarazo"))))))

(defn window!
  "Builds the window on stage from main.fxml with the saved settings and the project tree, and
  returns its controller."
  [^Stage stage]
  (let [loader (FXMLLoader. (io/resource "main.fxml"))
        scene (Scene. (.load loader) 1100 750)]
    (swap! u/state assoc :scene scene)
    ;; Makes the skins, so that the SplitPanes' items are in the scene graph for lookup.
    (.applyCss (.getRoot scene))
    (u/load-settings!)
    (u/style!)
    (.setSelected (.get (.getNamespace loader) "autoSave") (:auto-save (u/settings)))
    (p/init!)
    (doto stage
      (.setTitle "Brarazo")
      (.setScene scene)
      (.setOnHidden (reify EventHandler (handle [_ _] (b/stop-all!) (shutdown-agents)))))
    (.getController loader)))

(defn -main [& args]
  (System/setSecurityManager (security-manager))
  (Platform/startup #(.show (doto (Stage.) window!))))

(defn- set-theme! [theme] (u/set-setting! :theme theme) (u/style!))

(defn- font-size! [delta]
  (u/set-setting! :font-size (max 6 (+ delta (:font-size (u/settings)))))
  (u/style!))

(defn -onNewConsoleProject [this event] (p/new-project! "console"))
(defn -onNewGraphicsProject [this event] (p/new-project! "graphics"))
(defn -onNewWebProject [this event] (p/new-project! "web"))
(defn -onNewGameProject [this event] (p/new-project! "game"))
(defn -onNewAudioProject [this event] (p/new-project! "audio"))
(defn -onCloneFromGit [this event] (g/clone!))
(defn -onImport [this event] (p/import!))
(defn -onNewFile [this event] (p/new-file!))
(defn -onRename [this event] (p/rename!))
(defn -onRemove [this event] (p/remove!))
(defn -onOpenInFileBrowser [this event] (p/open-in-file-browser!))
(defn -onUp [this event] (p/up!))

(defn -onSave [this event] (e/save-current!))
(defn -onUndo [this event] (e/undo!))
(defn -onRedo [this event] (e/redo!))
(defn -onInstaRepl [this event] (e/toggle-instarepl!))
(defn -onClose [this event] (some-> (e/close!) p/select!))
(defn -onFind [this event]
  (e/find! (.getText (u/lookup "#find")) (= KeyCode/ENTER (.getCode event))))

(defn -onRun [this event] (b/run-main!))
(defn -onRunWithRepl [this event] (b/run-repl!))
(defn -onReloadFile [this event] (b/reload-file!))
(defn -onReloadSelection [this event] (b/reload-selection!))
(defn -onBuild [this event] (b/build!))
(defn -onClean [this event] (b/clean!))
(defn -onTest [this event] (b/test!))
(defn -onStop [this event] (b/stop-current!))

(defn -onDarkTheme [this event] (set-theme! "dark"))
(defn -onLightTheme [this event] (set-theme! "light"))
(defn -onFontDec [this event] (font-size! -1))
(defn -onFontInc [this event] (font-size! 1))
(defn -onAutoSave [this event] (u/set-setting! :auto-save (.isSelected (.getSource event))))
