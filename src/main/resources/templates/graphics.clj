(ns {{name}}.core
  (:gen-class)
  (:import [java.awt Color Dimension]
           [javax.swing JFrame JPanel SwingUtilities WindowConstants]))

(defn- panel []
  (doto (proxy [JPanel] []
          (paintComponent [g]
            (proxy-super paintComponent g)
            (.setColor g Color/ORANGE)
            (.fillOval g 100 50 200 200)))
    (.setPreferredSize (Dimension. 400 300))))

(defn -main [& args]
  (SwingUtilities/invokeLater
   #(doto (JFrame. "{{name}}")
      (.setDefaultCloseOperation WindowConstants/EXIT_ON_CLOSE)
      (.setContentPane (panel))
      (.pack)
      (.setVisible true))))
