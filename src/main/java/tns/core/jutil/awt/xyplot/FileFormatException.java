/*
 * Checked exception that carries a message about input whose format could not be read.
 */
package tns.core.jutil.awt.xyplot;

class FileFormatException extends Exception {

    public FileFormatException(String msg) {
        super(msg);
    }
}
