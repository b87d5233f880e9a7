package tns.core.jutil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * FilePathFactory is a Factory class which returns absolute path names of
 * the images folder and the properties file used in the messages and error
 * message system.
 */

public class FilePathFactory {
    public FilePathFactory() {
    }

    public static void setInstallPath(String path) {
        _installPath = new String(path);
        File helpfolder = new File(_installPath + "/help");
        if (!helpfolder.exists())
            helpfolder.mkdir();

        File surveyFolder = new File(_installPath + "/surveys");
        if (!surveyFolder.exists())
            surveyFolder.mkdir();
    }

    public static void setPropertyPath(String path) {
        _propsPath = new String(path);
        File propFolder = new File(_propsPath + "/properties");
        if (!propFolder.exists())
            propFolder.mkdir();
    }

    public static String getImageAbsolutePath(String filename) {
        return new StringBuffer(_installPath).append(File.separatorChar).
               append("images").append(File.separatorChar).
               append(filename).toString();
    }

    public static String getPropertiesAbsolutePath(String filename) {
        return new StringBuffer(_propsPath).append(File.separatorChar).
               append("properties").append(File.separatorChar).
               append(filename).toString();
    }

    public static URL getPropertiesPath(String filename) {
        String sub = "tns.v38.Hamlet.properties";
        URL urlStream = findResource(sub, filename);
        if (urlStream == null) {
            sub = "tns.v38.properties";
            urlStream = findResource(sub, filename);
        }
        return urlStream;
    }

    /**
     * get an inputStream to a properties file which is contained in a jar file
     * or is in the CWD.
     */
    public static InputStream getPropertiesStream(Object dummy, String filename) {

        InputStream f = dummy.getClass().getResourceAsStream(filename);
        return f;
    }

    public static String getSurveyAbsolutePath() {
        return new StringBuffer(_installPath).append(File.separatorChar).
               append("surveys").toString();
    }

    public static String getSurveyAbsolutePath(String filename) {
        return new StringBuffer(_installPath).append(File.separatorChar).
               append("surveys").append(File.separatorChar).
               append(filename).toString();
    }

    public static String getHelpAbsolutePath(String filename) {
        return new StringBuffer(_installPath).append(File.separatorChar).
               append("help").append(File.separatorChar).append(filename).
               toString();
    }

    /**
       {sub} is a dotted package name, {filename} is a file name.  The
       package name is turned into a directory path, the file name is
       appended and the result is looked up as a class path resource.
       Returns null if the lookup fails.
    */

    public static URL findResource(String sub, String filename) {
        sub = sub.replace('.', '/');
        try {
            java.net.URL urlStream;
            String resource = new StringBuffer("/").append(sub).append('/').
                              append(filename).toString();

            urlStream = (class$java$lang$Object == null ?
                         (class$java$lang$Object =
                          clazz("tns.core.jutil.FilePathFactory")) :
                         class$java$lang$Object).getResource(resource);
            return urlStream;
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
    }

    static Class clazz(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    private static String _installPath =
            new String("." + File.separatorChar);
    private static String _propsPath = new String("." + File.separatorChar);
    private static Class class$java$lang$Object;
    private static Class class$java$lang$Object1;
}
