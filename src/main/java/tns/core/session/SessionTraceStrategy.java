package tns.core.session;

import tns.v38.alarms.AlarmManager;

/**
 * Visitor of the unit's modules that collects their trace messages; a module hands itself
 * to it through its accept method.
 */
public interface SessionTraceStrategy
{
	public void visitAlarms(AlarmManager am);
}
