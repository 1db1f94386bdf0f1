/*
 * Declares two no-argument void callbacks that every implementer must supply.
 */
package com.renberia.MyInterface;

public interface ApiResponseHandler {
    void requestCallApi();
    void makeDrinksAvailable();
}
