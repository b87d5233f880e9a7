package tns.core.maco;

/**
 * This implements the view of channel members.
 *  
 *
 */
public class View extends Event {

	/**
	 * Initializes instance variables of the view class
	 * @param stack - Stack containing needed layers for a view of channel members
	 * @param rank - Contains the rank of the viewing channel member in the stack
	 * @param members - Array containing ChannelMember instances used in view
	 * @param vid - View identifier
	 * @param channel - macoURL of the channel
	 */
	public View(Stack stack, int rank, ChannelMember[] members, int vid, macoURL channel) {
		super(stack, stack.getStackURL());
		myRank_ = rank;
		members_ = members;
		vid_ = vid;
		channel_ = channel;
	}

	/**
	 * @return int - returns rank value of a stack
	 */
	public int getMyRank() { 
		return myRank_; 
	}

	/**
	 * @return int - returns number of members in the view
	 */
	public int getNumMembers() { 
		return members_.length; 
	}

	/**
	 * @param member - macoURL of the channel member in the stack
	 * @return ChannelMember - return instance of the channel member if exists
	 */
	public synchronized ChannelMember getMember(macoURL member) {
		for (int i=0; i<members_.length;i++) {
			if (members_[i].getURL().equals(member)) {
				return members_[i];
			}
		}
		return null;
	}

	/**
	 * @param index - index of the channel member in the stack
	 * @return ChannelMember - returns channel member at index specified
	 */
	public synchronized ChannelMember getMember(int index) {
		return members_[index];
	}

	/**
	 * @return ChannelMember[] - returns whole array of channel members in the stack
	 */
	public ChannelMember[] getMembers() { 
		return members_; 
	}

	/**
	 * @param member - macoURL of the channel member in the stack
	 * @return boolean - returns true if the channel member is found in the stack
	 */
	public synchronized boolean containsMember(macoURL member) {
		for (int i=0; i<members_.length;i++) {
			if (members_[i].getURL().equals(member)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param listener - macoURL of the channel member in the stack
	 * @return boolean - returns true if listener exists for the channel member in the stack
	 */
	public synchronized boolean containsListener(macoURL listener) {
		for (int i=0; i<members_.length;i++) {
			if (members_[i].isListener() && members_[i].getURL().equals(listener)) {
				return true;
			}
		}
		return false;		
	}

	/**
	 * @return int - returns the number of channel listeners in the stack
	 */
	public synchronized int numListeners() {
		int count = 0;
		for (int i=0; i<members_.length;i++) {
			if (members_[i].isListener()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * @param talker - macoURL of the channel member in the stack
	 * @return boolean - returns true if the view has talker in theh stack
	 */
	public synchronized boolean containsTalker(macoURL talker) {
		for (int i=0; i<members_.length;i++) {
			if (members_[i].isTalker() && members_[i].getURL().equals(talker)) {
				return true;
			}
		}
		return false;		
	}

	/**
	 * @return int - returns the number of talkers in the channels view
	 */
	public synchronized int numTalkers() {
		int count = 0;
		for (int i=0; i<members_.length;i++) {
			if (members_[i].isTalker()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * @return int - returns the identifier for the current view
	 */
	public synchronized int getViewID() {
		return vid_;
	}

	/**
	 * @return macoURL - URL of the channel
	 */
	public macoURL getChannel() {
		return channel_;
	}
	
	/**
	 * @return int - returns the identifier of the view 
	 */
	public int id() {
		return 8;
	}

	/**
	 *  Default constructor 
	 */
	public View() {}

	private int myRank_ = -1;
	private ChannelMember[] members_ = new ChannelMember[0];
	private int vid_ = -1;
	private macoURL channel_;

	static final long serialVersionUID = -4120283233514434666L;
}
