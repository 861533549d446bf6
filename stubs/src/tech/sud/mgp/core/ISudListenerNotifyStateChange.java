// Stand-in for the SUD mini-game SDK (tech.sud.mgp), which Maven Central does not serve.
package tech.sud.mgp.core;

/** Told whether the game took a state that the app sent it. */
public interface ISudListenerNotifyStateChange {
    void onSuccess(String dataJson);

    void onFailure(int errCode, String message);
}
