package com.fenvolia.ixvonex.util;

import com.fenvolia.common.BaseApplication;

/**
 * The phone app's Application base: the shared application plus the privacy policy it shows.
 */
public abstract class AppBase extends BaseApplication {
    public abstract String getPrivacyPolicyUrl();
}
