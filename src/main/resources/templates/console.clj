(ns {{name}}.core
  (:gen-class))

(defn -main [& args]
  (println "Hello, World!"))
