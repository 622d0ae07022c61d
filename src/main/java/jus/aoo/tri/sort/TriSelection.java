package jus.aoo.tri.sort;

import java.util.Comparator;

import jus.aoo.tri.Tri;

/**
 * Selection sort: the smallest of the remaining elements is swapped into each place in turn.
 */
public class TriSelection extends Tri {

  protected void ordonner(Object[] r, Comparator<Object> c) {
    for (int i = 0; i < r.length - 1; i++) {
      int min = i;
      for (int j = i + 1; j < r.length; j++)
        if (c.compare(r[j], r[min]) < 0)
          min = j;
      Object e = r[i];
      affecter(r, i, r[min]);
      affecter(r, min, e);
    }
  }
}
