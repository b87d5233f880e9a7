package tns.core.maco;

/**
 * The plug-in contract of the modules the radio control program (SessionManager) hosts.
 * SessionManager creates each module by name, then calls setArgs and registerHandlers on
 * every module, starts a thread for those that are also Runnable, and calls initialize.
 * macoAdaptor calls exceptionRecovery (looking this interface up by its name) when one of the
 * module's maco callbacks throws.
 */
public interface EventHandler {

	/**
	 * Hands the module the program's command line and the attribute objects.
	 * @param argv the command line
	 * @param attr the attribute objects the program shares with its modules
	 */
	public void setArgs(String[] argv, Object[] attr);

	/** Registers the module's maco listeners. */
	public void registerHandlers();

	/** Undoes registerHandlers. */
	public void unregisterHandlers();

	/**
	 * Called when one of the module's maco callbacks threw.
	 * @param callbackName the name of the callback method that threw
	 */
	public void exceptionRecovery(String callbackName);

	/** Called once every module has registered its handlers. */
	public void initialize();
}
