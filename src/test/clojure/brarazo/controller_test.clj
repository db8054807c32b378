(ns brarazo.controller-test
  (:require [clojure.test :refer [deftest is use-fixtures]]
            [brarazo.test-helper :as h]
            [brarazo.utils :as u]))

(use-fixtures :once h/window-fixture)

(deftest start-builds-the-window
  (is (instance? brarazo.controller_2 @h/controller))
  (is (= "Brarazo" (.getTitle (.getWindow (:scene @u/state)))))
  (is (instance? javafx.scene.control.TreeView (u/lookup "#tree")))
  (is (u/lookup "#editorArea"))
  (is (u/lookup "#consoleArea"))
  (is (= "Find" (.getPromptText (u/lookup "#find")))))

(deftest start-reads-the-saved-settings
  (let [dir (h/temp-dir)]
    (u/set-setting! :projects [(.getAbsolutePath dir)])
    (h/handle! 'onDarkTheme)
    (h/handle! 'onFontInc)
    (h/window!)
    (is (= [(.getName dir)] (map #(str (.getValue %)) (.getChildren (.getRoot (u/lookup "#tree"))))))
    (is (some #(.endsWith % "dark.css") (.getStylesheets (:scene @u/state))))
    (is (= 15 (:font-size (u/settings))))))
