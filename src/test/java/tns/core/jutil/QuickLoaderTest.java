/*
 * Compiles a small Supplier class with the system Java compiler, then loads and runs it through
 * QuickLoader from a class directory and again from a zip holding the same class file.
 */
package tns.core.jutil;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QuickLoaderTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static String run(String classPath) throws Exception
  {
    // The second argument asks that the class be resolved as it is loaded.
    Class c = new QuickLoader(classPath).loadClass("q.Hello", true);
    // Supplier is a JDK type shared with the test's loader, so the cast works although Hello
    // itself comes from QuickLoader.
    return ((Supplier)c.getDeclaredConstructor().newInstance()).get().toString();
  }

  @Test
  public void loadsClassesUsingJavaFromADirectoryAndAZip() throws Exception
  {
    File dir = tmp.newFolder("classes");
    File src = new File(tmp.getRoot(), "Hello.java");
    // get() uses java.util classes, so running it also checks that QuickLoader lets the loaded
    // class reach JDK classes.
    Files.writeString(src.toPath(), "package q; public class Hello implements java.util.function.Supplier<String> {"
        + " public String get() { return new java.util.ArrayList<>(java.util.List.of(\"hi\")).toString(); } }");
    // A return value of 0 means the compile succeeded.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), src.getPath()));
    assertEquals("[hi]", run(dir.getPath()));

    File zip = new File(tmp.getRoot(), "hello.zip");
    try (ZipOutputStream zo = new ZipOutputStream(new FileOutputStream(zip)))
    {
      // The entry path mirrors the package directory q.
      zo.putNextEntry(new ZipEntry("q" + File.separator + "Hello.class"));
      zo.write(Files.readAllBytes(new File(dir, "q/Hello.class").toPath()));
    }
    assertEquals("[hi]", run(zip.getPath()));
  }
}
