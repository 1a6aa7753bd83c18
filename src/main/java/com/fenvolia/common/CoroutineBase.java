package com.fenvolia.common;

import kotlin.jvm.functions.Function1;

/**
 * Abstract, so concrete subclasses must implement whatever Function1 declares.
 */
public abstract class CoroutineBase implements Function1 {}
