// Stand-in for the Itech pay library (a payment service, not part of this build): its callbacks.
package com.lib.pay.paytech;

public interface IPayTech {
    void onPaySuccess(String sku);

    void onPayFail(String errorreason);
}
