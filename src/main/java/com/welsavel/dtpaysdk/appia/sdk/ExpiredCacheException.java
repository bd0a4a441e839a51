/*
 * Unchecked exception that signals cached data has expired; because it extends RuntimeException,
 * callers need not declare or catch it, and its constructors pass their arguments straight to
 * RuntimeException.
 */
package com.welsavel.dtpaysdk.appia.sdk;

/**
 * Thrown when cached data has expired.
 */
class ExpiredCacheException extends RuntimeException {

  private static final long serialVersionUID = 1L;


  //--------------------------------------------------------------------------
  // Public Constructors
  //--------------------------------------------------------------------------

  public ExpiredCacheException() {
  }

  public ExpiredCacheException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  public ExpiredCacheException(String detailMessage) {
    super(detailMessage);
  }

  public ExpiredCacheException(Throwable throwable) {
    super(throwable);
  }

}
