package com.welsavel.dtpaysdk;

import android.content.Context;

import com.welsavel.dtpaysdk.dtpay.DTPayClient;
import com.welsavel.dtpaysdk.dtpay.DTPayDefaultViewModel;
import com.welsavel.dtpaysdk.dtpay.DTPayPrestenter;
import com.welsavel.dtpaysdk.dtpay.DTPayResponseListner;
import com.welsavel.dtpaysdk.dtpay.DTPayWebviewPrestenter;

public class DTPayClientBuilder{

    Context mContext;
    DTPayResponseListner listener;
    DTPayDefaultViewModel vm;
    DTPayPrestenter presenter;
    
    /***
     * The context is used for the default presenter. A different presenter can be passed in through setPresenter
     * @param c
     */
    public DTPayClientBuilder(Context c){
        this.mContext = c;
    }

    public DTPayClientBuilder setDTPayResponseListner(DTPayResponseListner l){
        this.listener = l;
        return this;
    }

    /***
     * Sets the view model that takes control of the process. Defaults to a new DTPayDefaultViewModel.
     * @param vm
     * @return this builder
     */
    public DTPayClientBuilder setViewModel(DTPayDefaultViewModel vm){
        this.vm = vm;
        return this;
    }

    /***
     * Use this to set your own presentation.
     * @param presenter
     * @return this builder
     */
    public DTPayClientBuilder setPresenter(DTPayPrestenter presenter){
        this.presenter = presenter;
        return this;
    }

    /***
     * This will build a DTPayClient which can be used for transacations.
     * @return DTPayClient
     */
    public DTPayClient build(){

        DTPayClient dc = new DTPayClient(this.listener);

        //this is the default view model
        if(vm == null)
            this.vm = new DTPayDefaultViewModel();

        this.vm.setListner(listener);

        if(this.presenter == null)
            this.presenter = new DTPayWebviewPrestenter(this.mContext);

        this.vm.setPresenter(this.presenter);

        dc.setVm(this.vm);

        return dc;
    }

}
