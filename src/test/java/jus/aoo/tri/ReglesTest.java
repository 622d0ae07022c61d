/*
 * Checks the non-GUI rules directly: class discovery, the counts of affectations and comparisons,
 * input left unchanged by a sort, and order checking.
 */
package jus.aoo.tri;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import jus.aoo.tri.sort.TriInsertion;
import jus.aoo.tri.sort.TriSelection;
import jus.aoo.tri.triable.StringTriable1;
import jus.util.ResourceManager;

import org.junit.Test;

/**
 * The rules that the jobs rest on.
 */
public class ReglesTest {

  @Test
  public void findClassLaisseLesClassesImbriquees() throws Exception {
    // Entries with a '$' must be left out; each entry that is kept must reduce, through
    // SimpleClassName, to a class that can be loaded.
    List<String> classes = ResourceManager.findClass("jus.aoo.tri", "\\.([^\\.$])*.class");
    assertTrue(classes.contains("jus.aoo.tri.Trieur.class"));
    for (String e : classes) {
      assertFalse(e, e.contains("$"));
      Class.forName("jus.aoo.tri." + ResourceManager.SimpleClassName(e));
    }
  }

  @Test
  public void chaqueTriOrdonneSansChangerSonEntreeEtCompteSesAffectations() {
    Integer[] t = { 4, 3, 2, 1 };
    Tri[] tris = { new TriInsertion(), new TriSelection() };
    // On {4,3,2,1}, insertion shifts 1, 2 and 3 elements and writes each inserted one once, giving
    // 9; selection makes 3 passes of 2 writes, giving 6. Sorting twice checks that count restarts
    // at each call and that t is never changed.
    int[] affectations = { 9, 6 };
    for (int i = 0; i < tris.length; i++) {
      for (int fois = 0; fois < 2; fois++) {
        Object[] r = tris[i].trier(t, Comparator.naturalOrder());
        assertArrayEquals(new Integer[] { 1, 2, 3, 4 }, r);
        assertArrayEquals(new Integer[] { 4, 3, 2, 1 }, t);
        assertEquals(affectations[i], tris[i].count());
      }
    }
  }

  @Test
  public void lesComparaisonsSontComptees() {
    StringTriable1 s = new StringTriable1();
    assertTrue(s.comparator().compare("a", "b") < 0);
    Object[] r = new TriSelection().trier(new String[] { "c", "b", "a" }, s.comparator());
    assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(r));
    // One comparison is made directly and 3 by the sort (2+1). Both comparators count into the
    // same StringTriable1.
    assertEquals(1 + 3, s.count());
  }

  @Test
  public void verifierRefuseUnTableauEnDesordre() {
    Comparator<Integer> c = Comparator.naturalOrder();
    assertFalse(Tri.verifier(new Integer[] { 1, 3, 2 }, c));
    // Equal neighbours pass, because only a positive comparison is refused.
    assertTrue(Tri.verifier(new Integer[] { 1, 2, 2 }, c));
  }
}
