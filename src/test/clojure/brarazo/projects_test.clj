(ns brarazo.projects-test
  (:require [clojure.java.io :as io]
            [clojure.test :refer [deftest is testing use-fixtures]]
            [brarazo.test-helper :as h]
            [brarazo.utils :as u])
  (:import [java.io File]))

(use-fixtures :once h/window-fixture)

(defn- shown [] (some-> (u/selection) str))

(defn- projects [] (:projects (u/settings)))

(deftest new-projects-are-written-from-their-templates
  (doseq [[kind method] [["console" 'onNewConsoleProject] ["graphics" 'onNewGraphicsProject]
                         ["web" 'onNewWebProject] ["game" 'onNewGameProject]
                         ["audio" 'onNewAudioProject]]]
    (testing kind
      (let [dir (h/new-project! kind method) dir-name (str "my_" kind)]
        (is (.contains (slurp (io/file dir "project.clj")) (str ":main my-" kind ".core")))
        (is (.contains (slurp (io/file dir "src" dir-name "core.clj")) (str "(ns my-" kind ".core")))
        (is (.exists (io/file dir "test" dir-name "core_test.clj")))
        (is (= (.getAbsolutePath dir) (last (projects))))
        (is (= (str "my-" kind) (shown)))
        (is (= "brarazo.projects.proxy$java.io.File$ff19274a" (.getName (class (u/selection)))))))))

(deftest a-new-project-over-an-existing-folder-is-refused
  (let [dir (h/temp-dir) calls (atom []) before (projects)]
    (with-redefs [u/dialog (h/answering {:save dir} calls)]
      (h/handle! 'onNewConsoleProject))
    (is (= :error (first (last @calls))))
    (is (empty? (.list dir)))
    (is (= before (projects)))))

(deftest import-adds-a-folder
  (let [dir (h/temp-dir)]
    (with-redefs [u/dialog (h/answering {:directory dir} (atom []))]
      (h/handle! 'onImport))
    (is (= (.getAbsolutePath dir) (last (projects))))
    (is (= (.getName dir) (shown)))))

(deftest new-file-rename-and-remove-change-disk-and-tree
  (let [dir (h/new-project! "console" 'onNewConsoleProject)
        src (io/file dir "src" "my_console")]
    (h/select! (io/file src "core.clj"))
    (with-redefs [u/dialog (h/answering {:text "notes.txt"} (atom []))]
      (h/handle! 'onNewFile))
    (is (.isFile (io/file src "notes.txt")))
    (is (= "notes.txt" (shown)))
    (with-redefs [u/dialog (h/answering {:text "todo.txt"} (atom []))]
      (h/handle! 'onRename))
    (is (not (.exists (io/file src "notes.txt"))))
    (is (.isFile (io/file src "todo.txt")))
    (is (= "todo.txt" (shown)))
    (with-redefs [u/dialog (h/answering {:confirm true} (atom []))]
      (h/handle! 'onRemove))
    (is (not (.exists (io/file src "todo.txt"))))
    (testing "a folder goes with its contents"
      (h/select! src)
      (with-redefs [u/dialog (h/answering {:confirm true} (atom []))]
        (h/handle! 'onRemove))
      (is (not (.exists src))))
    (testing "a renamed project root keeps its place in the list"
      (let [before (projects) index (.indexOf before (.getAbsolutePath dir))
            renamed (io/file (.getParentFile dir) "renamed")]
        (h/select! dir)
        (with-redefs [u/dialog (h/answering {:text "renamed"} (atom []))]
          (h/handle! 'onRename))
        (is (.isDirectory renamed))
        (is (= (assoc before index (.getAbsolutePath renamed)) (projects)))
        (testing "and a removed root leaves the list, its files stay"
          (with-redefs [u/dialog (h/answering {:confirm false} (atom []))]
            (h/handle! 'onRemove))
          (is (some #{(.getAbsolutePath renamed)} (projects)))
          (with-redefs [u/dialog (h/answering {:confirm true} (atom []))]
            (h/handle! 'onRemove))
          (is (not (some #{(.getAbsolutePath renamed)} (projects))))
          (is (.exists (io/file renamed "project.clj"))))))))

(deftest up-selects-the-parent-folder
  (let [dir (h/new-project! "console" 'onNewConsoleProject)]
    (h/select! (io/file dir "src" "my_console" "core.clj"))
    (h/handle! 'onUp)
    (is (= "my_console" (shown)))
    (h/handle! 'onUp)
    (is (= "src" (shown)))))

(defn- file-browsers []
  (set (keep #(when (some-> (.orElse (.command (.info %)) nil) (.endsWith "pcmanfm")) %)
             (iterator-seq (.iterator (java.lang.ProcessHandle/allProcesses))))))

(deftest open-in-file-browser-opens-the-folder-or-says-why-not
  (let [dir (h/new-project! "console" 'onNewConsoleProject) calls (atom []) before (file-browsers)]
    (with-redefs [u/dialog (h/answering {} calls)]
      (h/handle! 'onOpenInFileBrowser)
      (is (h/wait-for #(or (seq @calls) (seq (remove before (file-browsers)))) 20000)))
    (if-let [error (first @calls)]
      (is (= :error (first error)))
      (run! #(.destroy %) (remove before (file-browsers))))))
