package jus.aoo.tri;

import java.util.Comparator;

/**
 * A type of data that can be sorted: a subclass makes, shows and orders its elements, and the
 * comparisons made through its comparator are counted here.
 */
public abstract class Triable<T> {
  /**
   * Comparisons made so far through the comparators of this instance.
   */
  private int count;

  /**
   * Returns a new element, chosen at random.
   */
  public abstract T newInstance();

  /**
   * Returns the text shown for an element.
   */
  public abstract String toString(T e);

  /**
   * Orders two elements, as Comparator.compare does.
   */
  protected abstract int comparer(T a, T b);

  /**
   * Returns a comparator that orders by comparer and counts each comparison.
   */
  public Comparator<T> comparator() {
    return new Comparator<T>() {
      public int compare(T a, T b) {
        count++;
        return comparer(a, b);
      }
    };
  }

  /**
   * Returns the comparisons made so far through the comparators of this instance.
   */
  public int count() {
    return count;
  }
}
