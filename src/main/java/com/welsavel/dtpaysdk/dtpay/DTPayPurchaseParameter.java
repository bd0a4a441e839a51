/*
 * Marker interface for request parameter types; it declares no methods.
 */
package com.welsavel.dtpaysdk.dtpay;

public interface DTPayPurchaseParameter {
}
