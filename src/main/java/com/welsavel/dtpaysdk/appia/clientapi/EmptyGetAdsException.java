package com.welsavel.dtpaysdk.appia.clientapi;

/**
 * Custom runtime exception to be thrown by the {@link AppiaClientImpl#getBannerMarkup(GetAdsConfig)} when the web
 * service provides an empty JavaScript, as may happen if there is no ad available to be served
 * 
 */
public class EmptyGetAdsException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public EmptyGetAdsException() {
    }

    public EmptyGetAdsException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EmptyGetAdsException(String detailMessage) {
        super(detailMessage);
    }

    public EmptyGetAdsException(Throwable throwable) {
        super(throwable);
    }

}
