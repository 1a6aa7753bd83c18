package com.fenvolia.common;

/**
 * The shared code's application in tests of the shared parts (notifications, images), while the
 * watch app's own application (IxvoNexApp) is not yet the manifest's application.
 */
public class BaseApplicationForTests extends BaseApplication {
}
