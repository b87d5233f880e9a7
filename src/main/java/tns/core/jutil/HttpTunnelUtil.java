/*
 * Fetches and sends Java objects over HTTP, and builds query strings for those requests. getObject
 * sends a GET to servlet?requestData and reads one gzip-compressed serialized object from the
 * response. putObject writes a gzipped serialized object as the request body and reads one object
 * back from the same connection. Both methods limit deserialized classes with CLASSES, and both
 * print any exception and return null. The addParameter overloads append URL-encoded name=value
 * pairs to one static urlParams string shared by all callers, so call resetParameters before
 * building each new query.
 */
package tns.core.jutil;

import java.io.File;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** HttpTunnelUtil exchanges gzipped serialized objects with a servlet over HTTP and builds URL query parameters. */
public class HttpTunnelUtil {
    /**
     * Returns null when opening the URL, gzip decoding or deserialization fails, so a null result
     * cannot be told apart from a failure.
     */
    public static Object getObject(String servlet,
                                   String requestData) {
        Object theObject = null;

        try {
            ObjectInputStream objIn;

            URL u =
                    new URL(new StringBuffer(servlet).append("?").append(requestData).
                            toString());
            objIn = new ObjectInputStream(new GZIPInputStream(u.openStream()));
            // The filter must be set before readObject so that classes outside tns and java are
            // rejected before any object is built.
            objIn.setObjectInputFilter(CLASSES);

            theObject = objIn.readObject();
            objIn.close();
        } catch (Exception e) {
            System.out.println("HttpTunnelUtil.getObject e: " + e.toString());
        }

        return theObject;
    }

    public static Object putObject(String servlet, String requestData,
                                   Serializable obj) {
        Object theObject = null;

        try {
            URL u =
                    new URL(new StringBuffer(servlet).append("?").append(requestData).
                            toString());
            URLConnection connection = u.openConnection();

            // Output must be enabled before getOutputStream is called, or that call throws.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-type",
                                          "application/octet-stream");

            ObjectOutputStream objOut = null;
            ObjectInputStream objIn = null;

            objOut =
                    new ObjectOutputStream(new GZIPOutputStream(connection.getOutputStream()));
            objOut.writeObject(obj);
            objOut.flush();
            // Closing finishes the gzip trailer; getInputStream then sends the request and waits,
            // so the reply is read only after the whole body is written.
            objOut.close();
            objIn =
                    new ObjectInputStream(new GZIPInputStream(connection.getInputStream()));
            objIn.setObjectInputFilter(CLASSES);
            theObject = objIn.readObject();
            objIn.close();
        } catch (Exception e) {
            System.out.println("HttpTunnelUtil.putObject e: " + e.toString());
        }

        return theObject;
    }


    /**
     * On the first call after a reset, the query starts as an empty string; later calls add "&"
     * first, so adding a=1 and then b=2 gives "a=1&b=2".
     */
    private static void prepAdd() {
        if (urlParams == null) {
            urlParams = new String();
        } else {
            urlParams = new StringBuffer(urlParams).append("&").toString();
        }
    }

    public static void resetParameters() {
        urlParams = null;
    }

    /**
     * Encodes the name and value with the platform default charset, so a space becomes "+": after
     * a reset, addParameter("n","a b") returns "n=a+b". The whole accumulated query is returned,
     * not just this pair.
     */
    public static String addParameter(String szName, String szValue) {
        prepAdd();
        urlParams =
                new StringBuffer(urlParams).append(URLEncoder.encode(szName)).append("=").append(URLEncoder.encode(szValue)).toString();
        return urlParams;
    }

    public static String addParameter(String szName, int nValue) {
        prepAdd();
        urlParams =
                new StringBuffer(urlParams).append(URLEncoder.encode(szName)).append("=").append(URLEncoder.encode(Integer.toString(nValue))).toString();
        return urlParams;
    }

    public static String addParameter(String szName, long lValue) {
        prepAdd();
        urlParams =
                new StringBuffer(urlParams).append(URLEncoder.encode(szName)).append("=").append(URLEncoder.encode(Long.toString(lValue))).toString();
        return urlParams;
    }

    public static String addParameter(String szName, boolean bValue) {
        prepAdd();
        // Boolean.toString gives "true" or "false".
        Boolean boolValue = new Boolean(bValue);
        urlParams =
                new StringBuffer(urlParams).append(URLEncoder.encode(szName)).append("=").append(URLEncoder.encode(boolValue.toString())).toString();
        return urlParams;
    }

    public static String getParameters() {
        return urlParams;
    }


    // Test Routine
    public static void main(String[] args) {
        // Only one parameter has been added at this point, so the query is just objectname=…; a
        // null reply makes file.toString throw, and the catch below reports it.
        try {
            // Test of FileSystemServlet.
            File file =
                    (File)getObject("http://localhost:8080/servlet/FileSystemServlet",
                                    addParameter("objectname",
                                                 "/lwork/tns/core/jutil/HttpTunnelUtil.java"));

            System.out.println("file: " + file.toString());


        } catch (Exception e) {
            System.out.println("e: " + e.toString());
        }
    }

    /**
     * Null means no parameter has been added since the last reset.
     */
    private static String urlParams = null;

    /** The classes an answer may hold: the suite's own and the Java platform's */
    private static final ObjectInputFilter CLASSES =
            ObjectInputFilter.Config.createFilter("tns.**;java.**;!*");
};
