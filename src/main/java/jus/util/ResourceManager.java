package jus.util;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Finds the classes of a package in the directories of the classpath.
 */
public class ResourceManager {

  /**
   * Lists the classes of a package found in the classpath directories.
   * 
   * @param packageName the package, as "a.b.c"
   * @param regex kept are the entries in which it finds a match
   * @return one entry per class, in the form "a.b.c.Name.class"
   */
  public static List<String> findClass(String packageName, String regex) {
    List<String> classes = new LinkedList<String>();
    Pattern pattern = Pattern.compile(regex);
    try {
      Enumeration<URL> urls = ResourceManager.class.getClassLoader()
          .getResources(packageName.replace('.', '/'));
      while (urls.hasMoreElements()) {
        URL url = urls.nextElement();
        if (!url.getProtocol().equals("file"))
          continue;
        for (String name : new File(url.toURI()).list()) {
          String e = packageName + "." + name;
          if (name.endsWith(".class") && pattern.matcher(e).find())
            classes.add(e);
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    return classes;
  }

  /**
   * Returns the simple name of an entry of findClass: "Name" for "a.b.c.Name.class".
   */
  public static String SimpleClassName(String e) {
    String name = e.substring(0, e.length() - ".class".length());
    return name.substring(name.lastIndexOf('.') + 1);
  }
}
