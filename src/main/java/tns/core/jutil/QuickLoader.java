package tns.core.jutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *  A classloader that loads classes from its own class path of
 *  directories and zip files.
 */
public class QuickLoader extends ClassLoader
{
    /**
     * Each element is a File for a directory, a ZipFile for an archive, or null when the entry
     * could not be opened; array order follows the class path string and sets search priority.
     */
    protected Object[] _classPath; 

    /**
     *  Create a ClassLoader able to load classes from a
     *  given class path. 
     *  @param classPath - The class path to use.
     */
    public QuickLoader(String classPath) {
        // Parse out the class path
        StringTokenizer st = new StringTokenizer
            (classPath,
             System.getProperty("path.separator"));

        // Initialize array
        _classPath = new Object[st.countTokens()];

        // Add paths to paths
        for(int index=0;st.hasMoreTokens();index++) {
            // An element that fails to open stays null and is skipped during lookup, so a bad
            // entry does not stop construction.
            _classPath[index] =
                initPath(st.nextToken());
        }
    }

    /**
     *  Create a ClassLoader able to load classes from the 
     *  default class path.
     */
    public QuickLoader() {
        this(System.getProperty("java.class.path"));
    }


    /**
     *  Add an entry to the class path.
     */
    protected Object initPath(String name) {
        // ".zip" and ".jar" have the same length, so this one length check guards both substrings;
        // every other name, including shorter ones, is treated as a directory.
        if(name.length() >= ".zip".length()
           && (name.substring(name.length()-".zip".length()).equalsIgnoreCase(".zip")
               || name.substring(name.length()-".jar".length()).equalsIgnoreCase(".jar")))
            return initZipFile(name);
        else
            return initDirectory(name);
    }

    /**
     *  Add a directory entry to the class path.
     */
    protected File initDirectory(String name) {
        try {
            File dir = new File(name);

            // A non-directory gives null, the same as an archive that cannot be opened.
            if(! dir.isDirectory())
                throw new IOException();
            else
                return dir;
        } catch(IOException e) {
            return null;
        }
    }

    /**
     *  Add a zip/jar file entry to the class path.
     */
    public ZipFile initZipFile(String name) {
        try {
            ZipFile zip = new ZipFile(name);
            return zip;
        }catch (IOException e) {
            return null;
        }
    }

    /**
     *  Try to load a class. This algorithm is only augmented with the use
     *  of my own class path. Handling class path elements which are directories
     *  or zip files. The basic idea is:
     *  <UL>
     *   <LI>Check for a native 'system' class. If available return this class.       
     *   <LI>Check to see if this class has already been loaded. 
     *  </UL>
     *  This look up order does not allow the replacement of java
     *  implementations with a user supplied version.
     */
    public Class loadClass(String name, boolean resolve)
        throws ClassNotFoundException
    {
        Class clazz = null;

        // Check to see if a system class is available
        try {
            // System classes are tried first, so a copy on this class path can never replace one
            // the system loader finds.
            clazz = findSystemClass (name);
        } catch(ClassNotFoundException e) {
        }

        // Check to see if this was already loaded
        if(clazz == null) {
             clazz = findLoadedClass (name);
        }

        // Try to find it in the class path
        if(clazz == null) {
            byte[] class_data = null;

            // Try each path element
            for(int i=0;i<_classPath.length;i++) {
                if(_classPath[i] != null) {

                    // Try to load then break if successful
                    try {
                        // An IOException from one element, such as a missing file or zip entry,
                        // moves on to the next; the first element that yields bytes wins.
                        class_data = loadClassDef(_classPath[i], name);
                    } catch(IOException e) {
                        class_data = null;
                    }
                    if(class_data != null)
                        break;
                }
            }

            // Define the class if we have a def array
            if(class_data != null) {
                clazz = defineClass
                    (name, class_data, 0, class_data.length);
                
                if(resolve) {
                    resolveClass(clazz);
                }

                return clazz;
            }
        }
        if(clazz != null)
            return clazz;

        throw new ClassNotFoundException
            (new StringBuffer("Cannot load class: ").append(name).toString());
    }

    /**
     *  Allow this class's protected resolveClass method to be used publicly
     */
    public void resolveLoadedClass(Class c) {
        resolveClass(c);
    }

    /**
     *  Load a class def (byte[]) from from a path
     */
    public byte[] loadClassDef(Object from, String name)
        throws IOException
    {
        byte[] data = null;

        // Setup the filename
        name = new StringBuffer(name.replace('.',File.separatorChar))
            .append(".class").toString();

        // Load from a directory
        if((from instanceof File) && ((File)from).isDirectory()) {
            File from_file = (File)from;
            File class_file = new File(from_file, name);
            data = new byte[(int)class_file.length()];
            InputStream fin = new FileInputStream(class_file);
            try {
                int off = 0;
                int count;
                // A single read may return fewer bytes than asked, so reading repeats until the
                // array is full or the stream ends.
                while(off < data.length
                      && (count = fin.read(data, off, data.length - off)) > 0)
                    off += count;
            } finally {
                fin.close();
            }

            return data;
        }

        // Load from a zip file
        if(from instanceof ZipFile) {
            ZipFile zip = (ZipFile)from;
            // Zip entry names always use '/', so the platform separator added above is turned
            // back; "a.b.C" becomes "a/b/C.class".
            ZipEntry class_entry = zip.getEntry(name.replace(File.separatorChar, '/'));

            if(class_entry == null)
                throw new IOException ("Entry doesn't exist");

            data = new byte[(int)class_entry.getSize()];

            // Compressed streams may return fewer bytes per read
            InputStream in = zip.getInputStream(class_entry);
            int off = 0;
            int count;
            while(off < data.length
                  && (count = in.read(data, off, data.length - off)) > 0)
                off += count;

            return data;
        }

        // Any other kind of element yields null, which loadClass treats as not found here.
        return null;
    }
}
