/*
 * Loads serialized attribute objects for each attribute kind by trying "<path>/<name>.atr", then
 * the matching ".bak" file, then building a default object, and records in static flags which
 * primary files could not be read. The getBackup methods read a fixed "/root/store/<name>.tmp"
 * file and delete it afterwards, returning null when nothing usable was there. Every read goes
 * through readAttributes, which turns a missing or undeserializable file into null.
 * storeAttributes writes through a temporary file that is synced and then renamed over the target.
 */
package tns.core.session;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

import tns.v38.properties.AcFpgaAttributes;
import tns.v38.properties.AlarmAttributes;
import tns.v38.properties.ApcAttributes;
import tns.v38.properties.FactoryConfigCollection;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.ModemAttributes;
import tns.v38.properties.NewConfigs;
import tns.v38.properties.OduAttributes;
import tns.v38.properties.T1E1Attributes;

/**
 *
 *  SessionAttributeFactory is a Factory for producing Session attribute object instances.
 */
public class SessionAttributeFactory
{
	/**
	 * Each flag is set to true when its primary ".atr" file yields null, even if the ".bak" file
	 * is then read successfully. Nothing in this class resets them, so once set they stay set for
	 * the life of the JVM.
	 */
	public static boolean ifuCorrupted   = false;
	public static boolean almCorrupted   = false;
	public static boolean modCorrupted   = false;
	public static boolean oduCorrupted   = false;
	public static boolean t1e1Corrupted  = false;
	public static boolean acfpgaCorrupted= false;
	public static boolean apcCorrupted   = false;

	/**
	 * Creates an initialized MEDAttributes, loads data from the given path if provided
	 * @param path String
	 * @return MEDAttributes
	 */
        public static final MEDAttributes createMEDAttributes(final String path)
	{
		MEDAttributes ma = null;

		// A null path skips all file access and yields a freshly constructed default object
		// without touching ifuCorrupted.
		if (path != null)
		{
			final String fname = path + "/ifu.atr";
			try
			{
				// readAttributes already catches its own I/O and deserialization errors, so this
				// catch mainly sees a ClassCastException when the file holds an object of another
				// type; ma then stays null and the backup is tried.
				ma = (MEDAttributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}

			if (ma == null)
			{
				ifuCorrupted = true;

				// For example "/root/store/ifu.atr" becomes "/root/store/ifu.bak".
				final String backup = getBackupFilename(fname);
				try
				{
					ma = (MEDAttributes) readAttributes(backup);
				} catch (final Exception e)
				{
					System.out.println("problem reading " + backup + " : " + e);
				}
			}
		}
		// Only loaded objects are adjusted; a default-constructed MEDAttributes is returned as the
		// constructor leaves it.
		if (ma != null)
			ma.setSonetLoopbackMode(0); //ALWAYS AT STARTUP

		return (ma != null) ? ma : (new MEDAttributes());
	}

	/**
	 * Reads the MEDAttributes from the temporary store file and deletes that file
	 * @return MEDAttributes, or null if it could not be read
	 */
		public static final MEDAttributes getBackupMEDAttributes()
	{
		MEDAttributes ma = null;

                // The path is fixed and does not depend on any createX path argument.
                final String fname = "/root/store/ifu.tmp";
			try
			{
				ma = (MEDAttributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}


		// The file is deleted whether or not it was read, so the temp data can be consumed only
		// once and a second call returns null.
		new File(fname).delete();

		return ma;
	}


        /**
         * Follows the same primary, backup, default order as createMEDAttributes using "mod.atr"
         * and modCorrupted, with no adjustment after loading.
         */
        public static final ModemAttributes createModemAttributes(final String path)
	{
		ModemAttributes ma = null;

		if (path != null)
		{
			final String fname = path + "/mod.atr";
			try
			{
				ma = (ModemAttributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}

			if (ma == null)
			{
				modCorrupted = true;

				final String backup = getBackupFilename(fname);
				try
				{
					ma = (ModemAttributes) readAttributes(backup);
				} catch (final Exception e)
				{
					System.out.println("problem reading " + backup + " : " + e);
				}
			}
		}
		return (ma != null) ? ma : (new ModemAttributes());
	}

		public static final ModemAttributes getBackupModemAttributes()
	{
		ModemAttributes ma = null;

                final String fname = "/root/store/mod.tmp";
			try
			{
				ma = (ModemAttributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}


		// Deleted regardless of the read result, as in the other getBackup methods.
		new File(fname).delete();

		return ma;
	}


        /**
         * Same fallback order using "odu.atr" and oduCorrupted.
         */
        public static final OduAttributes createOduAttributes(final String path)
	{
		OduAttributes ma = null;

		if (path != null)
		{
			final String fname = path + "/odu.atr";
			try
			{
				ma = (OduAttributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}

			if (ma == null)
			{
				oduCorrupted = true;

				final String backup = getBackupFilename(fname);
				try
				{
					ma = (OduAttributes) readAttributes(backup);
				} catch (final Exception e)
				{
					System.out.println("problem reading " + backup + " : " + e);
				}
			}
		}
		return (ma != null) ? ma : (new OduAttributes());
	}

		public static final OduAttributes getBackupOduAttributes()
	{
		OduAttributes ma = null;

                final String fname = "/root/store/odu.tmp";
			try
			{
				ma = (OduAttributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}


		new File(fname).delete();

		return ma;
	}


        /**
         * Same fallback order using "t1e1.atr" and t1e1Corrupted.
         */
        public static final T1E1Attributes createT1E1Attributes(final String path)
	{
		T1E1Attributes ma = null;

		if (path != null)
		{
			final String fname = path + "/t1e1.atr";
			try
			{
				ma = (T1E1Attributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}

			if (ma == null)
			{
				t1e1Corrupted = true;

				final String backup = getBackupFilename(fname);
				try
				{
					ma = (T1E1Attributes) readAttributes(backup);
				} catch (final Exception e)
				{
					System.out.println("problem reading " + backup + " : " + e);
				}
			}
		}
		return (ma != null) ? ma : (new T1E1Attributes());
	}

		public static final T1E1Attributes getBackupT1E1Attributes()
	{
		T1E1Attributes ma = null;

                final String fname = "/root/store/t1e1.tmp";
			try
			{
				ma = (T1E1Attributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}


		new File(fname).delete();

		return ma;
	}


        public static final ApcAttributes createApcAttributes(final String path)
		{
			ApcAttributes ma = null;

			if (path != null)
			{
				final String fname = path + "/apc.atr";
				try
				{
					ma = (ApcAttributes) readAttributes(fname);
				} catch (final Exception e)
				{
					System.out.println("problem reading " + fname + " : " + e);
				}

				if (ma == null)
				{
					apcCorrupted = true;

					final String backup = getBackupFilename(fname);
					try
					{
						ma = (ApcAttributes) readAttributes(backup);
					} catch (final Exception e)
					{
						System.out.println("problem reading " + backup + " : " + e);
					}
				}
	                        // The high RSSI set point is reset to its default only for an object
	                        // read from disk; this check sits inside the path branch, so a null
	                        // path skips it.
	                        if (ma != null)
                                    ma.setHighRssiSetPoint(ma.getDefaultHighRssiSetPoint());
			}

			return (ma != null) ? ma : (new ApcAttributes());
		}

		public static final ApcAttributes getBackupApcAttributes()
	{
		ApcAttributes ma = null;

                final String fname = "/root/store/apc.tmp";
			try
			{
                                ma = (ApcAttributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}


		new File(fname).delete();

		return ma;
	}


    /**
     * Same fallback order using "acfpga.atr", but the default object is built with the given type;
     * type is ignored whenever a file was loaded.
     */
    public static final AcFpgaAttributes createAcFpgaAttributes(final String path,final int type)
            {
                    AcFpgaAttributes ma = null;

                    if (path != null)
                    {
                            final String fname = path + "/acfpga.atr";
                            try
                            {
                                ma = (AcFpgaAttributes) readAttributes(fname);
                            } catch (final Exception e)
                            {
                                    System.out.println("problem reading " + fname + " : " + e);
                            }

                            if (ma == null)
                            {
                                acfpgaCorrupted = true;

                                final String backup = getBackupFilename(fname);
                                try
                                {
                                    ma = (AcFpgaAttributes) readAttributes(backup);
                                } catch (final Exception e)
                                {
                                            System.out.println("problem reading " + backup + " : " + e);
                                }
                            }
                    }

                    if(ma == null)
                    {
                        ma = new AcFpgaAttributes(type);

                    }

                    return(ma);
            }

    /**
     * Builds a default object without looking at any file.
     */
    public static final AcFpgaAttributes createAcFpgaAttributes(final int type)
                {
                            AcFpgaAttributes acf = new AcFpgaAttributes(type);

                            return(acf);

                }

    public static final AcFpgaAttributes getBackupAcFpgaAttributes()
            {
                    AcFpgaAttributes ma = null;

                    final String fname = "/root/store/acfpga.tmp";
                            try
                            {
                                 ma = (AcFpgaAttributes) readAttributes(fname);
                            }
                            catch (final Exception e)
                            {
                                System.out.println("problem reading " + fname + " : " + e);
                            }


                    new File(fname).delete();

                    return ma;
            }

	/**
	 * Creates an initialized FactoryConfigCollection, loads data from the given path if provided
	 * @param path String
	 * @return FactoryConfigCollection
	 */
        public static final FactoryConfigCollection createFactoryConfigs(final String path)
	{
		FactoryConfigCollection fcc = null;

		if (path != null)
		{
			final String fname = path + "/factory.atr";

			// No try and no backup here: readAttributes handles I/O errors itself, but a
			// ClassCastException from the cast would propagate to the caller.
			fcc = (FactoryConfigCollection) readAttributes(fname);
		}

		if (fcc == null)
			System.out.println("**** No Factory Configs ****");

		// Unlike the other factories this can return null, for a null path or an unreadable file,
		// so callers must check.
		return fcc;
	}

	/**
	 * Creates NewConfigs loaded from the given path
	 * @param path String
	 * @return NewConfigs
	 */
        public static final NewConfigs createNewConfigs(final String path)
	{
		// Loading, fallback and null handling are entirely up to NewConfigs.load.
		return ( NewConfigs.load(path));

	}


        public static final AlarmAttributes createAlarmAttributes(final String path)
	{
		AlarmAttributes ma = null;

		if (path != null)
		{
			final String fname = path + "/alm.atr";
			try
			{
				ma = (AlarmAttributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}

			if (ma == null)
			{
				almCorrupted = true;

				final String backup = getBackupFilename(fname);
				try
				{
					ma = (AlarmAttributes) readAttributes(backup);
				} catch (final Exception e)
				{
					System.out.println("problem reading " + backup + " : " + e);
				}
			}
		}

        // Clears the alarmed state on a loaded object for IDs 0 through 34 inclusive, 35 lookups
        // in all, skipping IDs that return null; a default object is not touched.
        if (ma != null)
        {
            // clear the alarmed state of every alarm at startup
            for (int i = 0; i <= 34; i++)
                if (ma.getAlarmByID(i) != null)
                    ma.getAlarmByID(i).setAlarmed(false);
        }
		return (ma != null) ? ma : (new AlarmAttributes());
    }

		public static final AlarmAttributes getBackupAlarmAttributes()
	{
		AlarmAttributes ma = null;

                final String fname = "/root/store/alm.tmp";
			try
			{
				ma = (AlarmAttributes) readAttributes(fname);
			} catch (final Exception e)
			{
				System.out.println("problem reading " + fname + " : " + e);
			}


		new File(fname).delete();

		return ma;
    }



    /**
     * Returns the single object read from the file, or null when the file does not exist or any
     * exception occurs while opening or deserializing it.
     */
    protected static final Object readAttributes(final String fname)
    {
        final File f = new File(fname);
        Object attr = null;

        FileInputStream istream = null;
        if (f.exists())
        {
            try
            {
                istream = new FileInputStream(fname);
                final ObjectInputStream p = new ObjectInputStream(istream);
                attr = p.readObject();
                // Closing the ObjectInputStream also closes istream, so the following close has no
                // further effect.
                p.close();
                istream.close();
            } catch (final Exception e)
            {
                // error
                // close any outstanding resources
                if (istream != null)
                    try { istream.close(); } catch (final Exception e1){}

                // Discards any partial result so that callers only ever see null or a fully read
                // object.
                attr = null;
                System.out.println("SessionBroker error De-Serializing Attribues " + fname + " error: " + e.toString());
            }
        }

        return attr;
    }

    /**
     * returns a backup filename corresponding to the fname
     * @param fname attribute file name
     * @return the part before the first '.' with a ".bak" suffix
     */
    protected static final String getBackupFilename(final String fname)
    {
        // Tokens are split at every '.', so only the first token is kept: "/root/store/ifu.atr"
        // gives "/root/store/ifu.bak", while a dot in a directory name would end the base name
        // there.
        final StringTokenizer st = new StringTokenizer(fname, ".");
        return st.nextToken() + ".bak";
    }

    /**
     * Chooses the temporary name from the target: "/root/store/ifu.atr" gives
     * "/root/store/ifu.tmp" (the same file getBackupMEDAttributes reads), "x/ifu.bak" gives
     * "x/ifu.btp", and any name without exactly two dot-separated tokens, or with another suffix,
     * uses "/root/store/tmp".
     */
    protected static final void storeAttributes(final String fname, final Object attr)
    {
        final StringTokenizer st = new StringTokenizer(fname, ".");
        String tmpFname = "/root/store/tmp";
        if (st.countTokens() == 2)
        {
            final String basename = st.nextToken();
            final String suffix = st.nextToken();

            if (suffix.equals("ATR") || suffix.equals("atr"))
                tmpFname = basename + ".tmp";
            else if (suffix.equals("bak") || suffix.equals("BAK"))
                tmpFname = basename + ".btp";

        }

        final File atrfile = new File(fname);
        final File tmpfile = new File(tmpFname);

        System.out.println("Storing " + fname);

        FileOutputStream ostream = null;

        try
        {
            // Writing goes to the temporary file, so the target keeps its previous contents until
            // the rename succeeds.
            ostream = new FileOutputStream(tmpfile);

            final ObjectOutputStream p = new ObjectOutputStream(new BufferedOutputStream(ostream,1024));

            p.writeObject(attr);
            p.flush();

            // flush pushes the 1024-byte buffer into ostream first; sync then asks the OS to
            // commit those bytes to the device before the rename makes them visible under the
            // target name.
            ostream.getFD().sync();

            p.close();
            // The rename happens only after close, so the target is replaced by a complete file;
            // the boolean result is not checked.
            tmpfile.renameTo(atrfile);

        } catch (final Exception e)
        {
            // error
            // close any outstanding resources
            if (ostream != null)
                try { ostream.close(); } catch (final Exception e1){}

            System.out.println("SessionBroker error Serializing Attributes " + fname + " error: " + e.toString());
        }
    }
}
