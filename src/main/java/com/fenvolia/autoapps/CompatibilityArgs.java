package com.fenvolia.autoapps;

/**
 * Argument type for compatibility queries; it carries no data here.
 */
public abstract class CompatibilityArgs extends ActionArgs {
}
