/*
 * Empty abstract supertype of ReplyInfo; it declares no members.
 */
package com.fenvolia.common8;

public abstract class ReplyInfoBase {
}
