/*
 * State kept for each plugin instance, identified by its instance id, that remembers whether its
 * condition held on the last check. Subclasses supply update and the specific test.
 * isConditionSatisfied wraps that test and stores each result, so a caller can compare the new
 * result with the previous one.
 */
package com.fenvolia.common.tasker;

public abstract class IntentState<TIntent extends IntentTaskerPlugin, TUpdate> {
	private boolean lastConditionSatisfied = false;
	private String pluginInstanceId;
	
	public IntentState(TIntent intentTasker) {
		setPluginInstanceId(intentTasker.getPluginInstanceID());
	}
	
	public String getPluginInstanceId() {
		return pluginInstanceId;
	}
	public void setPluginInstanceId(String pluginInstanceId) {
		this.pluginInstanceId = pluginInstanceId;
	}
	
	/**
	 * Equality and hash use only the plugin instance id, so two states for the same instance count
	 * as one entry in a collection.
	 */
	@Override
	public int hashCode() {
	     return getPluginInstanceId().hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		IntentState<?, ?> otherItem = (IntentState<?, ?>) obj;
		return otherItem.getPluginInstanceId().equals(getPluginInstanceId());
	}
	
	public abstract void update(TIntent intent);
	protected abstract boolean isConditionSatisfiedSpecific(TUpdate valueToSatisfyCondition);
	/**
	 * Overwrites the stored result, so isLastConditionSatisfied must be read before this call when
	 * the old and new results are to be compared.
	 */
	public boolean isConditionSatisfied(TUpdate update) {
		boolean isSatisfied = isConditionSatisfiedSpecific(update);
		setLastConditionSatisfied(isSatisfied); 
		return isSatisfied;
	}

	public boolean isLastConditionSatisfied() {
		return lastConditionSatisfied;
	}

	public void setLastConditionSatisfied(boolean lastConditionSatisfied) {
		this.lastConditionSatisfied = lastConditionSatisfied;
	}
	
}
