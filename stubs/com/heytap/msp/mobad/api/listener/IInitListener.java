// Stand-in for the HeyTap ad SDK: the init callback.
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {

    void onSuccess();

    void onFailed(String message);
}
