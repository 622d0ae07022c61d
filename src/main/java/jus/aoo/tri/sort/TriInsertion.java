package jus.aoo.tri.sort;

import java.util.Comparator;

import jus.aoo.tri.Tri;

/**
 * Insertion sort: each element is inserted among the sorted ones before it.
 */
public class TriInsertion extends Tri {

  protected void ordonner(Object[] r, Comparator<Object> c) {
    for (int i = 1; i < r.length; i++) {
      Object e = r[i];
      int j = i;
      for (; j > 0 && c.compare(r[j - 1], e) > 0; j--)
        affecter(r, j, r[j - 1]);
      affecter(r, j, e);
    }
  }
}
