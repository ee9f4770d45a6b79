/*
 * Names the actions reported through infCCAPI callbacks, including error states.
 */
package com.belsalix.soaplib;

public enum enumCCAction {
    NONE,

    ResponseError,
    RequestError,
    getCompanyInfo,
    getUserInfo
}
