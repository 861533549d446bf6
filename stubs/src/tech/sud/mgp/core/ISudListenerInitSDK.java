// Stand-in for the SUD mini-game SDK (tech.sud.mgp), which Maven Central does not serve.
package tech.sud.mgp.core;

/** Told whether the SDK started. */
public interface ISudListenerInitSDK {
    void onSuccess();

    void onFailure(int errorCode, String errMsg);
}
