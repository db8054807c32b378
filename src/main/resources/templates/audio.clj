(ns {{name}}.core
  (:gen-class)
  (:import [java.io ByteArrayInputStream File]
           [javax.sound.sampled AudioFileFormat$Type AudioFormat AudioInputStream AudioSystem]))

(defn -main [& args]
  (let [rate 44100
        samples (byte-array rate)]
    (dotimes [i rate]
      (aset-byte samples i (byte (* 100 (Math/sin (/ (* 2 Math/PI 440 i) rate))))))
    (AudioSystem/write (AudioInputStream. (ByteArrayInputStream. samples)
                                          (AudioFormat. (float rate) 8 1 true false)
                                          rate)
                       AudioFileFormat$Type/WAVE
                       (File. "tone.wav"))
    (println "Wrote tone.wav")))
