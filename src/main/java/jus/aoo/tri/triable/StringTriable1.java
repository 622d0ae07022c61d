package jus.aoo.tri.triable;

import java.util.Random;

import jus.aoo.tri.Triable;

/**
 * Random short strings of lower-case letters, in String order.
 */
public class StringTriable1 extends Triable<String> {
  private static final Random hasard = new Random();

  /**
   * Returns a string of 1 to 8 letters chosen at random.
   */
  public String newInstance() {
    char[] lettres = new char[1 + hasard.nextInt(8)];
    for (int i = 0; i < lettres.length; i++)
      lettres[i] = (char) ('a' + hasard.nextInt(26));
    return new String(lettres);
  }

  public String toString(String e) {
    return e;
  }

  protected int comparer(String a, String b) {
    return a.compareTo(b);
  }
}
