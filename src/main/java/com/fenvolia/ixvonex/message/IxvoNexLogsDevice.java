package com.fenvolia.ixvonex.message;

/**
 * Inherits all behaviour from IxvoNexLogs unchanged.
 */
public class IxvoNexLogsDevice extends IxvoNexLogs {
}
