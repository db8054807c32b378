(ns brarazo.test-helper
  "Starts JavaFX once, builds the window as -main does on a test settings node, and helps tests
  call handlers on the FX thread and wait for results."
  (:require [clojure.java.io :as io]
            [brarazo.utils :as u]
            [brarazo.builders :as b]
            [brarazo.projects :as p]
            [brarazo.controller :as c])
  (:import [java.nio.file Files]
           [java.nio.file.attribute FileAttribute]
           [java.util.prefs Preferences]
           [javafx.application Platform]
           [javafx.event ActionEvent]
           [javafx.stage Stage]))

(defonce fx-started
  (do (Platform/setImplicitExit false)
      (Platform/startup #())
      true))

(def controller (atom nil))

(defn window!
  "Builds a new window with the same function as -main and keeps its controller."
  []
  (reset! controller (u/fx! #(c/window! (Stage.)))))

(defn window-fixture
  "Runs the tests of a namespace with a fresh window on a settings node of their own, which is
  removed afterwards, so the user's saved settings stay as they were."
  [f]
  (let [node (.node (Preferences/userRoot) "brarazo-test")]
    (try
      (with-redefs [u/prefs (constantly node)]
        (reset! u/state {:settings {} :scene nil :editors {} :consoles {}})
        (window!)
        (f))
      (finally
        (b/stop-all!)
        (.removeNode node)))))

(defn handle!
  "Calls the controller's handler method (a symbol such as 'onRun) with an ActionEvent on the
  FX thread."
  [method]
  (u/fx! #(clojure.lang.Reflector/invokeInstanceMethod
           @controller (name method) (to-array [(ActionEvent.)]))))

(defn temp-dir [] (.toFile (Files/createTempDirectory "brarazo" (make-array FileAttribute 0))))

(defn wait-for
  "Polls f every 100 ms until it gives a truthy value, for at most ms (default a minute)."
  ([f] (wait-for f 60000))
  ([f ms]
   (loop [left ms]
     (or (f)
         (when (pos? left)
           (Thread/sleep 100)
           (recur (- left 100)))))))

(defn answering
  "A stand-in for u/dialog that answers each kind from answers and records every call in calls."
  [answers calls]
  (fn [kind title & [value]]
    (swap! calls conj [kind title value])
    (get answers kind)))

(defn select! [f] (u/fx! #(p/select! f)))

(defn new-project!
  "Makes a project of kind in a new temporary folder through its handler and returns its folder."
  [kind method]
  (let [dir (io/file (temp-dir) (str "my-" kind))]
    (with-redefs [u/dialog (answering {:save dir} (atom []))]
      (handle! method))
    dir))
