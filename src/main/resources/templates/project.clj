(defproject {{name}} "0.1.0-SNAPSHOT"
  :dependencies [[org.clojure/clojure "{{clojure}}"]]
  :main {{name}}.core)
