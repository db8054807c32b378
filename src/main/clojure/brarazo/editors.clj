(ns brarazo.editors
  "The editor pages, one per open file, and the editor jobs."
  (:require [clojure.java.io :as io]
            [clojure.string :as str]
            [brarazo.utils :as u])
  (:import [brarazo.utils Bridge]
           [clojure.lang LineNumberingPushbackReader]
           [java.io File StringReader]))

(defn- editor [path] (get-in @u/state [:editors path]))

(defn- call [path f & args]
  (.call (:window (editor path)) f (to-array args)))

(defn- message [^Throwable t]
  (let [root (last (take-while some? (iterate #(.getCause ^Throwable %) t)))]
    (str (.getSimpleName (class root)) ": " (.getMessage ^Throwable root))))

(defn instarepl-column
  "The InstaREPL column for text: on the last line of each top-level form its value, or its
  error's message, evaluated in a fresh namespace."
  [text]
  (let [r (LineNumberingPushbackReader. (StringReader. text))
        ns (create-ns (gensym "instarepl"))
        column (vec (repeat (count (str/split-lines (str text " "))) ""))]
    (try
      (binding [*ns* ns]
        (refer-clojure)
        (loop [column column]
          (let [[form error] (try [(read {:eof r} r)] (catch Throwable t [nil t]))
                line (dec (min (.getLineNumber r) (count column)))]
            (cond
              error (assoc column line (message error))
              (= r form) column
              :else (recur (assoc column line
                                  (str/replace (try (pr-str (eval form)) (catch Throwable t (message t)))
                                               #"\n" " ")))))))
      (finally (remove-ns (ns-name ns))))))

(defn- save! [path] (spit path (call path "getText")))

(defn- changed! [path]
  (let [on (boolean (:repl (editor path)))]
    (call path "showRepl" on (if on (str/join "\n" (instarepl-column (call path "getText"))) ""))))

(defn- bridge [path]
  (proxy [Bridge] []
    (onload []
      (call path "setText" (slurp path))
      (u/style-page! (:window (editor path)))
      (swap! u/state assoc-in [:editors path :ready] true)
      (changed! path))
    (onchange [] (changed! path))
    (onautosave [] (when (:auto-save (u/settings)) (save! path)))))

(defn- open! [path] (u/open-page! :editors path "editor.html" (bridge path)))

(defn show!
  "Shows the editor of file f in the editor area, opening it the first time; nil shows none."
  [^File f]
  (.setAll (.getChildren (u/lookup "#editorArea"))
           (if f
             (let [path (.getAbsolutePath f)] [(:view (or (editor path) (open! path)))])
             [])))

(defn current
  "The path of the current editor: the editor of the selected file."
  []
  (let [f (u/selection)]
    (when (and f (editor (.getAbsolutePath f))) (.getAbsolutePath f))))

(defn selected-text [] (some-> (current) (call "getSelection")))

(defn save-current! [] (some-> (current) save!))

(defn undo! [] (some-> (current) (call "undo")))

(defn redo! [] (some-> (current) (call "redo")))

(defn find!
  "Selects the next occurrence of text in the current editor; next? goes past the selection."
  [text next?]
  (some-> (current) (call "findText" text (boolean next?))))

(defn toggle-instarepl! []
  (when-let [path (current)]
    (swap! u/state update-in [:editors path :repl] not)
    (changed! path)))

(defn close-under!
  "Closes the editors of path and of every file under it."
  [path]
  (swap! u/state update :editors
         #(into {} (remove (fn [[p _]] (or (= p path) (str/starts-with? p (str path File/separator))))) %))
  (show! nil))

(defn close!
  "Closes the current editor, dropping unsaved text, and returns its file's folder."
  []
  (when-let [path (current)]
    (close-under! path)
    (.getParentFile (io/file path))))
