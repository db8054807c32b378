(ns {{name}}.core-test
  (:require [clojure.test :refer [deftest is]]
            [{{name}}.core]))

(deftest main-is-a-function
  (is (fn? {{name}}.core/-main)))
