(ns brarazo.projects
  "The project tree, the new-project templates and the file jobs."
  (:require [clojure.java.io :as io]
            [clojure.string :as str]
            [brarazo.utils :as u]
            [brarazo.editors :as e]
            [brarazo.builders :as b])
  (:import [java.awt Desktop]
           [java.io File IOException]
           [javafx.scene.control TreeItem TreeView]))

(defn file-value
  "The value of a tree item: a File that shows as its name."
  [path]
  (proxy [File] [(str path)]
    (toString [] (.getName this))))

(defn- item [^File f]
  (let [it (TreeItem. (file-value f))]
    (when (.isDirectory f)
      (.setAll (.getChildren it)
               (->> (.listFiles f)
                    (remove #(.isHidden ^File %))
                    (sort-by #(.getName ^File %))
                    (map item))))
    it))

(defn- items [root] (tree-seq #(seq (.getChildren %)) #(.getChildren %) root))

(defn- tree [] (u/lookup "#tree"))

(defn- path-of [f] (.getAbsolutePath (io/file f)))

(defn select!
  "Selects the item of path, opening the folders above it."
  [path]
  (let [path (path-of path)]
    (when-let [it (first (filter #(= path (some-> (.getValue %) path-of))
                                 (items (.getRoot (tree)))))]
      (loop [p (.getParent it)] (when p (.setExpanded p true) (recur (.getParent p))))
      (.select (.getSelectionModel ^TreeView (tree)) ^Object it)
      (.scrollTo (tree) (.getSelectedIndex (.getSelectionModel (tree)))))))

(defn fill!
  "Fills the tree with the saved projects, keeping open folders open, and selects path."
  [path]
  (let [open (set (for [it (some-> (.getRoot (tree)) items)
                        :when (and (.getValue it) (.isExpanded it))]
                    (path-of (.getValue it))))
        root (TreeItem.)]
    (.setAll (.getChildren root) (map #(item (io/file %)) (:projects (u/settings))))
    (doseq [it (items root) :when (some-> (.getValue it) path-of open)] (.setExpanded it true))
    (.setRoot (tree) root)
    (when path (select! path))))

(defn init!
  "Fills the tree and opens the selected file's editor and its project's console on selection."
  []
  (.addListener (.selectedItemProperty (.getSelectionModel (tree)))
                (reify javafx.beans.value.ChangeListener
                  (changed [_ _ _ it]
                    (let [f (some-> it .getValue)]
                      (e/show! (when (and f (.isFile f)) f))
                      (b/show! (u/project))))))
  (fill! nil))

(defn add-project! [^File dir]
  (let [path (.getAbsolutePath dir)]
    (when-not (some #{path} (:projects (u/settings)))
      (u/set-setting! :projects (conj (vec (:projects (u/settings))) path)))
    (fill! path)))

(defn- template [file name]
  (-> (slurp (io/resource (str "templates/" file)))
      (str/replace "{{name}}" name)
      (str/replace "{{dir}}" (str/replace name "-" "_"))
      (str/replace "{{clojure}}" (clojure-version))))

(defn new-project!
  "Asks for a new folder and writes the kind's template there as a new project."
  [kind]
  (when-let [^File dir (u/dialog :save (str "New " (str/capitalize kind) " Project") "my-app")]
    (if (.exists dir)
      (u/dialog :error "The project was not made" (str dir " exists already."))
      (let [name (.getName dir) sub (str/replace name "-" "_")]
        (doseq [[to from] {"project.clj" "project.clj"
                           (str "src/" sub "/core.clj") (str kind ".clj")
                           (str "test/" sub "/core_test.clj") "core_test.clj"}]
          (io/make-parents (io/file dir to))
          (spit (io/file dir to) (template from name)))
        (add-project! dir)))))

(defn import! []
  (some-> (u/dialog :directory "Import") add-project!))

(defn- folder
  "The selected folder, or the selected file's folder."
  []
  (when-let [f (u/selection)] (if (.isDirectory f) f (.getParentFile f))))

(defn new-file! []
  (when-let [dir (folder)]
    (when-let [name (not-empty (u/dialog :text "New File" ""))]
      (let [f (io/file dir name)]
        (io/make-parents f)
        (.createNewFile f)
        (fill! f)))))

(defn rename! []
  (when-let [^File f (u/selection)]
    (when-let [name (not-empty (u/dialog :text "Rename" (.getName f)))]
      (let [to (io/file (.getParentFile f) name) path (.getAbsolutePath f)]
        (when (.renameTo f to)
          (e/close-under! path)
          (u/set-setting! :projects (mapv #(if (= % path) (.getAbsolutePath to) %)
                                          (:projects (u/settings))))
          (fill! to))))))

(defn remove! []
  (when-let [^File f (u/selection)]
    (let [path (.getAbsolutePath f) root? (some #{path} (:projects (u/settings)))]
      (when (u/dialog :confirm "Remove"
                      (if root?
                        (str "Remove the project " (.getName f) " from the list? Its files stay.")
                        (str "Delete " path "?")))
        (if root?
          (u/set-setting! :projects (vec (remove #{path} (:projects (u/settings)))))
          (u/delete! path))
        (e/close-under! path)
        (fill! (when-not root? (.getParentFile f)))))))

(defn open-in-file-browser! []
  (when-let [dir (folder)]
    (future
      (try (.open (Desktop/getDesktop) dir)
           (catch IOException ex
             (u/fx #(u/dialog :error "No file browser" (.getMessage ex))))))))

(defn up! []
  (some-> (u/selected-item) .getParent .getValue select!))
