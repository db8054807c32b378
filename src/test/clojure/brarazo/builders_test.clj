(ns brarazo.builders-test
  (:require [clojure.java.io :as io]
            [clojure.string :as str]
            [clojure.test :refer [deftest is testing use-fixtures]]
            [brarazo.test-helper :as h]
            [brarazo.utils :as u]))

(use-fixtures :once h/window-fixture)

(defn- console [dir] (get-in @u/state [:consoles (.getAbsolutePath dir)]))

(defn- shows?
  "Waits until the console of the project at dir shows text, after the part already seen."
  [dir text & [from]]
  (h/wait-for #(some-> (u/fx! (fn [] (some-> (:window (console dir)) (.eval "out.textContent"))))
                       (subs (or from 0))
                       (str/includes? text))))

(defn- seen [dir] (count (u/fx! #(.eval (:window (console dir)) "out.textContent"))))

(defn- enter!
  "Sends a line as the console's input line does."
  [dir line]
  (u/fx! #(doto (:window (console dir)) (.setMember "typed" line) (.eval "java.onenter(typed)"))))

(defn- project [kind method]
  (let [dir (h/new-project! kind method)]
    (is (h/wait-for #(:ready (console dir))))
    dir))

(deftest run-prints-the-output-in-the-console
  (let [dir (project "console" 'onNewConsoleProject)]
    (is (= "brarazo.builders.proxy$java.lang.Object$Bridge$e5d418b3"
           (.getName (class (:bridge (console dir))))))
    (h/handle! 'onRun)
    (is (shows? dir "Hello, World!"))))

(deftest run-needs-a-main
  (let [dir (project "console" 'onNewConsoleProject)]
    (spit (io/file dir "project.clj") "(defproject x \"1\")")
    (h/handle! 'onRun)
    (is (shows? dir "There is no project.clj with a :main"))
    (io/delete-file (io/file dir "project.clj"))
    (let [from (seen dir)]
      (h/handle! 'onBuild)
      (is (shows? dir "There is no project.clj with a :main" from)))))

(deftest reload-needs-a-running-repl
  (let [dir (project "console" 'onNewConsoleProject)]
    (h/handle! 'onReloadFile)
    (is (shows? dir "No REPL is running"))))

(deftest run-with-repl-answers-and-reloads
  (let [dir (project "console" 'onNewConsoleProject)
        core (io/file dir "src" "my_console" "core.clj")
        answers? (fn [line text] (let [from (seen dir)] (enter! dir line) (shows? dir text from)))]
    (h/handle! 'onRunWithRepl)
    (is (shows? dir "my-console.core=>"))
    (is (answers? "(+ 1 2)" "3"))
    (h/select! core)
    (is (h/wait-for #(get-in @u/state [:editors (.getAbsolutePath core) :ready])))
    (testing "reload file"
      (spit core "(ns my-console.core)\n(defn hello [] :reloaded)\n")
      (h/handle! 'onReloadFile)
      (is (answers? "(hello)" ":reloaded")))
    (testing "reload selection"
      (u/fx! #(.eval (get-in @u/state [:editors (.getAbsolutePath core) :window])
                     "ed.value = '(defn picked [] :selected)'; ed.select()"))
      (h/handle! 'onReloadSelection)
      (is (answers? "(picked)" ":selected")))))

(deftest build-writes-a-jar-that-runs-and-clean-removes-it
  (let [dir (project "console" 'onNewConsoleProject)
        jar (io/file dir "target" "my-console-standalone.jar")]
    (h/handle! 'onBuild)
    (is (shows? dir "Wrote" ))
    (let [p (.start (ProcessBuilder. ["java" "-jar" (str jar)]))]
      (is (= "Hello, World!\n" (slurp (.getInputStream p)))))
    (h/handle! 'onClean)
    (is (not (.exists (io/file dir "target"))))))

(deftest test-runs-the-projects-tests
  (let [dir (project "console" 'onNewConsoleProject)]
    (h/handle! 'onTest)
    (is (shows? dir "Ran 1 tests containing 1 assertions.\n0 failures, 0 errors."))))

(deftest stop-ends-the-running-process
  (let [dir (project "game" 'onNewGameProject)]
    (h/handle! 'onRun)
    (is (shows? dir "Guess a number"))
    (h/handle! 'onStop)
    (is (shows? dir "[exited with code"))
    (is (not (.isAlive (:process (console dir)))))))
