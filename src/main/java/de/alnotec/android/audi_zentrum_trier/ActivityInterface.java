/*
 * Declares three setup steps for an activity: reading intent parameters, binding fields to layout
 * views and filling those views.
 */
package de.alnotec.android.audi_zentrum_trier;

public interface ActivityInterface{
	abstract public void getIntentParameter();
	abstract public void connectVariableToXmlFields();
	abstract public void setViewContent();
}
