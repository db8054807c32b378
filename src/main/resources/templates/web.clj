(ns {{name}}.core
  (:gen-class)
  (:import [com.sun.net.httpserver HttpHandler HttpServer]
           [java.net InetSocketAddress]))

(defn- hello [exchange]
  (let [body (.getBytes "Hello, World!" "UTF-8")]
    (.sendResponseHeaders exchange 200 (alength body))
    (with-open [out (.getResponseBody exchange)]
      (.write out body))))

(defn -main [& args]
  (doto (HttpServer/create (InetSocketAddress. 3000) 0)
    (.createContext "/" (reify HttpHandler (handle [_ exchange] (hello exchange))))
    (.start))
  (println "Serving at http://localhost:3000/"))
