(ns brarazo.builders
  "The console pages, one per project, and the child processes that run, build and test it."
  (:require [clojure.java.io :as io]
            [clojure.string :as str]
            [brarazo.utils :as u]
            [brarazo.editors :as e])
  (:import [brarazo.utils Bridge]
           [java.io File IOException PushbackReader]
           [java.util.jar Attributes$Name JarEntry JarFile JarOutputStream Manifest]))

(defn- console [path] (get-in @u/state [:consoles path]))

(defn- print!
  "Shows text in the console of the project at path; what comes before the page is ready waits."
  [path text]
  (u/fx #(if (:ready (console path))
           (.call (:window (console path)) "append" (to-array [text]))
           (swap! u/state update-in [:consoles path :pending] str text))))

(defn- write-line! [^Process process line]
  (doto (.getOutputStream process) (.write (.getBytes (str line "\n"))) (.flush)))

(defn- bridge [path]
  (proxy [Bridge] []
    (onload []
      (let [{:keys [window pending]} (console path)]
        (u/style-page! window)
        (.call window "append" (to-array [(str pending)]))
        (swap! u/state update-in [:consoles path] assoc :ready true :pending nil)))
    (onenter [line]
      (let [p (:process (console path))]
        (if (and p (.isAlive p))
          (write-line! p line)
          (print! path "Nothing is running.\n"))))))

(defn show!
  "Shows the console of project (a File) in the console area, nil none."
  [^File project]
  (.setAll (.getChildren (u/lookup "#consoleArea"))
           (if project
             (let [path (.getAbsolutePath project)]
               [(:view (if (:view (console path))
                         (console path)
                         (u/open-page! :consoles path "console.html" (bridge path))))])
             [])))

(defn- clojure-jars
  "The jars of clojure, spec.alpha and core.specs.alpha on the IDE's own class path."
  []
  (for [source ["clojure/main.clj" "clojure/spec/alpha.clj" "clojure/core/specs/alpha.clj"]]
    (str (io/file (.getJarFileURL ^java.net.JarURLConnection (.openConnection (io/resource source)))))))

(defn- class-path [path & folders]
  (str/join File/pathSeparator
            (concat (map #(str (io/file path %)) (concat ["src" "resources"] folders))
                    (clojure-jars))))

(defn stop! [path] (some-> (:process (console path)) .destroy))

(defn stop-all! [] (run! stop! (keys (:consoles @u/state))))

(defn- start!
  "Stops the project's running process and starts java with args in its folder, its output shown
  in its console; then, if given, gets the exit code."
  [path repl? args & [then]]
  (stop! path)
  (let [p (-> (ProcessBuilder. ^java.util.List (cons (str (io/file (System/getProperty "java.home") "bin" "java")) args))
              (.directory (io/file path))
              (.redirectErrorStream true)
              .start)]
    (swap! u/state update-in [:consoles path] assoc :process p :repl repl?)
    (doto (Thread. #(let [in (io/reader (.getInputStream p)) buf (char-array 4096)]
                      ;; Stopping the process closes the stream under this read.
                      (try (loop [n (.read in buf)]
                             (when-not (neg? n)
                               (print! path (String. buf 0 n))
                               (recur (.read in buf))))
                           (catch IOException _))
                      (let [code (.waitFor p)]
                        (print! path (str "\n[exited with code " code "]\n"))
                        (when then (then code)))))
      (.setDaemon true)
      (.start))))

(defn- first-form
  "The first form of the file f, read without *read-eval*."
  [f]
  (with-open [r (PushbackReader. (io/reader f))]
    (binding [*read-eval* false] (read r))))

(defn- project-clj
  "The project's defproject as a map with its :name, or nil when there is no project.clj."
  [path]
  (let [f (io/file path "project.clj")]
    (when (.exists f)
      (let [[_ name _ & options] (first-form f)]
        (assoc (apply hash-map options) :name name)))))

(defn- project-path [] (some-> (u/project) .getAbsolutePath))

(defn- with-main
  "Calls f with the project's path, name and :main, or says in its console that there is none."
  [f]
  (when-let [path (project-path)]
    (let [{:keys [name main]} (project-clj path)]
      (if main
        (f path name main)
        (print! path "There is no project.clj with a :main in this project: nothing starts.\n")))))

(defn run-main! []
  (with-main (fn [path _ main]
               (start! path false ["-cp" (class-path path) "clojure.main" "-m" (str main)]))))

(defn run-repl! []
  (with-main (fn [path _ main]
               (start! path true ["-cp" (class-path path) "clojure.main"
                                  "-e" (str "(do (require '" main ") (in-ns '" main ") nil)") "-r"]))))

(defn- send!
  "Sends code to the project's running REPL."
  [code]
  (when-let [path (project-path)]
    (let [{:keys [process repl]} (console path)]
      (if (and repl (.isAlive process) code)
        (do (print! path (str code "\n"))
            (write-line! process code))
        (print! path "No REPL is running: start one with Run with REPL.\n")))))

(defn reload-file! [] (send! (some->> (e/current) (list 'load-file) pr-str)))

(defn reload-selection! [] (send! (e/selected-text)))

(defn- write-jar!
  "Writes target/NAME-standalone.jar from target/classes, resources/ and the Clojure jars."
  [path name main]
  (let [jar (io/file path "target" (str name "-standalone.jar"))
        manifest (Manifest.)
        seen (atom #{"META-INF/MANIFEST.MF"})]
    (doto (.getMainAttributes manifest)
      (.put Attributes$Name/MANIFEST_VERSION "1.0")
      (.put Attributes$Name/MAIN_CLASS (str (munge main))))
    (with-open [out (JarOutputStream. (io/output-stream jar) manifest)]
      (let [put! (fn [entry open]
                   (when-not (@seen entry)
                     (swap! seen conj entry)
                     (.putNextEntry out (JarEntry. ^String entry))
                     (with-open [in (open)] (io/copy in out))
                     (.closeEntry out)))]
        (doseq [folder ["target/classes" "resources"]
                :let [root (.toPath (io/file path folder))]
                ^File f (file-seq (.toFile root))
                :when (.isFile f)]
          (put! (str/replace (str (.relativize root (.toPath f))) File/separator "/")
                #(io/input-stream f)))
        (doseq [j (clojure-jars)]
          (with-open [jf (JarFile. ^String j)]
            (doseq [entry (enumeration-seq (.entries jf)) :when (not (.isDirectory entry))]
              (put! (.getName entry) #(.getInputStream jf entry)))))))
    jar))

(defn build! []
  (with-main (fn [path name main]
               (.mkdirs (io/file path "target" "classes"))
               (start! path false ["-cp" (class-path path "target/classes")
                                   "-Dclojure.compile.path=target/classes" "clojure.main"
                                   "-e" (str "(compile '" main ")")]
                       #(when (zero? %)
                          (print! path (str "Wrote " (write-jar! path name main) "\n")))))))

(defn clean! []
  (when-let [path (project-path)]
    (u/delete! (io/file path "target"))
    (print! path "Removed target.\n")))

(defn test! []
  (when-let [path (project-path)]
    (let [namespaces (pr-str (vec (for [^File f (file-seq (io/file path "test"))
                                        :when (str/ends-with? (.getName f) ".clj")]
                                    (second (first-form f)))))]
      (start! path false ["-cp" (class-path path "test") "clojure.main"
                          "-e" (str "(require 'clojure.test) (apply require '" namespaces ")"
                                    " (do (apply clojure.test/run-tests '" namespaces ") nil)")]))))

(defn stop-current! [] (some-> (project-path) stop!))
