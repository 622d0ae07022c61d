package jus.aoo.tri;

import java.util.Comparator;

/**
 * A sort: a subclass orders an array by writing its elements through affecter, so that the
 * affectations of each call are counted here.
 */
public abstract class Tri {
  /**
   * Affectations of the last call to trier.
   */
  private int count;
  /**
   * Duration of the last call to trier, in milliseconds.
   */
  private double time;

  /**
   * Sorts a copy of t, whose elements are written only through affecter.
   */
  protected abstract void ordonner(Object[] r, Comparator<Object> c);

  /**
   * Writes e at index i of r and counts the affectation.
   */
  protected void affecter(Object[] r, int i, Object e) {
    r[i] = e;
    count++;
  }

  /**
   * Returns the elements of t in order by c in a new array; t is left as it was.
   */
  @SuppressWarnings("unchecked")
  public Object[] trier(Object[] t, Comparator<?> c) {
    Object[] r = t.clone();
    count = 0;
    long debut = System.nanoTime();
    ordonner(r, (Comparator<Object>) c);
    time = (System.nanoTime() - debut) / 1e6;
    return r;
  }

  /**
   * Returns the affectations of the last call to trier.
   */
  public int count() {
    return count;
  }

  /**
   * Returns the duration of the last call to trier, in milliseconds.
   */
  public double time() {
    return time;
  }

  /**
   * Tells whether r is in order by c.
   */
  @SuppressWarnings("unchecked")
  public static boolean verifier(Object[] r, Comparator<?> c) {
    for (int i = 1; i < r.length; i++)
      if (((Comparator<Object>) c).compare(r[i - 1], r[i]) > 0)
        return false;
    return true;
  }
}
