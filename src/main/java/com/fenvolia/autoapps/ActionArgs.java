/*
 * Base type for the arguments an action writes into its outgoing intent.
 */
package com.fenvolia.autoapps;

public abstract class ActionArgs {
}
