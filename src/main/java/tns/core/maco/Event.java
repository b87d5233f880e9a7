package tns.core.maco;

import java.io.Serializable;

/**
 * An event travelling through the layers of a Stack: a message, a heartbeat, a view...
 * The stack it belongs to is not sent along; the sender, the destination, the posting and the
 * parameter are.
 */
public abstract class Event implements Serializable {

	static final long serialVersionUID = 4106331937470712915L;

	/** Creates an event without stack or destination. */
	public Event() {
	}

	/**
	 * Creates an event of a stack, sent by the stack's URL.
	 * @param stack the stack the event belongs to, or null
	 * @param destination the channel the event goes to, or null
	 */
	public Event(Stack stack, macoURL destination) {
		stack_ = stack;
		destination_ = destination;
		if (stack != null)
			sender_ = stack.getStackURL();
	}

	/**
	 * @return the kind of event: 2 message, 4 heartbeat, 5 retransmit request, 6 retransmission,
	 * 7 lost message, 8 view, 10/11 remote subscribe/unsubscribe
	 */
	public abstract int id();

	public macoURL getDestination() { return destination_; }

	public void setDestination(macoURL destination) { destination_ = destination; }

	public macoURL getSender() { return sender_; }

	public void setSender(macoURL sender) { sender_ = sender; }

	public Stack getStack() { return stack_; }

	public void setStack(Stack stack) { stack_ = stack; }

	public Posting getPosting() { return posting_; }

	public void setPosting(Posting posting) { posting_ = posting; }

	public Object getParam() { return param_; }

	public void setParam(Object param) { param_ = param; }

	private macoURL destination_;
	private macoURL sender_;
	private transient Stack stack_;
	private Posting posting_;
	private Object param_;
}
