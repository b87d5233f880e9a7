/*
 * Wraps an image producer with a filter, and lets only one thread at a time start production on
 * the same source.
 */
package tns.core.jutil.awt.xyplot;

import java.awt.image.FilteredImageSource;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

/** This class makes startProduction()
*  in FilteredImageSource synchronized
*/
class FixedFilteredImageSource extends FilteredImageSource {

    public FixedFilteredImageSource(ImageProducer orig, ImageFilter imgf) {
        super(orig, imgf);
    }

    /**
     * The lock is this instance, so concurrent calls start their consumers one after another.
     */
    @Override
    public synchronized void startProduction(ImageConsumer ic) {
        super.startProduction(ic);
    }
}
