/*
 * Checks how the factory chooses its adapter. With nothing registered it returns a DefaultAdapter,
 * and setAdapter replaces the shared instance that every later getAdapter call returns. An
 * Implementation.properties that names an AdapterClass selects that class. For the registration
 * cases the test defines a fresh copy of the factory in a class loader of its own, so the factory
 * reads a temporary properties file anew and the copy the other tests share stays untouched.
 */
package com.valralia.smp.appserveradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationServerAdapterFactoryTest {

  /**
   * An adapter that a server-specific jar would register.
   */
  public static class RegisteredAdapter extends DefaultAdapter {
  }

  /**
   * JUnit creates the folder before each test and deletes it afterwards, so every class-path root
   * built below is thrown away.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void getAdapterFallsBackToDefaultAdapter() {
    assertTrue(ApplicationServerAdapterFactory.getAdapter() instanceof DefaultAdapter);
  }

  @Test
  public void setAdapterReplacesTheAdapterForEveryCaller() {
    // The factory's adapter is shared static state, so the finally block puts the original back
    // for tests that run later.
    ApplicationServerAdapter original = ApplicationServerAdapterFactory.getAdapter();
    try {
      ApplicationServerAdapter replacement = new RegisteredAdapter();
      ApplicationServerAdapterFactory.setAdapter(replacement);
      assertSame(replacement, ApplicationServerAdapterFactory.getAdapter());
      // Null is accepted and handed back as it is, with no fall back to a default.
      ApplicationServerAdapterFactory.setAdapter(null);
      assertNull(ApplicationServerAdapterFactory.getAdapter());
    } finally {
      ApplicationServerAdapterFactory.setAdapter(original);
    }
  }

  @Test
  public void registeredAdapterClassIsTheAdapter() throws Exception {
    assertEquals(RegisteredAdapter.class.getName(),
        adapterClassFor("AdapterClass=" + RegisteredAdapter.class.getName()));
  }

  @Test
  public void unusableRegistrationLeavesDefaultAdapter() throws Exception {
    assertEquals(DefaultAdapter.class.getName(), adapterClassFor("OtherProperty=x"));
    // A missing AdapterClass key and a class that cannot be found both end in a DefaultAdapter
    // rather than a failure.
    assertEquals(DefaultAdapter.class.getName(), adapterClassFor("AdapterClass=no.such.Adapter"));
  }

  /**
   * Initialises the factory in a class loader of its own, whose class path holds an
   * Implementation.properties with the given content, and names the class of its adapter.
   */
  private String adapterClassFor(String properties) throws Exception {
    File root = folder.newFolder();
    // The file goes under the factory's package directory inside the new root.
    File file = new File(root, "com/valralia/smp/appserveradapter/Implementation.properties");
    file.getParentFile().mkdirs();
    // ISO-8859-1 is the encoding that Properties.load reads from a byte stream.
    Files.write(file.toPath(), properties.getBytes("ISO-8859-1"));
    List<URL> urls = new ArrayList<URL>();
    // The new loader gets the whole test class path, so it can define the factory and the adapters
    // itself.
    for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
      urls.add(new File(entry).toURI().toURL());
    }
    // The root is searched last, so an Implementation.properties in an earlier class-path entry
    // would be found first.
    urls.add(root.toURI().toURL());
    // The parent is the platform loader, not the application loader, so the factory and adapter
    // classes are loaded again here instead of being delegated to the copies already loaded.
    try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]),
        ClassLoader.getPlatformClassLoader())) {
      Class<?> factory = Class.forName(ApplicationServerAdapterFactory.class.getName(), true, loader);
      // The result is compared by class name, because a class from this loader is a different
      // Class object from RegisteredAdapter.class; invoke takes null because getAdapter is static.
      return factory.getMethod("getAdapter").invoke(null).getClass().getName();
    }
  }
}
