package com.fenvolia.autoapps;

/**
 * Arguments for CheckLicenseAction: the package whose license is checked.
 */
public class LicenseCheckArgs extends ActionArgs {

    public String packageName;

    public LicenseCheckArgs(String packageName) {
        this.packageName = packageName;
    }

}
