// Stand-in for the SUD mini-game SDK (tech.sud.mgp), which Maven Central does not serve.
package tech.sud.mgp.core;

/** The app's answer to a game's request. */
public interface ISudFSMStateHandle {
    void success(String dataJson);

    void failure(String dataJson);
}
