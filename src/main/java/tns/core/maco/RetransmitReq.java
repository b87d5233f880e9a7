package tns.core.maco;

/**
 * RetransmistReq represents generic event class used for retransmission of messages 
 * requested on an established Channel.
 */
public class RetransmitReq extends Event {

	/**
	 * @param stack - stack containing event
	 * @param first - first sequence number requested
	 * @param last - last sequence number requested
	 * @param dest - same parameter received in Events()
	 * @param channel - URL of the channel
	 */
    public RetransmitReq(
    	Stack stack, 
    	long first, 
    	long last, 
    	macoURL dest, 
    	macoURL channel
	) {
		super(stack, dest);
		from_ = first;
		to_ = last;
		channel_ = channel;
    }

	/**
	 *  Default constructor
	 */
    public RetransmitReq() {}

	/**
	 * @return long - starting sequence number of the request message being received
	 */
    public long getFromSeq() {
    	return from_;
    }

	/**
	 * @param f - sets starting sequence number of the request message being received
	 */
    public void setFromSeq(long f) {
    	from_ = f;
    }

	/**
	 * @return long - ending sequence number of the request message being received
	 */
    public long getToSeq() {
    	return to_;
    }

	/**
	 * @param t - sets ending sequence number of the request message being received
	 */
    public void setToSeq(long t) {
    	to_ = t;
    }

	/**
	 * @return macoURL - URL of the channel
	 */
    public macoURL getChannel() {
    	return channel_;
    }

	/**
	 * @return int - identifier of the received event 
	 */
    public int id() {
    	// Every instance reports 5, whatever its fields hold.
    	return 5;
    }
    
    /**
     * Two requests are equal when they cover the same first and last sequence numbers; the
     * destination and channel are not compared.
     */
    public boolean equals(Object rreq){
    	if (this == rreq)
    		return true;
    	else
    		return (rreq instanceof RetransmitReq && this.from_ == ((RetransmitReq)rreq).from_  && this.to_ == ((RetransmitReq)rreq).to_);
    }	
    
	/**
	 * -1 marks a bound that was never set, as left by the default constructor until setFromSeq and
	 * setToSeq are called.
	 */
	private long from_ = -1; 
	private long to_ = -1;
	private macoURL channel_;
    static final long serialVersionUID = -2221040070306249234L;
}
