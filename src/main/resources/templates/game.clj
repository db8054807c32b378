(ns {{name}}.core
  (:gen-class))

(defn -main [& args]
  (let [secret (inc (rand-int 100))]
    (println "Guess a number from 1 to 100.")
    (loop [tries 1]
      (let [line (read-line)
            guess (some-> line parse-long)]
        (cond
          (nil? line) (println "Bye.")
          (nil? guess) (do (println "That is not a number.") (recur tries))
          (< guess secret) (do (println "Too low.") (recur (inc tries)))
          (> guess secret) (do (println "Too high.") (recur (inc tries)))
          :else (println "Right! You needed" tries "tries."))))))
