package com.fenvolia.common.billing;

public class Consts {

	/**
	 * -1 marks a long value that has not been set.
	 */
	public static long notSet=-1;

	/**
	 * Purchase states for an order. 
	 */
	public enum PurchaseState {
	    /**
	     * Declaration order is the numeric value, so reordering changes how ints map.
	     */
	    PURCHASED,              // 0
	    CANCELED,               // 1
	    REFUNDED;               // 2

	    // Converts from an ordinal value to the PurchaseState
	    public static PurchaseState valueOf(int index) {
	        PurchaseState[] values = PurchaseState.values();
	        // Out-of-range values such as -1 or 3 become CANCELED instead of throwing.
	        if (index < 0 || index >= values.length) {
	            return CANCELED;
	        }
	        return values[index];
	    }
	}

	/**
	 * Response codes for Android Market's responses to purchase requests.
	 */
	public enum ResponseCode {
	    RESULT_OK,                      // 0
	    RESULT_USER_CANCELED,           // 1
	    RESULT_SERVICE_UNAVAILABLE,     // 2
	    RESULT_BILLING_UNAVAILABLE,     // 3
	    RESULT_ITEM_UNAVAILABLE,        // 4
	    RESULT_DEVELOPER_ERROR,         // 5
	    RESULT_ERROR;                   // 6

	    // Converts from an ordinal value to the ResponseCode
	    public static ResponseCode valueOf(int index) {
	        ResponseCode[] values = ResponseCode.values();
	        // Unknown codes such as 7 or -1 become RESULT_ERROR.
	        if (index < 0 || index >= values.length) {
	            return RESULT_ERROR;
	        }
	        return values[index];
	    }
	}
}
