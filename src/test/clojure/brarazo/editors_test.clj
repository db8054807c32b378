(ns brarazo.editors-test
  (:require [clojure.java.io :as io]
            [clojure.string :as str]
            [clojure.test :refer [deftest is testing use-fixtures]]
            [brarazo.test-helper :as h]
            [brarazo.utils :as u]
            [brarazo.controller :as c])
  (:import [javafx.scene.input KeyCode KeyEvent]))

(use-fixtures :once h/window-fixture)

(defn- editor [f] (get-in @u/state [:editors (.getAbsolutePath f)]))

(defn- js [f script] (u/fx! #(.eval (:window (editor f)) script)))

(defn- type!
  "Changes the text as typing does: the page gets an input event."
  [f text]
  (u/fx! #(doto (:window (editor f))
            (.setMember "typed" text)
            (.eval "ed.value = typed; ed.dispatchEvent(new Event('input'))"))))

(defn- open!
  "Selects the file of a new console project at path in the tree and waits for its editor."
  [path]
  (let [f (io/file (h/new-project! "console" 'onNewConsoleProject) path)]
    (h/select! f)
    (is (h/wait-for #(:ready (editor f))))
    f))

(deftest open-edit-undo-redo-save
  (let [f (open! "project.clj")]
    (is (= (slurp f) (js f "ed.value")))
    (type! f "one")
    (type! f "two")
    (h/handle! 'onUndo)
    (is (= "one" (js f "ed.value")))
    (h/handle! 'onRedo)
    (is (= "two" (js f "ed.value")))
    (h/handle! 'onSave)
    (is (= "two" (slurp f)))))

(deftest find-selects-the-next-match-and-wraps
  (let [f (open! "project.clj")
        find! (fn [code]
                (u/fx! #(.onFind @h/controller (KeyEvent. KeyEvent/KEY_RELEASED "" "" code
                                                          false false false false)))
                (js f "[ed.selectionStart, ed.selectionEnd].join()"))]
    (type! f "ab ab ab")
    (u/fx! #(.setText (u/lookup "#find") "ab"))
    (is (= "0,2" (find! KeyCode/B)))
    (is (= "0,2" (find! KeyCode/B)) "typing keeps the match")
    (is (= "3,5" (find! KeyCode/ENTER)))
    (is (= "6,8" (find! KeyCode/ENTER)))
    (is (= "0,2" (find! KeyCode/ENTER)))))

(deftest close-closes-the-editor-and-selects-its-folder
  (let [f (open! "src/my_console/core.clj")]
    (h/handle! 'onClose)
    (is (nil? (editor f)))
    (is (= "my_console" (str (u/selection))))
    (is (empty? (.getChildren (u/lookup "#editorArea"))))))

(deftest instarepl-shows-values-and-errors-beside-the-forms
  (let [f (open! "src/my_console/core.clj")
        sm (c/security-manager)]
    (is (= "brarazo.controller.proxy$java.lang.SecurityManager$ff19274a" (.getName (class sm))))
    (System/setSecurityManager sm)
    (try
      (type! f "(+ 1\n   2)\n(/ 1 0)\n(System/exit 0)\n(def x 4) (* x x)")
      (h/handle! 'onInstaRepl)
      (let [[_ sum divide exit square] (str/split-lines (js f "repl.textContent"))]
        (is (= "3" sum))
        (is (= "ArithmeticException: Divide by zero" divide))
        (is (str/starts-with? exit "SecurityException: System/exit(0) is refused"))
        (is (= "16" square)))
      (testing "it follows each change"
        (type! f "(str \"a\" \"b\")")
        (is (= "\"ab\"" (js f "repl.textContent"))))
      (testing "and a form that cannot be read shows why"
        (type! f "(+ 1")
        (is (str/includes? (js f "repl.textContent") "EOF")))
      (finally (System/setSecurityManager nil)))
    (h/handle! 'onInstaRepl)
    (is (= "" (js f "repl.textContent")))))

(deftest auto-save-writes-the-file-after-typing-stops
  (let [f (open! "project.clj")
        item (->> (.getMenus (u/lookup ".menu-bar")) (mapcat #(.getItems %))
                  (filter #(= "Auto Save" (.getText %))) first)]
    (u/fx! #(doto item (.setSelected true) (.fire)))
    (is (:auto-save (u/settings)))
    (type! f "saved by itself")
    (is (h/wait-for #(= "saved by itself" (slurp f)) 10000))
    (u/fx! #(doto item (.setSelected false) (.fire)))
    (is (false? (.getBoolean (u/prefs) "auto-save" true)))))

(deftest theme-and-font-size-reach-every-page
  (let [f (open! "project.clj")
        console (get-in @u/state [:consoles (.getAbsolutePath (.getParentFile f))])
        body #(vector (js f %) (u/fx! (fn [] (.eval (:window console) %))))]
    (is (h/wait-for #(:ready (get-in @u/state [:consoles (.getAbsolutePath (.getParentFile f))]))))
    (h/handle! 'onDarkTheme)
    (is (= ["dark" "dark"] (body "document.body.className")))
    (is (= "dark" (.get (u/prefs) "theme" nil)))
    (h/handle! 'onLightTheme)
    (is (= ["" ""] (body "document.body.className")))
    (is (not-any? #(.endsWith % "dark.css") (.getStylesheets (:scene @u/state))))
    (let [size (:font-size (u/settings))]
      (h/handle! 'onFontInc)
      (h/handle! 'onFontInc)
      (h/handle! 'onFontDec)
      (is (= (repeat 2 (str (inc size) "px")) (body "document.body.style.fontSize")))
      (is (= (inc size) (.getInt (u/prefs) "font-size" 0))))))
