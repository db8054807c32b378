(ns brarazo.git
  "Cloning a git repository into a new project."
  (:require [clojure.string :as str]
            [brarazo.utils :as u]
            [brarazo.projects :as p])
  (:import [org.eclipse.jgit.api Git]
           [org.eclipse.jgit.transport CredentialItem$Password CredentialItem$Username
            CredentialsProvider]))

(defn credentials-provider
  "Asks the user for a user name and a password, on the FX thread, while a clone needs them."
  []
  (proxy [CredentialsProvider] []
    (isInteractive [] true)
    (supports [items]
      (every? #(or (instance? CredentialItem$Username %) (instance? CredentialItem$Password %))
              items))
    (get [uri items]
      (if-let [[user password] (u/fx! #(u/dialog :credentials (str "Log in to " uri)))]
        (do (doseq [item items]
              (condp instance? item
                CredentialItem$Username (.setValue ^CredentialItem$Username item user)
                CredentialItem$Password (.setValue ^CredentialItem$Password item
                                                   (.toCharArray ^String password))))
            true)
        false))))

(defn clone!
  "Asks for a repository URL and a destination, clones it there on a background thread and makes
  the folder a project."
  []
  (when-let [url (not-empty (str/trim (or (u/dialog :text "Clone from Git" "") "")))]
    (when-let [dir (u/dialog :save "Clone into"
                             (-> url (str/replace #"/+$" "") (str/split #"[/:]") last
                                 (str/replace #"\.git$" "")))]
      (future
        (try
          (.close (.call (doto (Git/cloneRepository)
                           (.setURI url)
                           (.setDirectory dir)
                           (.setCredentialsProvider (credentials-provider)))))
          (u/fx #(p/add-project! dir))
          (catch Exception ex
            (u/fx #(u/dialog :error "The clone failed" (.getMessage ex)))))))))
