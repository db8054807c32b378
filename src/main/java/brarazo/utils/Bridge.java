package brarazo.utils;

/**
 * The calls that an editor or console page makes into Clojure through its window's "java" member.
 */
public interface Bridge {
  Object onload();

  Object onchange();

  Object onautosave();

  Object onenter(Object input);
}
