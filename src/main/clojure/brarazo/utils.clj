(ns brarazo.utils
  "The settings, the runtime state and the JavaFX helpers that every namespace shares."
  (:require [clojure.edn :as edn]
            [clojure.java.io :as io])
  (:import [java.io File]
           [java.util.prefs Preferences]
           [javafx.application Platform]
           [javafx.beans.value ChangeListener]
           [javafx.concurrent Worker$State]
           [javafx.scene.control Alert Alert$AlertType ButtonType ButtonBar$ButtonData Dialog
            PasswordField TextField TextInputDialog]
           [javafx.scene.layout VBox]
           [javafx.scene.web WebView]
           [javafx.stage DirectoryChooser FileChooser]
           [javafx.util Callback]))

;; The scene, the settings, and per path the open editors and the project consoles. The namespace
;; is loaded again whenever brarazo.controller_2 is initialised, so the state is kept in defonce.
(defonce state (atom {:settings {} :scene nil :editors {} :consoles {}}))

(defn prefs [] (.node (Preferences/userRoot) "brarazo"))

(defn load-settings! []
  (let [p (prefs)]
    (swap! state assoc :settings
           {:projects (edn/read-string (.get p "projects" "[]"))
            :theme (.get p "theme" "light")
            :font-size (.getInt p "font-size" 14)
            :auto-save (.getBoolean p "auto-save" false)})))

(defn settings [] (:settings @state))

(defn set-setting!
  "Changes one setting and saves them all."
  [k v]
  (let [s (:settings (swap! state assoc-in [:settings k] v)) p (prefs)]
    (.put p "projects" (pr-str (vec (:projects s))))
    (.put p "theme" (:theme s))
    (.putInt p "font-size" (:font-size s))
    (.putBoolean p "auto-save" (boolean (:auto-save s)))
    (.flush p)))

(defn fx
  "Runs f on the FX thread: now when this is that thread, else later."
  [f]
  (if (Platform/isFxApplicationThread) (f) (Platform/runLater f)))

(defn fx!
  "Runs f on the FX thread and waits for its value, or rethrows what it threw."
  [f]
  (if (Platform/isFxApplicationThread)
    (f)
    (let [p (promise)]
      (Platform/runLater #(deliver p (try [(f)] (catch Throwable t [nil t]))))
      (let [[v t] @p] (if t (throw t) v)))))

(defn lookup [id] (.lookup ^javafx.scene.Scene (:scene @state) id))

(defn selected-item [] (.getSelectedItem (.getSelectionModel (lookup "#tree"))))

(defn selection
  "The File of the selected tree item, or nil."
  []
  (some-> (selected-item) .getValue))

(defn project
  "The project root File of the selected item, or nil."
  []
  (when-let [item (selected-item)]
    (loop [item item]
      (if (= (.getParent item) (.getRoot (lookup "#tree")))
        (.getValue item)
        (recur (.getParent item))))))

(defn style-page!
  "Gives one page (the JSObject of its window) the saved theme and font size."
  [window]
  (let [{:keys [theme font-size]} (settings)]
    (.call window "style" (to-array [(= theme "dark") font-size]))))

(defn style!
  "Applies the saved theme and font size to the window and to every editor and console page."
  []
  (let [sheets (.getStylesheets (:scene @state)) dark (str (io/resource "dark.css"))]
    (if (= "dark" (:theme (settings)))
      (when-not (.contains sheets dark) (.add sheets dark))
      (.remove sheets dark)))
  (doseq [page (concat (vals (:editors @state)) (vals (:consoles @state)))
          :when (:ready page)]
    (style-page! (:window page))))

(defn open-page!
  "Opens the page resource for path under key (:editors or :consoles) of the state: a WebView
  whose window gets bridge as its member java once loaded. The state keeps the bridge, which the
  page holds only weakly, the view and the window, and this returns what it keeps."
  [key path resource bridge]
  (let [view (WebView.) engine (.getEngine view)]
    (swap! state update-in [key path] assoc :bridge bridge :view view)
    (.addListener (.stateProperty (.getLoadWorker engine))
                  (reify ChangeListener
                    (changed [_ _ _ loaded]
                      (when (= loaded Worker$State/SUCCEEDED)
                        (let [window (.executeScript engine "window")]
                          (swap! state assoc-in [key path :window] window)
                          (.setMember window "java" bridge))))))
    (.load engine (str (io/resource resource)))
    (get-in @state [key path])))

(defn delete!
  "Deletes f, and a folder with all that is in it."
  [f]
  (doseq [^File x (reverse (file-seq (io/file f)))] (.delete x)))

(defn- credentials-dialog [title]
  (let [user (TextField.) password (PasswordField.)]
    (.setPromptText user "User name")
    (.setPromptText password "Password")
    (doto (Dialog.)
      (.setTitle title)
      (.setHeaderText title)
      (-> .getDialogPane (.setContent (VBox. 8.0 (into-array [user password]))))
      (-> .getDialogPane .getButtonTypes (.setAll [ButtonType/OK ButtonType/CANCEL]))
      (.setResultConverter
       (reify Callback
         (call [_ button]
           (when (= ButtonBar$ButtonData/OK_DONE (.getButtonData ^ButtonType button))
             [(.getText user) (.getText password)])))))))

(defn dialog
  "Every dialog of the IDE goes through here, on the FX thread. kind is :error (value is the
  message), :confirm (the question; true when confirmed), :text (value is the text shown at
  first; the text or nil), :save (value is the suggested file name; a File or nil), :directory
  (a File or nil) or :credentials (a [user password] pair or nil)."
  [kind title & [value]]
  (let [owner (some-> ^javafx.scene.Scene (:scene @state) .getWindow)]
    (case kind
      :error (do (doto (Alert. Alert$AlertType/ERROR)
                   (.setHeaderText title) (.setContentText (str value)) (.showAndWait))
                 nil)
      :confirm (= (.orElse (.showAndWait (doto (Alert. Alert$AlertType/CONFIRMATION)
                                           (.setHeaderText title) (.setContentText value)))
                           nil)
                  ButtonType/OK)
      :text (.orElse (.showAndWait (doto (TextInputDialog. (str value))
                                     (.setTitle title) (.setHeaderText title)))
                     nil)
      :save (.showSaveDialog (doto (FileChooser.) (.setTitle title) (.setInitialFileName value))
                             owner)
      :directory (.showDialog (doto (DirectoryChooser.) (.setTitle title)) owner)
      :credentials (.orElse (.showAndWait (credentials-dialog title)) nil))))
