package tns.core.maco;

/**
 * Event carrying a subscription subject and an event identifier.
 */
public class SubscriptionEvent extends Event {

	/**
	 * @param stack - stack containing the event (at the time of creation)
	 * @param dest - destination of this event
	 * @param subj - subject of the subscription
	 * @param id - identifier returned by id()
	 */
	public SubscriptionEvent(Stack stack, macoURL dest, String subj, int id){
		super(stack, dest);
		id_ = id;
		subject_ = subj;
	}
	
	/**
	 * @return int - return identifier of the event
	 * @see Event#id()
	 */
	public int id() {
		return id_;
	}
	
	/**
	 * @return String - the subject of the subscription
	 */
	public String getSubject() {
		return subject_;
	}
	
	private int id_;
	private String subject_;
	
	static final long serialVersionUID = 2957601864001700880L;
}
