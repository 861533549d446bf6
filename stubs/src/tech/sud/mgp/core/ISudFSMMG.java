// Stand-in for the SUD mini-game SDK (tech.sud.mgp), which Maven Central does not serve.
package tech.sud.mgp.core;

/** Told by a loaded game of its requests and states. */
public interface ISudFSMMG {
    void onGameLog(String log);

    void onExpireCode(ISudFSMStateHandle handle, String dataJson);

    void onGetGameViewInfo(ISudFSMStateHandle handle, String dataJson);

    void onGetGameCfg(ISudFSMStateHandle handle, String dataJson);

    void onGameStarted();

    void onGameDestroyed();

    void onGameStateChange(ISudFSMStateHandle handle, String state, String dataJson);

    void onPlayerStateChange(ISudFSMStateHandle handle, String userId, String state, String dataJson);
}
