/*
 * Declares the listener for company and user information requests. Lifecycle callbacks each carry
 * an enumCCAction tag, and each request type has a response callback with a success flag and an
 * array of clsCCServiceEntity results.
 */
package com.belsalix.soaplib;

import com.belsalix.ccservice.clsCCServiceEntity;

public interface infCCAPI {
    void onRequestReady ();
    void onRequestStart (enumCCAction eCCAction);
    void onRequestEnd (enumCCAction eCCAction, boolean success);
    void onRequestError(enumCCAction eCCAction, int iErrorCode, String sErrorDescription);
    void onRequestCancel(enumCCAction eCCAction);
    void onResponseError (enumCCAction eCCAction, String sErrorMsg);

    //Response functions

    void onResponseCompnayInfo(boolean bSuccess, clsCCServiceEntity.CompanyEntity[] companies);

    void onResponseUserInfo(boolean bSuccess, clsCCServiceEntity.UserEntity[] users);
}
