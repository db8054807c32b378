(ns brarazo.git-test
  (:require [clojure.java.io :as io]
            [clojure.test :refer [deftest is use-fixtures]]
            [brarazo.test-helper :as h]
            [brarazo.utils :as u]
            [brarazo.git :as g])
  (:import [org.eclipse.jgit.api Git]
           [org.eclipse.jgit.transport CredentialItem CredentialItem$Password
            CredentialItem$StringType CredentialItem$Username URIish]))

(use-fixtures :once h/window-fixture)

(defn- bare-repository
  "A bare repository with one commit of a README, made in a temporary folder."
  []
  (let [work (h/temp-dir) bare (io/file (h/temp-dir) "demo.git")]
    (with-open [git (.call (doto (Git/init) (.setDirectory work)))]
      (spit (io/file work "README") "hello")
      (.call (.addFilepattern (.add git) "README"))
      (.call (doto (.commit git) (.setMessage "First") (.setAuthor "Test" "test@localhost"))))
    (.close (.call (doto (Git/cloneRepository) (.setURI (str (.toURI work))) (.setBare true)
                     (.setDirectory bare))))
    bare))

(deftest clone-makes-a-project-of-the-repository
  (let [url (str (.toURI (bare-repository)))
        dir (io/file (h/temp-dir) "demo")
        calls (atom [])]
    (with-redefs [u/dialog (h/answering {:text url :save dir} calls)]
      (h/handle! 'onCloneFromGit)
      (is (h/wait-for #(some #{(.getAbsolutePath dir)} (:projects (u/settings))))))
    (is (= "demo" (nth (first (filter #(= :save (first %)) @calls)) 2)) "the suggested name")
    (is (= "hello" (slurp (io/file dir "README"))))
    (is (= "demo" (str (u/selection))))))

(deftest a-failed-clone-shows-the-error
  (let [calls (atom [])]
    (with-redefs [u/dialog (h/answering {:text "file:///no/such/repository.git"
                                         :save (io/file (h/temp-dir) "none")}
                                        calls)]
      (h/handle! 'onCloneFromGit)
      (is (h/wait-for #(some (fn [[kind _ message]] (and (= :error kind) message)) @calls)
                      20000)))))

(deftest the-credentials-provider-asks-for-user-and-password
  (let [provider (g/credentials-provider)
        user (CredentialItem$Username.)
        password (CredentialItem$Password.)
        items (into-array CredentialItem [user password])
        uri (URIish. "http://localhost/demo.git")]
    (is (= "brarazo.git.proxy$org.eclipse.jgit.transport.CredentialsProvider$ff19274a"
           (.getName (class provider))))
    (is (.isInteractive provider))
    (is (.supports provider items))
    (is (not (.supports provider (into-array CredentialItem [(CredentialItem$StringType. "OTP" false)]))))
    (with-redefs [u/dialog (h/answering {:credentials ["me" "secret"]} (atom []))]
      (is (true? (.get provider uri items))))
    (is (= "me" (.getValue user)))
    (is (= "secret" (String. (.getValue password))))
    (with-redefs [u/dialog (h/answering {} (atom []))]
      (is (false? (.get provider uri items))))))
