package tns.core.kamora.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import tns.core.kamora.io.ConfigFile;
import tns.core.kamora.ui.AudioClip;

/**
 * Loader for any resource defined in a file path.<br/>
 * This Class will also accept jar files.
 */
public class ResourceLoader implements ImageObserver
{
    private static boolean imageLoaded;
    public static String usePath = null;
    /** Stores paths that my contain resources */
    Vector paths = new Vector();
    Vector loaded = new Vector();
    private static ResourceLoader _instance = null;

    public ResourceLoader()
    {
        // usePath is static and read only here, so it must be set before construction; null means
        // the JVM class path, and an empty string gives an empty path list.
        this.init(usePath != null ? usePath : System.getProperty("java.class.path"));
        
    }
    
    /**
     * Scans the resource class path defined by <code>resClassPath</code> and
     * caches the useable real-file paths and jar files to be searched later.
     * @param resClassPath A list of paths to search with in the path/classpath format of the current system.
     */
    public void init(String resClassPath)
    {
        StringTokenizer tokenizer = new StringTokenizer(resClassPath, File.pathSeparator);

        while (tokenizer.hasMoreTokens())
        {
            String filename = tokenizer.nextToken();
            File file = new File(filename);

            try
            {
                // Missing entries end up in the empty catch, so they are skipped silently.
                if (!file.exists())
                    throw new FileNotFoundException(filename);

                file = new File(file.getCanonicalPath());

                // The list holds canonical directory Strings and open ZipFiles side by side; both
                // lookup methods branch on that type. Anything that isn't a directory is opened as
                // a zip, and one that fails to open is dropped.
                if (file.isDirectory())
                    paths.addElement(file.getCanonicalPath());
                else
                    paths.addElement(new ZipFile(file));
            }
            catch (IOException e) { }
        }
    }

    private InputStream getStreamFromPath(String filename)
    {
        InputStream in = null;
        int length = 0;

        // Path entries are tried in init order and the first match wins; an exception on one entry
        // is swallowed and the search moves on, and null means nothing matched.
        for (int p = 0; p < paths.size(); p++)
        {
            try
            {
                Object source = paths.elementAt(p);

                if (source instanceof ZipFile)
                {
                    ZipFile zip = (ZipFile) source;
                    ZipEntry entry = zip.getEntry(filename);

                    if (entry == null)
                    {
                        String alt = null;

                        // Zip entry names may use either separator, so a failed lookup is retried
                        // once with the other one: backslashes on '/' systems, '/' elsewhere.
                        if (File.separatorChar == '/')
                            alt = filename.replace('/', '\\');
                        else
                            alt = filename.replace(File.separatorChar, '/');

                        entry = zip.getEntry(alt);
                    }

                    if (entry != null)
                    {
                        in = zip.getInputStream(entry);
                        break;
                    }
                }
                else
                {
                    String dir = (String) source;
                    File file = new File(new StringBuffer(dir).append(File.separator).append(filename).toString());

                    if (file.exists())
                    {
                        in = new FileInputStream(file);
                        break;
                    }
                }
            }
            catch (Exception e) { }
        }
        return in;
    }
    
    private String getLocationFromPath(String filename)
    {        
        for (int p = 0; p < paths.size(); p++)
        {
            try
            {
                Object source = paths.elementAt(p);

                if (source instanceof ZipFile)
                {
                    ZipFile zip = (ZipFile) source;
                    ZipEntry entry = zip.getEntry(filename);

                    if (entry == null)
                    {
                        String alt = null;

                        if (File.separatorChar == '/')
                            alt = filename.replace('/', '\\');
                        else
                            alt = filename.replace(File.separatorChar, '/');

                        entry = zip.getEntry(alt);
                    }

                    if (entry != null)
                    {
                        return ((ZipFile)source).getName();
                    }
                }
                else
                {
                    String dir = (String) source;
                    File file = new File(new StringBuffer(dir).append(File.separator).append(filename).toString());

                    if (file.exists())
                    {
                        return file.toString();
                    }
                }
            }
            catch (Exception e) { }
        }
        // getResourceLocation compares against this exact string to decide whether to retry.
        return "N/A";
    }
    
    
    static Class resourceAnchorClass;
    static InputStream getClassStream(String res) 
    {
        try 
        {
            // The anchor class is resolved on first use and cached; a resource it cannot find
            // makes this return null rather than throw.
            return ( resourceAnchorClass != null ? resourceAnchorClass : ( resourceAnchorClass = classForName("tns.core.kamora.ResourceAnchor") ) ).getResource( res ).openStream();
        }
        catch (Exception e) 
        {
            return null;
        }
    }        

    /**
     * The loader is initialiazed to load resources in the current
     * ClassPath. Alternatly the Loader is initialized to load resources
     * at <code>resClassPath</code>. Resources can be files or zipped or jar files.
     * @param filename The name of the resource.
     * @param hasExtension Is there an extension in the name?
     * @return InputStream of the resource
     */
    public InputStream getResourceAsStream(String filename, boolean hasExtension)
    {
        String translatedName = null;
        if (hasExtension)
        {
            String fileNoExt = filename.substring(0, filename.lastIndexOf('.'));
            String fileExt = filename.substring(filename.lastIndexOf('.') + 1);
            // Only the dots before the last one become '/', so
            // "tns.core.kamora.images.question.gif" maps to "tns/core/kamora/images/question.gif";
            // with no dot at all, lastIndexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException.
            translatedName = new StringBuffer(fileNoExt.replace('.', '/')).append(".").append(fileExt).toString();
        }
        else
        {
            translatedName = filename.replace('.', '/');
        }
        
        // An empty (not null) usePath bypasses the path list and reads through the anchor class;
        // the leading "/" makes the name absolute, e.g. "a.b.c.gif" becomes "/a/b/c.gif".
        if ( usePath != null && usePath.length() == 0 )
            return getClassStream( new StringBuffer("/").append(translatedName).toString() );
        else
            return getStreamFromPath( translatedName );
    }
    
    public InputStream getResourceAsStream(String filename)
    {
        return getResourceAsStream(filename, true);
    }
    
    /**
     * The loader is initialiazed to load resources in the current
     * ClassPath. Alternatly the Loader is initialized to load resources
     * at <code>resClassPath</code>. Resources can be files or zipped or jar files.
     * @param filename The name of the resource.
     * @param hasExtension Is there an extension in the name?
     * @return Location of where the resource was found.
     */
    public String getResourceLocation(String filename, boolean hasExtension)
    {
        String translatedName = null;
        String justTheName = null;
        if (hasExtension)
        {
            String fileNoExt = filename.substring(0, filename.lastIndexOf('.'));
            String fileExt = filename.substring(filename.lastIndexOf( '.' ) + 1);
            // Unlike getResourceAsStream this uses the platform separator; the zip retry with the
            // other separator keeps jar lookups working.
            translatedName = new StringBuffer(fileNoExt.replace('.', File.separatorChar)).append(".").append(fileExt).toString();
            // Fallback that drops the package part, e.g. "a.b.c.gif" becomes "c.gif", looked up at
            // the root of each path entry.
            justTheName = new StringBuffer(fileNoExt.substring(fileNoExt.lastIndexOf('.') + 1)).append(".").append(fileExt).toString();
        }
        else
        {
            translatedName = filename.replace('.', File.separatorChar);
        }
        
        String where = getLocationFromPath( translatedName );
        return !where.equals("N/A") ? where : getLocationFromPath( justTheName );
    }

    public String getResourceLocation(String filename)
    {
        return getResourceLocation(filename, true);
    }
    
    /**
     * Returns the resource loaded as a String.
     * @param path The name of the text resource (e.g. GUI.xml)
     * @return String the contents of the resource.
     * @throws IOException if the resource cannot be read.
     */
    public final String getResourceAsString(String path) throws IOException
    {
        InputStream is = getResourceAsStream(path);
        String s = KamoraUtils.readStreamToString(is);
        is.close();
        return s;
    }
    
    /**
     * Returns the resource loaded as an AudioClip.
     * @param path The name of the audio resource (e.g. effect.wav)
     * @return AudioClip object, null if reading the audio resource fails.
     */
    public final AudioClip getResourceAsAudioClip(String path)
    {
        AudioClip clip = null;
        try
        {
            // Only IOException is caught, so a failed read leaves the clip null.
            InputStream is = getResourceAsStream(path);
            clip = new AudioClip(is);
        }
        catch ( IOException e ) {}
        return clip;
    }
    
    /**
     * Returns the resource loaded as an image.
     * @param path The name of the image resource (e.g. gui.gif)
     * @return the contents of the resource as an image.
     */
    public final synchronized Image getResourceAsImage(String path)
    {
        Toolkit tk = Toolkit.getDefaultToolkit();
        Image im = null;
        try
        {
            InputStream is = getResourceAsStream(path);
            byte data[] = KamoraUtils.readStreamToByteArray(is);
            is.close();
            im = tk.createImage(data);

            // The flag is static, so it is shared by every loader instance.
            imageLoaded = false;
            // prepareImage loads asynchronously and imageUpdate sets the flag; wait() releases
            // this monitor, which imageUpdate needs because both are synchronized on this.
            tk.prepareImage(im, -1, -1, this);
            // The loop guards against spurious wakeups, and interrupts are ignored, so this blocks
            // until loading finishes, fails or aborts.
            while (!imageLoaded)
            {
                try 
                {
                    wait();
                }
                catch (InterruptedException e) { }
            }
        }
        catch (IOException e) {}

        return im;
    }
    
    /**
     * Returns the image resource as an Icon.
     * @param path The name of the image resource (e.g. tns.core.kamora.images.question.gif)
     * @return the icon, null if the resource cannot be found or read.
     */
    public final Icon getIcon(String path)
    {
        InputStream is = getResourceAsStream(path);
        // A missing resource yields null instead of an exception.
        if (is == null)
            return null;
        try
        {
            byte data[] = KamoraUtils.readStreamToByteArray(is);
            is.close();
            return new ImageIcon(data);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Returns the resource loaded as a Config object.
     * @param path The name of the config resource (e.g. app.ini)
     * @return Config object
     * @throws IOException if the resource cannot be read
     */
    public final Config getResourceAsConfig(String path) throws IOException
    {
        InputStream is = getResourceAsStream(path);
        Config prop = new Config();
        prop.load(is);
        is.close();
        return prop;
    }

    /**
     * Returns the resource loaded as a ConfigFile object.
     * @param path The name of the config resource (e.g. app.ini)
     * @return ConfigFile object
     * @throws IOException if the resource cannot be read
     */
    public final ConfigFile getResourceAsConfigFile(String path) throws IOException
    {
        InputStream bis = getResourceAsStream(path);
        ConfigFile prop = new ConfigFile(null);
        prop.load(bis);
        bis.close();
        return prop;
    }
    
    /**
     * Returns the resource loaded as a Properties object.
     * @param path The name of the properties resource (e.g. app.ini)
     * @return Properties object
     * @throws IOException if the resource cannot be read
     */
    public final Properties getResourceAsProperties(String path) throws IOException
    {
        InputStream is = getResourceAsStream(path);
        Properties prop = new Properties();
        prop.load(is);
        is.close();
        return prop;
    }

    public synchronized boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h)
    {
        // A first complete frame counts as done, so animated images don't wait for every frame;
        // ERROR and ABORT also end the wait, so the returned image may be unusable.
        if ( (infoflags & (FRAMEBITS | ALLBITS | ERROR | ABORT)) != 0 )
        {
            imageLoaded = true;
            notifyAll();
        }
        // Returning true keeps this observer registered for further updates.
        return true;
    }

    static Class classForName( String className ) 
    {
      try 
      {
        return Class.forName( className );
      }
      catch (ClassNotFoundException e) 
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    
}
