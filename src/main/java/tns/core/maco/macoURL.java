package tns.core.maco;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * This class assists in the parsing and dispatching of messages between groups.
 * URL objects (URLs) are used for a variety of purposes within the
 * framework.  They identify explicitly stacks, individual layers within
 * stacks, and entire groups of stacks (subjects).
 *
 * A URL is a string of the form: maco://host:port/subject
 *
 * The host is any internet protocol address but multicast addresses are
 * preferred.  The port is any valid port specification.  The subject
 * is a logical subject name; the subject is a hierarchical naming lattice.
 *  
 * examples of valid URLs are:
 *  maco://239.128.6.1:30000/
 *  maco://225.2.3.4:666/pub/quotes/NASDAQ/IBM
 *  maco://228.22.15.0/hop/aardvark/loader
 * Note that subject names beging with a / and must not have a trailing /. 
 *
 * There are a number of special subjects that are used for protocol
 * management and identification.
 * 
 */
public final class macoURL implements Serializable
{
	/** Create a URL from a InetAddr and Subject */
	public macoURL(String inetAddr, String subject) throws MalformedURLException {

		multicast_ = checkInetAddr(inetAddr);
		this.protocol_ = macoProto();
		this.inetAddr_ = inetAddr;
		this.subject_ = subject;
		initDefaultPort();
		this.port_ = defaultPort;
		hashCode_ = toString().hashCode();
		key_ = new StringBuffer(getAddress()).append(getPort()).toString();
		toString();
		if ((subject.length() == 0) ||
			(subject.charAt(0) != delimitor_) ||
			(subject.length() > 1 && subject.endsWith("/")))
			throw new MalformedURLException("bad subject: " + subject);
	}

	/** Create a URL from a InetAddr and Subject */
	public macoURL(String inetAddr, String subject, int port) throws MalformedURLException {

		multicast_ = checkInetAddr(inetAddr);
		this.protocol_ = macoProto();
		this.inetAddr_ = inetAddr;
		this.subject_ = subject;
		this.port_ = port;
		hashCode_ = toString().hashCode();
		key_ = new StringBuffer(getAddress()).append(getPort()).toString();
		toString();
		if (port < 0)
			throw new MalformedURLException("port < 0 not permitted");
		if ((subject.length() == 0) ||
			(subject.charAt(0) != delimitor_) ||
			(subject.length() > 1 && subject.endsWith("/")))
			throw new MalformedURLException("bad subject: " + subject);
	}


    /***********************************************************************
     * Parse a string into a macoURL instance.
     * @param url The string url to parse
     * @throws MalformedURLException if the string URL is improperly formed.
     */
	public macoURL(String url) throws MalformedURLException
	{
			parseURL(url);
			key_ = new StringBuffer(getAddress()).append(getPort()).toString();
			toString();
			hashCode_ = toString().hashCode();
	}


	/**
	 * Converts the URL into a String.
	 * @return String converted version of URL.
	 */
	public String toString() {
		if (urlStr_ != null){
			return urlStr_;
		}
		if (port_ != 0) { 
			urlStr_ = new StringBuffer(String.valueOf(protocol_))
				.append(inetAddr_).append(":").append(port_)
				.append(subject_).toString();
			return urlStr_;
		} else {
			return new StringBuffer(String.valueOf(protocol_))
				.append(inetAddr_).append(":").append(port_)
				.append(subject_).toString();
		}
	}


	/**
	 * Set the priority associated with this URL.
	 */
	public void setPriority(int prio) {
		prio_ = prio;
	}


	/** Get the priority associated with this subject.
	 *  If unset, returns 5.
	 */
	public int getPriority() {
		return prio_;
	}

	/** Return the address part of the URL. */
	public String getAddress() {
		return inetAddr_;
	}

	/** set the address part of the URL */
	public void setAddress(String addr) {
		this.inetAddr_ = addr;
		// Clear urlStr in order to recalculate.
		urlStr_ = null;
		hashCode_ = toString().hashCode();
		key_ = new StringBuffer(getAddress()).append(getPort()).toString();
	}

    public String getHostName()
    {
    	try {
    	return InetAddress.getByName(inetAddr_).getHostName();
    	} 
    	catch (UnknownHostException e) {
    		// Return the original inetAddr_ cause no lookup works anyway.
    		return inetAddr_;
    	}
    }

	/**
	 * Return the subject part of the URL.
	 * For example, from 203.0.113.4:66/foo/bar this will return /foo/bar.
	 */
	public String getSubject() {
		return subject_;
	}

	/** return the port part of the URL. */
    public int getPort()
    {
		return port_;
	}

    public void setPort(int port)
    {
		this.port_ = port;
		// Clear urlStr in order to recalc.
		urlStr_ = null;
		hashCode_ = toString().hashCode();

		key_ = new StringBuffer(getAddress()).append(getPort()).toString();
	}

	/**
	 * Provides a key string, made of address and port, used to identify
	 * actual connections.
	 */
    public String getKey()
    {
    	return key_;
    }

	/** returns true if this is a multicast address */
	public boolean isMulticastURL()
	{
		return multicast_;
	}

	/**Compare two URLs for equality */
	public boolean equals(Object o) {
		if(this == o)
			return true;
		return this.toString().equals(o.toString());
	}

	/* Compare the arguments for a more general subject relationship.
	   i.e return true even if this is a 'ancestral' subject of url.
	   e.g. if url1 = //203.0.113.4:1007/hello, url2= //203.0.113.4:1007/hello/world
	   url1.hierarchcalMatch(url2) will return true.
	  */
		
	public boolean hierarchicalMatch(macoURL url) {
		String thisstr = new StringBuffer(String.valueOf(inetAddr_))
			.append(":").append(port_).append(subject_).toString();
		String urlstr = new StringBuffer(String.valueOf(url.getAddress()))
			.append(":").append(url.getPort())
			.append(url.getSubject()).toString();
		if (thisstr.equals(urlstr)) return true;
		if (urlstr.startsWith(thisstr) && subject_.equals("/"))
			return true;
		if (urlstr.startsWith(thisstr)
			&& urlstr.charAt(thisstr.length()) == '/')
			return true;
		return false;	
	}

	/**
	 * computes a numeric hash code based on the URL.
	 */
	public int hashCode() {
		return hashCode_;
	}

	/**
	 * Returns the macoURL protocol string as a static string;
	 */
	public static String macoProto() {
		return "maco://";
	}

	/**
	 * Returns the String representing the reply subject to be used with
	 * a subject.
	 */
	public static String replySubject() {
		return "/maco/reply";
	}

	/**
	 * Returns the default port to be associated with maco protocol
	 * URL's.  If none is set, defaults to 30000.
	 */
    public static int getDefaultPort()
    {
		initDefaultPort();
		return defaultPort;
	}

    // Check whether this is a multicast ip address or not. Returns true
    // if it is a multicast addr, else returns false.
	/** check whether this is a multicast ip address or not */
	protected static boolean checkInetAddr(String inetAddr) throws MalformedURLException
	{
		if(inetAddr.length() == 0)
		    throw new MalformedURLException("null internet address");
		InetAddress a;
		try {
			a = InetAddress.getByName(inetAddr);
		}
		catch (Exception e) {
			throw new MalformedURLException(
				"InetURL.checkInetAddr: " +
				 e);
		}

    	return a.isMulticastAddress();
	}

	protected void parseURL(String url) throws MalformedURLException 
	{
	try
	{

	   // URL looks like maco://ip_addr:port/subject
	   if(!url.startsWith(macoProto())) {
		    throw new MalformedURLException("Malformed maco URL: " + url);
	   }
	   protocol_ = macoProto();

	   int port_begin;
	   int subj_begin;
       int prot_end = protocol_.length();

       int porti = url.indexOf(":", prot_end);
       int subji = url.indexOf("/", prot_end);


 	   if (subji == -1) {
			throw new MalformedURLException("Malformed maco URL: " + url);
 	   }

 	   if(porti > -1) {
 		   port_begin = porti;
      	   subj_begin = subji;
		   Integer tmp = new Integer(url.substring(port_begin+1, subj_begin));
		   port_ = tmp.intValue();
		   inetAddr_ = url.substring(prot_end, port_begin);
	   }
	   else { // we are here because a default port is in order.
	       subj_begin = subji;
	       initDefaultPort();
	       port_ = defaultPort;
	       inetAddr_ = url.substring(prot_end, subj_begin);
	   }

	   if (port_ < 0)
		   	throw new MalformedURLException("port <= 0 not permitted");

	   multicast_ = checkInetAddr(inetAddr_);
	   subject_ = url.substring(subj_begin);

	   if (subject_.length() > 1 && subject_.endsWith("/"))
		   	throw new MalformedURLException("trailing / character");
	   }
	   catch(Exception e) { throw new MalformedURLException(e.toString()); }

	}

	private static void initDefaultPort() {
	    if(defaultPort != -1) return;
		defaultPort = 30000;
	}

	private String protocol_;
	private String inetAddr_;
	private String subject_;
	private int port_ = -1;
  	private boolean multicast_;
 	private int hashCode_ = -1;
 	private String key_;
    private int prio_ = 5;

  	private transient String urlStr_;

	/** null maco URL */
	public static macoURL NULL_URL;

	/** default port */
	public static int defaultPort = -1;

	/** character delimitor used in subject string */
	private static final char delimitor_ = '/';

	static final Log log_ = new Log("macoURL");

	static final long serialVersionUID = -1777144532828918896L;
	static {
		try {
			NULL_URL= new macoURL("maco://227.0.0.0/maco/null");
		} catch(Exception e) {
			log_.panic("nullURL: internal error: " + e);
		}
	}
}
