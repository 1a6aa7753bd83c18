package com.fenvolia.autoapps;

/**
 * Argument type for license responses; it carries no data here.
 */
public abstract class LicenseResponseArgs extends ActionArgs {

}
