package com.fenvolia.common;

import f7.l_2;

/**
 * Abstract, so concrete subclasses must implement whatever l_2 declares.
 */
public abstract class CoroutineBase implements l_2 {}
