/*
 * Empty common base class for the Gson-mapped reply types.
 */
package com.welsavel.dtpaysdk.dtpay;

public class DTPayResponse {
}
